/*
 * Loads an interstitial from a map whose definition entry is an AdDefinition and whose data entry
 * is a JSONObject parsed into HtmlAdData. Validation failure reports LOAD_FAILED; otherwise
 * onAdLoaded. show builds an AdWebView with the markup, puts it in a full-screen dialog and
 * reports the display. URLs that AdActionFactory turns into an action count as clicks. Dismissal
 * is reported, except when onDestroy closes the dialog: it unhooks that listener first, then
 * cleans up and destroys the web view.
 */
package app.ads.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import com.facebook.ads.CacheFlag;
import com.facebook.ads.AdError;

import org.json.JSONObject;

import java.util.EnumSet;
import java.util.Map;

/**
 * Interstitial adapter that shows the ad's markup full-screen, in a dialog holding an AdWebView,
 * and reports its display, clicks and dismissal.
 */
public class WebViewInterstitialAdapter extends InterstitialAdapter {
    private Context context;
    private InterstitialAdapterListener listener;
    private AdRequestInfo request;
    private AdDefinition definition;
    private HtmlAdData webData;
    private Dialog dialog;
    private AdWebView webView;

    @Override
    public void loadAd(Context context, InterstitialAdapterListener listener, Map<String, Object> adData, AdRequestInfo request, EnumSet<CacheFlag> cacheFlags) {
        this.context = context;
        this.listener = listener;
        this.request = request;
        // The casts throw ClassCastException if the map holds other types under these keys.
        this.definition = (AdDefinition) adData.get("definition");
        this.webData = HtmlAdData.fromJson((JSONObject) adData.get("data"));
        if (AdDataValidator.hasError(context, webData, request)) {
            listener.onAdLoadFailed(this, AdError.from(AdErrorInfo.LOAD_FAILED));
            return;
        }
        listener.onAdLoaded(this);
    }

    /**
     * Uses the context, request, definition and webData stored by loadAd, so it needs a successful
     * load first.
     */
    @Override
    public boolean show() {
        webView = new AdWebView(context, new AdWebView.Listener() {
            @Override
            public void onUrlRequested(String url, Map<String, String> headers) {
                AdAction action = AdActionFactory.create(context, request, webData.clientToken, Uri.parse(url), headers);
                // A null action means the URL is not an ad action: no click is reported and
                // nothing runs.
                if (action != null) {
                    // The click is reported before the action runs.
                    listener.onInterstitialClicked();
                    action.execute();
                }
            }
        }, definition.viewabilityCheckInterval);
        webView.loadDataWithBaseURL(WebViewUtils.getBaseUrl(), webData.markup, "text/html", "utf-8", null);
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(webView);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onInterstitialDismissed();
            }
        });
        dialog.show();
        // Reported only after dialog.show has returned.
        listener.onInterstitialDisplayed();
        return true;
    }

    @Override
    public void onDestroy() {
        // Both null checks make a second call, or a call before show, do nothing.
        if (dialog != null) {
            // Torn down by its owner: no dismissal to report.
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            dialog = null;
        }
        if (webView != null) {
            // Stops the viewability checks and detaches the view before destroy.
            WebViewUtils.cleanUp(webView);
            webView.destroy();
            webView = null;
        }
    }
}
