package com.facebook.ads.internal.adapters;

import com.facebook.ads.internal.protocol.AdPlacementType;

import java.util.Arrays;
import java.util.List;

/** Stand-in for the ad SDK's adapter list: adapter class (or its name), adapter name, placement type. */
public final class h {
    public final Class<?> adx;
    public final g ady;
    public final AdPlacementType adz;
    public final String j;

    private h(Class<?> adx, String j, g ady, AdPlacementType adz) {
        this.adx = adx;
        this.j = j;
        this.ady = ady;
        this.adz = adz;
    }

    /** The adapters this app ships: the web-view banner and interstitial. */
    public static List<h> a() {
        return Arrays.asList(
                new h(app.ads.adapter.WebViewAdapter.class, "app.ads.adapter.WebViewAdapter", g.AN, AdPlacementType.BANNER),
                new h(app.ads.adapter.WebViewInterstitialAdapter.class, "app.ads.adapter.WebViewInterstitialAdapter", g.AN, AdPlacementType.INTERSTITIAL));
    }
}
