package app.ads.adapter;

import android.content.Context;

import com.facebook.ads.internal.server.AdService;

/**
 * Sets the ad pipeline up for the app: the ad service every AdController asks.
 */
public final class AdsManager {
    static AdService service;

    public static void init(Context context) {
        service = new AdService();
    }
}
