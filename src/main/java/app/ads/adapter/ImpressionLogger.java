/*
 * Runs impression tracking at most once per instance. logImpression notifies the optional
 * callback, collects parameters first from the optional provider and then from the subclass's
 * addTrackingParams, then marks the impression as logged and writes a debug message.
 */
package app.ads.adapter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Class for executing the impression tracking code
 */
public abstract class ImpressionLogger {
    protected final ImpressionListener callback;
    protected final TrackingParamsProvider tracker;
    private final Context context;
    /**
     * Set only after the callback and both parameter steps finish, so if one of them throws, a
     * later call runs everything again.
     */
    private boolean impressionLogged;

    public ImpressionLogger(Context context, ImpressionListener callback, TrackingParamsProvider tracker) {
        this.context = context;
        this.callback = callback;
        this.tracker = tracker;
    }

    protected abstract void addTrackingParams(Map<String, String> trackingParams);

    public final void logImpression() {
        if (impressionLogged) {
            return;
        }

        if (callback != null) {
            callback.onImpression();
        }

        // The provider fills the map first, so the subclass can overwrite any key it added.
        Map<String,String> map = new HashMap<String, String>();
        if (tracker != null) {
            tracker.addParams(map);
        }

        addTrackingParams(map);
        impressionLogged = true;

        DebugLogger.log(context, "Impression logged");
    }
}
