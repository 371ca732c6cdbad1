/*
 * Loads an HTML banner ad into an AdWebView and reports the outcome to an AdListener. loadAd reads
 * the ad definition and HTML data from adData and stops early if validation fails. Otherwise it
 * builds the web view with callbacks that run ad actions for requested URLs, log a pending click
 * once the view is visible again, and pass impressions through a ViewabilityTracker. onDestroy
 * releases the web view.
 */
package app.ads.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import java.util.Map;

import org.json.JSONObject;

/**
 * Banner ad adapter that renders HTML ad markup in a web view
 */

public class WebViewAdapter extends BannerAdapter {
    static final String TAG = WebViewAdapter.class.getSimpleName();
    Context context;
    /**
     * Time of the last executed ad action; together with pendingClick it holds a click until the
     * view becomes visible again, and 0 means none is pending.
     */
    long clickTime;
    com.facebook.ads.internal.AdEvents.ActionType pendingClick;
    ViewabilityTracker viewabilityTracker;
    AdListener listener;
    AdRequestInfo request;
    private AdWebView webView;
    private Map<String, Object> adData;

    @Override
    public final void loadAd(Context context, AdRequestInfo request, AdListener listener, Map<String, Object> adData) {
        this.context = context;
        this.request = request;
        this.listener = listener;
        this.adData = adData;

        // adData must hold an AdDefinition under "definition" and a JSONObject under "data"; the
        // definition is read below without a null check.
        final AdDefinition adResponse = (AdDefinition) this.adData.get("definition");
        // Reset so that a click pending from an earlier load is not logged against this ad.
        clickTime = 0;
        pendingClick = null;
        final HtmlAdData webData = HtmlAdData.fromJson((JSONObject) this.adData.get("data"));

        // Return an error if one occured
        if (AdDataValidator.hasError(this.context, webData, this.request)) {
            // On a validation error no web view is built, and onAdLoadFailed is the only callback
            // made.
            listener.onAdLoadFailed(this);
            return;
        }

        webView = new AdWebView(this.context, new AdWebView.Listener() {
            @Override
            public void onUrlRequested(String url, Map<String, String> headers) {
                Uri uri = Uri.parse(url);
                // onAdClicked fires only for fbad URIs whose authority the factory treats as a
                // click, but an action is still created below for every URL.
                if ("fbad".equals(uri.getScheme()) && AdActionFactory.isAdClick(uri.getAuthority())
                        && WebViewAdapter.this.listener != null) {
                    WebViewAdapter.this.listener.onAdClicked();
                }

                AdAction intent = AdActionFactory.create(
                        WebViewAdapter.this.context, WebViewAdapter.this.request, webData.clientToken, uri, headers);

                try {
                    if (intent != null) {
                        // Recorded before execute, so the values stay set even if execute throws
                        // and the exception is swallowed.
                        pendingClick = intent.getActionType();
                        clickTime = System.currentTimeMillis();
                        intent.execute();
                    }
                } catch (Exception e) {
                    // A failed action is ignored
                }
            }

            @Override
            public void onVisibilityChanged(int visibility) {
                // Once visible again, log the pending click
                if (visibility != View.VISIBLE) {
                    return;
                }

                // For example, after the click is logged, clickTime is back to 0, so a second
                // VISIBLE event logs nothing.
                if (clickTime <= 0 || pendingClick == null) {
                    return;
                }

                EventLogger.log(com.facebook.ads.internal.AdEvents.clickEvent(
                        clickTime,
                        pendingClick,
                        webData.requestId));
                clickTime = 0;
                pendingClick = null;
            }

            @Override
            public void onLoaded() {
                // No null check here; this relies on the tracker, which is assigned below before
                // the markup is loaded.
                viewabilityTracker.startTracking();
            }

            @Override
            public void onImpression() {
                if (viewabilityTracker != null) {
                    viewabilityTracker.logImpression();
                }
            }
        }, adResponse.viewabilityCheckInterval);
        webView.setViewabilityParams(adResponse.minViewabilityPercentage, adResponse.minViewabilityDuration);

        // Forwards the tracker's impression to the AdListener's onAdImpression.
        ImpressionListener impressionListener = new ImpressionListener() {
            @Override
            public void onImpression() {
                if (WebViewAdapter.this.listener != null) {
                    WebViewAdapter.this.listener.onAdImpression();
                }
            }
        };

        viewabilityTracker =
                new ViewabilityTracker(context, request, webView,
                        webView.getViewabilityChecker(), impressionListener);
        viewabilityTracker.adData = webData;

        // Markup loads from the WebViewUtils base URL as UTF-8 HTML, with no history URL.
        webView.loadDataWithBaseURL(
                WebViewUtils.getBaseUrl(), webData.markup, "text/html", "utf-8", null);
        // Reported as soon as the markup is handed to the web view, without waiting for onLoaded;
        // the caller receives the view to display.
        if (listener != null) {
            listener.onAdLoaded(this, webView);
        }
    }

    @Override
    public final void onDestroy() {
        // The null check makes repeated calls harmless, and also covers a load that failed
        // validation before a web view was created.
        if (webView != null) {
            WebViewUtils.cleanUp(webView);
            webView.destroy();
            webView = null;
        }
    }
}
