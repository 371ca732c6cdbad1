package com.facebook.ads;

import com.facebook.ads.internal.protocol.e;

/** Stand-in for the ad SDK's ad size: abD is the 50 dp banner, abC the interstitial size a banner refuses. */
public final class AdSize {
    public static final AdSize abC = new AdSize(e.INTERSTITIAL);
    public static final AdSize abD = new AdSize(e.BANNER_HEIGHT_50);

    private final e size;

    private AdSize(e size) {
        this.size = size;
    }

    public e jK() {
        return size;
    }
}
