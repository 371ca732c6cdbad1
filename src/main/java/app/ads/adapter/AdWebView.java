/*
 * Shows an ad's markup in a web view and forwards its events to a single Listener. Link
 * navigations are intercepted and reported with an empty header map instead of being loaded, a
 * finished page is reported as loaded, and window visibility changes are passed on. A
 * ViewabilityChecker built on this view reports the impression through the same listener, and
 * setViewabilityParams sets its thresholds after construction.
 */
package app.ads.adapter;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Web view showing an ad's markup. It hands link requests, window visibility, page load and the
 * viewability checker's impression to its Listener.
 */
public class AdWebView extends WebView implements TrackedAdView {
    /**
     * Every callback is a no-op by default, so a subclass overrides only the events it needs.
     */
    public abstract static class Listener {
        public void onUrlRequested(String url, Map<String, String> headers) {}
        public void onVisibilityChanged(int visibility) {}
        public void onLoaded() {}
        public void onImpression() {}
    }

    private final Listener listener;
    private final ViewabilityChecker viewabilityChecker;

    public AdWebView(Context context, final Listener listener, int checkInterval) {
        super(context);
        this.listener = listener;
        // The checker watches this view and runs the runnable when it counts an impression, which
        // forwards it to the listener.
        this.viewabilityChecker = new ViewabilityChecker(this, checkInterval, new Runnable() {
            @Override
            public void run() {
                listener.onImpression();
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                listener.onUrlRequested(url, new HashMap<String, String>());
                // Returning true stops the web view from navigating by itself, so the listener
                // alone decides what a requested URL does.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                listener.onLoaded();
            }
        });
    }

    public void setViewabilityParams(int minPercentage, int minDuration) {
        viewabilityChecker.setParams(minPercentage, minDuration);
    }

    @Override
    public ViewabilityChecker getViewabilityChecker() {
        return viewabilityChecker;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // The super call runs first so the view's own visibility handling is done before the
        // listener hears of the change.
        listener.onVisibilityChanged(visibility);
    }
}
