package com.facebook.ads.internal.protocol;

/** Stand-in for the ad SDK's ad slot: the space, in dp, an ad request asks a creative for (-1: fill). */
public final class AdSlot {
    public final int width;
    public final int height;

    public AdSlot(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
