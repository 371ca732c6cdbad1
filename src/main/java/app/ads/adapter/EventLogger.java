package app.ads.adapter;

import android.util.Log;

import org.json.JSONObject;

import java.util.Map;

/**
 * Logs ad events (clicks, impressions) as JSON.
 */
public final class EventLogger {
    static final String TAG = "EventLogger";

    public static void log(Map<String, String> event) {
        Log.i(TAG, new JSONObject(event).toString());
    }
}
