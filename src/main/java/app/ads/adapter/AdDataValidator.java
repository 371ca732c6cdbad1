package app.ads.adapter;

import android.content.Context;
import android.text.TextUtils;

/**
 * Rejects web-view ad data that has no markup to show.
 */
public final class AdDataValidator {
    public static boolean hasError(Context context, HtmlAdData data, AdRequestInfo request) {
        if (TextUtils.isEmpty(data.markup)) {
            DebugLogger.log(context, "No markup in the ad for " + request.placementId);
            return true;
        }
        return false;
    }
}
