package com.facebook.ads.internal.adapters;

import com.facebook.ads.internal.protocol.AdPlacementType;

import java.util.Arrays;
import java.util.List;

/** Stand-in for the ad SDK's adapter list: adapter class (or its name), adapter name, placement type. */
public final class AdapterInfo {
    public final Class<?> adapterClass;
    public final AdapterName adapterName;
    public final AdPlacementType placementType;
    public final String className;

    private AdapterInfo(Class<?> adapterClass, String className, AdapterName adapterName, AdPlacementType placementType) {
        this.adapterClass = adapterClass;
        this.className = className;
        this.adapterName = adapterName;
        this.placementType = placementType;
    }

    /** The adapters this app ships: the web-view banner and interstitial. */
    public static List<AdapterInfo> getAdapters() {
        return Arrays.asList(
                new AdapterInfo(app.ads.adapter.WebViewAdapter.class, "app.ads.adapter.WebViewAdapter", AdapterName.AN, AdPlacementType.BANNER),
                new AdapterInfo(app.ads.adapter.WebViewInterstitialAdapter.class, "app.ads.adapter.WebViewInterstitialAdapter", AdapterName.AN, AdPlacementType.INTERSTITIAL));
    }
}
