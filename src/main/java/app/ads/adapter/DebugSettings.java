package app.ads.adapter;

import android.content.Context;

/**
 * Developer switches of the ad pipeline, kept in the "ads_debug" preferences.
 */
public final class DebugSettings {
    public static boolean isOverlayEnabled(Context context) {
        return context.getSharedPreferences("ads_debug", Context.MODE_PRIVATE).getBoolean("overlay", false);
    }
}
