package com.facebook.ads.internal.protocol;

/** Stand-in for the ad SDK's ad slot: the space, in dp, an ad request asks a creative for (-1: fill). */
public final class f {
    public final int width;
    public final int height;

    public f(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
