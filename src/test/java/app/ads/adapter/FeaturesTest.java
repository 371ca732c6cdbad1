/*
 * Drives MainActivity under Robolectric with a logged-in user seeded into PrefsStore before each
 * test. It checks the rate prompt, mining ticks, plan upgrades, offer links, invite sharing and
 * the settings rows. Helpers start activities, move the main looper's clock forward, find the
 * topmost content view and take the next started intent. The rate tests read RateHelper's
 * SharedPreferences directly to see the launch counter and flags. No server is involved; results
 * are read from PrefsStore, views, toasts, dialogs and recorded intents.
 */
package app.ads.adapter;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bitcoinminer.free.earnBTC.R;
import com.welrora.btcminer.LoginActivity;
import com.welrora.btcminer.MainActivity;

import java.text.DecimalFormat;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeaturesTest {

    private Context ctx;
    private SharedPreferences rate;

    @Before
    public void login() {
        ctx = RuntimeEnvironment.getApplication();
        // These are the same preferences the activity's rate logic writes, so tests can read and
        // edit its counters.
        rate = new RateHelper(ctx).prefs;
        // The user id 42 doubles as the invite code, and the 0.0015 balance decides which plans
        // are affordable.
        PrefsStore.saveString(ctx, "userid", "42");
        PrefsStore.saveString(ctx, "name", "Ann Lee");
        PrefsStore.saveString(ctx, "email", "ann@mail.example");
        PrefsStore.saveString(ctx, "username", "Ann Lee");
        PrefsStore.saveString(ctx, "balance", "0.0015");
        PrefsStore.saveFlag(ctx, "isloggedin");
    }

    /**
     * Each call builds a new activity, which counts as one more launch for the rate prompt.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Advances the simulated clock by ms, running every delayed main-thread task that falls due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // taps, then waits out the StartApp no-fill fallback (400 ms)
    private static void open(View v) {
        v.performClick();
        idle(500);
    }

    /**
     * The last child of the content root is the view added most recently, such as the plans
     * screen.
     */
    private static View top(MainActivity a) {
        ViewGroup content = a.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Removes and returns the recorded intent, or null if nothing was started.
     */
    private static Intent next(MainActivity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Searches newest first, so a later unrelated dialog does not hide the prompt. A dialog
     * matches only if it is a MessageDialog with the rate title; otherwise the test fails.
     */
    private AlertDialog rateDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d instanceof MessageDialog
                    && ctx.getString(R.string.erd_title).equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) {
                return (AlertDialog) d;
            }
        }
        throw new AssertionError("no rate dialog");
    }

    /**
     * Idling lets whatever the click handler posts run before the test checks the preferences.
     */
    private void press(int button) {
        rateDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A missing counter reads as -1.
     */
    private int launches() {
        return rate.getInt("KEY_LAUNCH_TIMES", -1);
    }

    @Test
    public void rateDialogCountsLaunchesAndActsOnEachAnswer() {
        // The very first launch both counts 1 and records the first-hit date, and the prompt is
        // already shown.
        start();
        assertEquals(1, launches());
        assertNotEquals(-1L, rate.getLong("KEY_FIRST_HIT_DATE", -1L));
        AlertDialog d = rateDialog();
        assertEquals(ctx.getString(R.string.erd_message), String.valueOf(shadowOf(d).getMessage()));
        int[] buttons = {R.string.erd_rate_now, R.string.erd_no_thanks, R.string.erd_remind_me_later};
        for (int i = 0; i < 3; i++) {
            // The button constants are -1, -2 and -3, so positive minus i goes through positive,
            // negative and neutral, matching rate now, no thanks and remind me later.
            assertEquals(ctx.getString(buttons[i]), d.getButton(BUTTON_POSITIVE - i).getText().toString());
        }

        // "remind me later" starts counting afresh
        start();
        assertEquals(2, launches());
        // Setting the date to 1 lets the next check prove it was rewritten with a later time.
        rate.edit().putLong("KEY_FIRST_HIT_DATE", 1L).commit();
        press(BUTTON_NEUTRAL);
        assertEquals(0, launches());
        assertTrue(rate.getLong("KEY_FIRST_HIT_DATE", 1L) > 1L);

        // rate now opens the store page; launches are no longer counted, nor is the dialog shown
        MainActivity a = start();
        press(BUTTON_POSITIVE);
        assertTrue(rate.getBoolean("KEY_WAS_RATED", false));
        assertEquals("market://details?id=" + ctx.getPackageName(), next(a).getDataString());
        // After rating, the next launch keeps the count at 1 and shows no new prompt: the newest
        // rate dialog is still this one.
        AlertDialog last = rateDialog();
        start();
        assertEquals(1, launches());
        assertSame(last, rateDialog());

        // no thanks turns reminders off
        rate.edit().clear().commit();
        start();
        press(BUTTON_NEGATIVE);
        assertTrue(rate.getBoolean("KEY_NEVER_REMINDER", false));
        last = rateDialog();
        start();
        assertEquals(1, launches());
        assertSame(last, rateDialog());
    }

    @Test
    public void miningAddsThePlanRateEachSecondWhileResumedAndOnline() {
        // The second plan shows 512 MH/S and adds four times rateFactor each second.
        PrefsStore.saveString(ctx, "usera_plan", "second_plan");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        assertEquals("512 MH/S ", text(a, R.id.plan_btc_mhs));
        assertEquals("0.00000040 BTC/MIN", text(a, R.id.plan_btc_per_min));

        idle(1000);
        // One second of idling gives one tick: 0.0015 plus 4 × rateFactor.
        double expected = 0.0015 + AppHelper.rateFactor * 4;
        assertEquals(expected, PrefsStore.getDouble(ctx, "balance"), 1e-15);
        assertEquals(new DecimalFormat("#.##########").format(expected) + " BTC", text(a, R.id.tvBalance));

        // Home follows the activity: no mining while paused
        c.pause();
        idle(3000);
        assertEquals(expected, PrefsStore.getDouble(ctx, "balance"), 1e-15);
        c.resume();
        idle(1000);
        expected += AppHelper.rateFactor * 4;
        assertEquals(expected, PrefsStore.getDouble(ctx, "balance"), 1e-15);

        // With no active network the balance stays put even while resumed.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        idle(3000);
        assertEquals(expected, PrefsStore.getDouble(ctx, "balance"), 1e-15);
    }

    /**
     * Exactly one marker is VISIBLE; the other two are INVISIBLE rather than GONE.
     */
    private static void assertMarker(View plans, int shown) {
        for (int id : new int[] {R.id.iv_offer_1, R.id.iv_offer_2, R.id.iv_offer_3}) {
            assertEquals(id == shown ? View.VISIBLE : View.INVISIBLE, plans.findViewById(id).getVisibility());
        }
    }

    /**
     * Tapping a plan must open a ConfirmDialog, and either button must close it.
     */
    private static void confirm(View plans, int plan, int button) {
        plans.findViewById(plan).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ConfirmDialog);
        ((AlertDialog) d).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
    }

    private void assertPlan(String plan, double balance) {
        assertEquals(plan, PrefsStore.getString(ctx, "usera_plan"));
        assertEquals(balance, PrefsStore.getDouble(ctx, "balance"), 1e-6);
    }

    @Test
    public void upgradePlanNeedsTheBalanceAndBuysOnConfirm() {
        MainActivity a = start();
        assertEquals("128 MH/S (FREE)", text(a, R.id.plan_btc_mhs));
        open(a.findViewById(R.id.tvUpgrade));
        View plans = top(a);
        assertMarker(plans, R.id.iv_offer_1);

        // Plan 3 costs more than 0.0015, so only a toast appears.
        plans.findViewById(R.id.tvPlan3).performClick();
        assertEquals("No enough BTC for buy this plan", ShadowToast.getTextOfLatestToast());
        // Cancelling leaves the free plan and balance as they were. Confirming buys the first plan
        // for 0.001, so 0.0015 drops to 0.0005.
        confirm(plans, R.id.tvplan2, BUTTON_NEGATIVE);
        assertPlan("free", 0.0015);
        confirm(plans, R.id.tvplan2, BUTTON_POSITIVE);
        assertPlan("first_plan", 0.0005);
        assertMarker(plans, R.id.iv_offer_2);

        // opening the plans again applies the bought plan to mining
        a.onBackPressed();
        open(a.findViewById(R.id.tvUpgrade));
        assertEquals("256 MH/S ", text(a, R.id.plan_btc_mhs));
        assertEquals("0.00000020 BTC/MIN", text(a, R.id.plan_btc_per_min));
        assertEquals(AppHelper.rateFactor * 2, PrefsStore.getDouble(ctx, "add_btc"), 0);
        plans = top(a);
        assertMarker(plans, R.id.iv_offer_2);

        // the free plan can be chosen with any balance
        confirm(plans, R.id.tvPlan1, BUTTON_POSITIVE);
        assertPlan("free", 0.0005);
        assertMarker(plans, R.id.iv_offer_1);
        a.onBackPressed();
        open(a.findViewById(R.id.tvUpgrade));
        assertEquals("128 MH/S (FREE)", text(a, R.id.plan_btc_mhs));
    }

    @Test
    public void claimAndOffersOpenTheirPages() {
        MainActivity a = start();
        // Both the claim button and the first offer open web pages.
        a.findViewById(R.id.claim_bitcoin).performClick();
        assertEquals("http://www.claim-rewards.example/", next(a).getDataString());
        a.findViewById(R.id.card_offer_1).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.litecoin.miner.ltc", next(a).getDataString());

        // Once the store app is installed, offers open through the market: scheme instead of the
        // web page.
        PackageInfo vending = new PackageInfo();
        vending.packageName = "com.android.vending";
        shadowOf(ctx.getPackageManager()).installPackage(vending);
        a.findViewById(R.id.card_offer_2).performClick();
        assertEquals("market://details?id=com.ethereum.miner.eth", next(a).getDataString());
    }

    @Test
    public void inviteShowsCodeCopiesAndSharesOncePerSecond() {
        MainActivity a = start();
        // The invite code shown is the stored user id.
        assertEquals("42", text(a, R.id.tvInviteCode));
        a.findViewById(R.id.ivCopy).performClick();
        ClipboardManager cb = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("42", cb.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Invite Code Copied.", ShadowToast.getTextOfLatestToast());

        // A share tap in the first second after start yields no intent. After 1000 ms more, a
        // second tap sends an ACTION_SEND whose text begins with the code.
        a.findViewById(R.id.ivShare).performClick();
        assertNull(next(a));
        idle(1000);
        a.findViewById(R.id.ivShare).performClick();
        Intent share = next(a);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Share 42"));
    }

    @Test
    public void settingsShowsTheProfileAndActsOnEachRow() {
        // The stored image path cannot be loaded, so the default profile drawable is shown.
        PrefsStore.saveString(ctx, "profile_image", "file:///nowhere/ann.png");
        MainActivity a = start();
        assertEquals("Ann Lee", text(a, R.id.tvUserName));
        assertEquals("ann@mail.example", text(a, R.id.tvUserEmail));
        ImageView image = a.findViewById(R.id.ivImage);
        assertEquals(R.drawable.ic_default_profile, shadowOf(image.getDrawable()).getCreatedFromResId());

        // Rate us and check update both open this package's store page.
        String store = "market://details?id=" + ctx.getPackageName();
        a.findViewById(R.id.layRateUs).performClick();
        assertEquals(store, next(a).getDataString());
        a.findViewById(R.id.ll_check_update).performClick();
        assertEquals(store, next(a).getDataString());
        a.findViewById(R.id.ll_feedback).performClick();
        Intent mail = next(a);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"feedback@miner-support.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // Signing out empties the user id, clears the logged-in flag, starts LoginActivity and
        // finishes this activity.
        a.findViewById(R.id.btnSignout).performClick();
        assertEquals("", PrefsStore.getString(ctx, "userid"));
        assertFalse(PrefsStore.getFlag(ctx, "isloggedin"));
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
