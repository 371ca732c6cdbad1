package app.ads.adapter;

import android.content.Context;
import android.view.View;

import java.util.Map;

/**
 * Starts the ad view's viewability checker and, at its impression, logs the impression event
 * (with the checker's measures) through EventLogger.
 */
public final class ViewabilityTracker extends ImpressionLogger {
    private final AdRequestInfo request;
    private final ViewabilityChecker checker;
    HtmlAdData adData;

    public ViewabilityTracker(Context context, AdRequestInfo request, View adView, ViewabilityChecker checker, ImpressionListener listener) {
        super(context, listener, checker);
        this.request = request;
        this.checker = checker;
    }

    public void startTracking() {
        checker.start();
    }

    @Override
    protected void addTrackingParams(Map<String, String> trackingParams) {
        trackingParams.put("event", "impression");
        trackingParams.put("placement_id", request.placementId);
        trackingParams.put("request_id", adData.requestId);
        EventLogger.log(trackingParams);
    }
}
