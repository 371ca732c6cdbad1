package app.ads.adapter;

import android.view.ViewGroup;

/**
 * Helpers for ad web views.
 */
public final class WebViewUtils {
    public static String getBaseUrl() {
        return "about:blank";
    }

    /** Stops the view's viewability checks and takes it off the screen, before it is destroyed. */
    public static void cleanUp(AdWebView webView) {
        webView.getViewabilityChecker().stop();
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
    }
}
