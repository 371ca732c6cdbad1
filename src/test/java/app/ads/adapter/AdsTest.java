/*
 * Robolectric tests that drive the ad code through MainActivity and directly through adapters.
 * They check banner loading and replacement, interstitial show rules, click and impression
 * logging, teardown, the debug overlay, the adapter factory and rewarded-video actions. Rec
 * implements every listener used and records each callback in order, so tests compare whole event
 * lists. Tests call idle to run main-looper tasks due within a given span.
 */
package app.ads.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.internal.view.RewardedVideoEvent;
import com.bitcoinminer.free.earnBTC.R;
import com.welrora.btcminer.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Ad loads are recorded as the ad object itself, and banner loads only store the view.
     * Rewarded load errors become "error" and earned rewards become "complete".
     */
    static class Rec implements InterstitialAdListener, AdListener, RewardedVideoAdListener {
        final List<Object> events = new ArrayList<>();
        View view;
        public void onAdLoaded(Ad ad) { events.add(ad); }
        public void onError(AdError error) { events.add(error); }
        public void onInterstitialDismissed() { events.add("dismissed"); }
        /**
         * Sets view instead of adding an event, so banner loads never appear in events.
         */
        public void onAdLoaded(BannerAdapter ad, View v) { view = v; }
        public void onAdClicked() { events.add("click"); }
        public void onAdImpression() { events.add("impression"); }
        public void onAdLoadFailed(BannerAdapter ad) { events.add("failed"); }
        public void onAdClosed() { events.add("closed"); }
        public void onAdLoaded(RewardedVideoAdapter ad) { events.add("loaded"); }
        public void onAdLoadFailed(RewardedVideoAdapter ad) { events.add("error"); }
        public void onRewardEarned() { events.add("complete"); }
        public void onRewardServerFailed() { events.add("serverFailed"); }
        public void onRewardServerSuccess() { events.add("serverSuccess"); }
    }

    /**
     * Seeds the stored user id and logged-in flag before MainActivity is built through setup, then
     * runs the tasks due at once.
     */
    private static MainActivity startMain() {
        Context ctx = RuntimeEnvironment.getApplication();
        PrefsStore.saveString(ctx, "userid", "42");
        PrefsStore.saveFlag(ctx, "isloggedin");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        return main;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Returns the first match in a depth-first, pre-order walk that includes the root, or null
     * when nothing matches.
     */
    private static <T> T find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found.isEmpty() ? null : found.get(0);
    }

    private static <T> void collect(View root, Class<T> type, List<T> out) {
        if (type.isInstance(root)) out.add(type.cast(root));
        // The instanceof test in the loop condition makes leaf views skip the loop.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            collect(((ViewGroup) root).getChildAt(i), type, out);
        }
    }

    /**
     * Reads the data of the last loadDataWithBaseURL call recorded by the web view's shadow.
     */
    private static String markup(View web) {
        return shadowOf((AdWebView) web).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Picks a showing dialog whose ad web view markup contains the given text; tests pass
     * placement ids, relying on the served markup to include them.
     */
    private static Dialog adDialog(String placement) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            AdWebView web = find(d.getWindow().getDecorView(), AdWebView.class);
            if (d.isShowing() && web != null && markup(web).contains(placement)) return d;
        }
        return null;
    }

    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Counts EventLogger.TAG log lines containing the text; tests pass JSON fragments such as
     * "event":"click".
     */
    private static long logs(String text) {
        return ShadowLog.getLogsForTag(EventLogger.TAG).stream().filter(l -> l.msg.contains(text)).count();
    }

    /**
     * Builds the map adapters read in loadAd: a definition with a 100 ms check interval, 50
     * percent and 1000 ms thresholds, plus data with the markup and request id r1.
     */
    private static Map<String, Object> adData(String markup) throws Exception {
        Map<String, Object> data = new HashMap<>();
        data.put("definition", AdDefinition.fromJson(new JSONObject(
                "{viewability_check_interval:100,min_viewability_percentage:50,min_viewability_duration:1000}")));
        data.put("data", new JSONObject().put("markup", markup).put("request_id", "r1"));
        return data;
    }

    /**
     * The factory's AN adapter for banners is expected to be a WebViewAdapter, hence the cast.
     */
    private static WebViewAdapter bannerAdapter() {
        return (WebViewAdapter) AdAdapterFactory.createAdapter("AN", AdPlacementType.BANNER);
    }

    private static final String AD = "<b>Ad</b>";
    /**
     * Shared banner request for placement p1, with null as its third argument.
     */
    private static final AdRequestInfo REQUEST = new AdRequestInfo("p1", AdPlacementType.BANNER, null);

    @Test
    public void bannerFillsItsSlotAndLoadAdReplacesIt() {
        // The home screen's banner, found anywhere under the decor view.
        AdView ad = find(startMain().getWindow().getDecorView(), AdView.class);
        assertEquals(1, ad.getChildCount());
        // the whole 50 dp slot on the default screen (mdpi)
        assertEquals(50, ((View) ad.getParent()).getHeight());
        View first = ad.getChildAt(0);
        // The overlay stays null because the debug overlay preference is off by default.
        assertNull(ReflectionHelpers.getField(ad, "debugOverlay"));
        Rec rec = new Rec();
        ad.setAdListener(rec);

        // The next line expects the old web view to be destroyed at once, so this call takes the
        // stop-then-load path; the new child appears only after idle.
        ad.loadAd();
        assertTrue(shadowOf((AdWebView) first).wasDestroyCalled());
        idle(0);
        assertNotSame(first, ad.getChildAt(0));
        // Exactly one event: the AdView itself, with no error.
        assertEquals(Arrays.asList(ad), rec.events);
    }

    @Test
    public void bannerLoadFailureReachesListenerError() {
        // An empty placement id; the test expects it to end in a no-fill error.
        AdView ad = new AdView(startMain(), "", AdSize.BANNER_HEIGHT_50);
        Rec rec = new Rec();
        ad.setAdListener(rec);
        // not started yet: the window's GONE and VISIBLE load nothing
        ad.dispatchWindowVisibilityChanged(View.GONE);
        ad.dispatchWindowVisibilityChanged(View.VISIBLE);
        idle(0);
        assertEquals(0, rec.events.size());
        // After the load fails, no ad view is added, so the AdView stays empty.
        ad.loadAd();
        idle(0);
        assertEquals("No fill", ((AdError) rec.events.get(0)).message);
        assertEquals(0, ad.getChildCount());
    }

    @Test
    public void interstitialShowsAtStart() {
        MainActivity main = startMain();
        // adDialog returns null when no matching dialog is showing, so this line fails the test if
        // the start interstitial never appeared.
        adDialog("interstitial_start").dismiss();
        idle(0);
        // Dismissing the start interstitial must not finish the activity.
        assertFalse(main.isFinishing());
    }

    @Test
    public void interstitialShowBeforeReadyFailsAndLoadWhileDisplayedThrows() {
        InterstitialAd ad = new InterstitialAd(activity(), "p2");
        Rec rec = new Rec();
        ad.adListener = rec;
        // Showing before any load returns false, and AD_NOT_LOADED is the first event.
        assertFalse(ad.show());
        assertSame(AdError.AD_NOT_LOADED, rec.events.get(0));
        ad.loadAd();
        idle(0);
        // The second event is the ad object, so the load reached onAdLoaded.
        assertSame(ad, rec.events.get(1));
        assertTrue(ad.show());
        // The dialog is found by p2 in its markup.
        assertNotNull(adDialog("p2"));
        // No dismissal has happened, so displaying is still set and loading again throws.
        assertThrows(IllegalStateException.class, ad::loadAd);
    }

    @Test
    public void homeBannerClickOpensLinkAndIsLoggedOnceOnReturn() {
        MainActivity main = startMain();
        View window = main.getWindow().getDecorView();
        AdView ad = find(window, AdView.class);
        AdWebView web = (AdWebView) ad.getChildAt(0);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A plain web URL in the banner starts no activity.
        client.shouldOverrideUrlLoading(web, "https://example.org/page");
        assertNull(shadowOf(main).getNextStartedActivity());
        client.shouldOverrideUrlLoading(web, "fbad://open?link=" + Uri.encode("https://example.org/"));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org/", opened.getDataString());

        // the link's screen hides the app's window, then the user comes back
        assertEquals(0, logs("\"event\":\"click\""));
        // Two GONE/VISIBLE cycles: each must keep the same undestroyed web view, and the click is
        // logged exactly once overall, not once per return.
        for (int i = 0; i < 2; i++) {
            window.dispatchWindowVisibilityChanged(View.GONE);
            window.dispatchWindowVisibilityChanged(View.VISIBLE);
            idle(0);
            assertSame(web, ad.getChildAt(0));
            assertFalse(shadowOf(web).wasDestroyCalled());
            assertEquals(1, logs("\"event\":\"click\""));
        }
    }

    @Test
    public void screensDestroyTheirBannersWhenClosed() {
        // The controller is kept so the activity can be destroyed at the end.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        // Each tap opens another screen; idle(500) lets its banner load before the next tap.
        main.findViewById(R.id.tvUpgrade).performClick();
        idle(500);
        main.findViewById(R.id.tvTransaction).performClick();
        idle(500);
        main.findViewById(R.id.tvTransactionHistory).performClick();
        idle(500);
        List<AdWebView> banners = new ArrayList<>();
        collect(main.getWindow().getDecorView(), AdWebView.class, banners);
        // Home, Invite, Settings, Upgrade, Wallet and History
        assertEquals(6, banners.size());
        // Back closes the last-opened screen, whose banner is the sixth one collected.
        main.onBackPressed();
        assertTrue(shadowOf(banners.get(5)).wasDestroyCalled());
        // Destroying the activity must destroy every banner, including the one already destroyed.
        c.destroy();
        for (AdWebView web : banners) {
            assertTrue(shadowOf(web).wasDestroyCalled());
        }
    }

    @Test
    public void webViewImpressionNeedsViewabilityAndLogsOnce() throws Exception {
        Activity act = activity();
        Rec rec = new Rec();
        // Argument order here is context, request, listener, data.
        bannerAdapter().loadAd(act, REQUEST, rec, adData(AD));
        AdWebView web = (AdWebView) rec.view;
        act.setContentView(web);
        idle(0);
        // Robolectric's WebView keeps a 0 x 0 frame: give it a device's
        ReflectionHelpers.setField(web, "mRight", 200);
        ReflectionHelpers.setField(web, "mBottom", 100);
        // While INVISIBLE the view is not shown, so its measured percentage stays 0.
        web.setVisibility(View.INVISIBLE);
        shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
        // Three seconds of an invisible ad must yield no impression.
        idle(3000);
        assertEquals(0, rec.events.size());

        web.setVisibility(View.VISIBLE);
        // Half a second of visibility is still too short for an impression.
        idle(500);
        assertEquals(0, rec.events.size());
        idle(6000);
        // Six more seconds produce exactly one impression event and one impression log line.
        assertEquals(Arrays.asList("impression"), rec.events);
        assertEquals(1, logs("\"event\":\"impression\""));
    }

    @Test
    public void webViewFailsOnBadDataAndDestroysOnce() throws Exception {
        Activity act = activity();
        Rec rec = new Rec();
        // Empty markup fails validation: one "failed" event and no view handed over.
        bannerAdapter().loadAd(act, REQUEST, rec, adData(""));
        assertEquals(Arrays.asList("failed"), rec.events);
        assertNull(rec.view);

        WebViewAdapter adapter = bannerAdapter();
        adapter.loadAd(act, REQUEST, rec, adData(AD));
        AdWebView web = (AdWebView) rec.view;
        act.setContentView(web);
        // onDestroy must detach the web view from its parent and destroy it.
        adapter.onDestroy();
        assertNull(web.getParent());
        assertTrue(shadowOf(web).wasDestroyCalled());
        // A second onDestroy must not throw.
        adapter.onDestroy();
    }

    @Test
    public void debugOverlayShowsAndExpandsOnLongPress() {
        // commit writes the overlay preference at once, before MainActivity builds the banner.
        RuntimeEnvironment.getApplication().getSharedPreferences("ads_debug", 0).edit().putBoolean("overlay", true).commit();
        AdView ad = find(startMain().getWindow().getDecorView(), AdView.class);
        DebugOverlayDrawable overlay = ReflectionHelpers.getField(ad, "debugOverlay");
        // A non-null callback shows the drawable was added to the ad view's overlay.
        assertNotNull(overlay.getCallback());
        assertFalse(overlay.expanded);

        View child = ad.getChildAt(0);
        // The long press is consumed and toggles expanded from false to true.
        assertTrue(shadowOf(child).getOnLongClickListener().onLongClick(child));
        assertTrue(overlay.expanded);
    }

    @Test
    public void factoryRegistersListedAdaptersFittingTheirType() {
        // Names come back as one string: AN for banners and interstitials, empty for native.
        assertEquals("AN", AdAdapterFactory.getAdapterNames(AdPlacementType.BANNER));
        assertEquals("AN", AdAdapterFactory.getAdapterNames(AdPlacementType.INTERSTITIAL));
        assertEquals("", AdAdapterFactory.getAdapterNames(AdPlacementType.NATIVE));
        assertTrue(AdAdapterFactory.createAdapter("AN", AdPlacementType.INTERSTITIAL) instanceof WebViewInterstitialAdapter);
        // An adapter name that does not fit the placement type yields null.
        assertNull(AdAdapterFactory.createAdapter("AN", AdPlacementType.NATIVE));
    }

    @Test
    public void rewardedReceiverHandsEachActionOfItsAdToListener() {
        Rec rec = new Rec();
        // A receiver bound to ad id 7; the second argument is null here.
        RewardedVideoReceiver receiver = new RewardedVideoReceiver("7", null, rec);
        Context ctx = RuntimeEnvironment.getApplication();
        // Sends every RewardedVideoEvent action for ad 7; the expected list follows the enum's
        // order.
        for (RewardedVideoEvent action : RewardedVideoEvent.values()) {
            receiver.onReceive(ctx, new Intent(action.actionFor("7")));
        }
        // The same kind of action for ad 8 must be ignored.
        receiver.onReceive(ctx, new Intent(RewardedVideoEvent.REWARDED_VIDEO_COMPLETE.actionFor("8")));
        assertEquals(Arrays.asList("complete", "error", "click", "impression", "closed", "serverFailed", "serverSuccess"), rec.events);
    }
}
