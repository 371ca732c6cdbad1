package app.ads.adapter;

import android.content.Context;
import android.util.Log;

/**
 * Debug log of the ad pipeline.
 */
public final class DebugLogger {
    public static void log(Context context, String message) {
        Log.d("DebugLogger", context.getPackageName() + ": " + message);
    }
}
