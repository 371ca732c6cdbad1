package com.facebook.ads.internal.protocol;

/** Stand-in for the ad SDK's ad sizes, in dp; a width of -1 fills the parent. */
public enum AdSizeType {
    INTERSTITIAL(0, 0), BANNER_HEIGHT_50(-1, 50);

    public final int width;
    public final int height;

    AdSizeType(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
