package com.facebook.ads;

import com.facebook.ads.internal.protocol.AdSizeType;

/** Stand-in for the ad SDK's ad size: BANNER_HEIGHT_50 is the 50 dp banner, INTERSTITIAL the interstitial size a banner refuses. */
public final class AdSize {
    public static final AdSize INTERSTITIAL = new AdSize(AdSizeType.INTERSTITIAL);
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(AdSizeType.BANNER_HEIGHT_50);

    private final AdSizeType size;

    private AdSize(AdSizeType size) {
        this.size = size;
    }

    public AdSizeType toAdSizeType() {
        return size;
    }
}
