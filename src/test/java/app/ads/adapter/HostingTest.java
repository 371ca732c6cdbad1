/*
 * Robolectric tests that drive the signed-in main screen and the login screen through their views.
 * They cover the tab bar, screens stacked over the content frame and how back removes them, the
 * exit question and exit ad, a plan text's font, and a withdraw history loaded from a
 * MockWebServer. Each MainActivity test begins with startMain, which saves a session before the
 * activity is built. idle moves the main looper's clock so tasks posted for later can run, and top
 * reads whichever view was added last to the content frame. The history test swaps the static
 * RetrofitClient.baseUrl and puts it back in finally, because other tests read the same field.
 */
package app.ads.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.Signature;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bitcoinminer.free.earnBTC.R;
import com.welrora.btcminer.LoginActivity;
import com.welrora.btcminer.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HostingTest {

    /**
     * Saves a logged-in session for user 42 before the activity exists, and setup() then runs
     * create, start and resume. The id 42 comes back as the invite code that tabsShowTheirPages
     * checks.
     */
    private static MainActivity startMain() {
        Context ctx = RuntimeEnvironment.getApplication();
        PrefsStore.saveString(ctx, "userid", "42");
        PrefsStore.saveString(ctx, "name", "Ann");
        PrefsStore.saveString(ctx, "email", "ann@example.org");
        PrefsStore.saveString(ctx, "balance", "0");
        PrefsStore.saveFlag(ctx, "isloggedin");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Advances the main looper's clock by ms and runs every task due by then, so work the screens
     * post for later gets its turn.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // the view last stacked over the screen
    private static View top(MainActivity main) {
        // The last child is the view added most recently; with no children getChildAt(-1) gives
        // null.
        ViewGroup content = main.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void startShowsLoginButtons() {
        // an installed app is signed (FacebookLoginHelper reads the signatures)
        Context ctx = RuntimeEnvironment.getApplication();
        // One signature is enough for the helper to have something to read; without it the package
        // info lists none.
        shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName()).signatures =
                new Signature[] {new Signature("0a")};
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(login.findViewById(R.id.ivFacebook).isShown());
        assertTrue(login.findViewById(R.id.ivGoogle).isShown());
    }

    @Test
    public void tabsShowTheirPages() {
        MainActivity main = startMain();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        String[] titles = {"Home", "Invite", "Profile"};
        int[] icons = {R.drawable.ic_home, R.drawable.ic_invite, R.drawable.ic_setting};
        for (int i = 0; i < 3; i++) {
            // getChildAt(i) is tab i because the TabLayout in use adds each tab's view straight
            // into itself. The tvTab and ivTab views come from the custom view placed in each tab.
            View tab = tabs.getChildAt(i);
            assertEquals(titles[i], ((TextView) tab.findViewById(R.id.tvTab)).getText().toString());
            ImageView icon = tab.findViewById(R.id.ivTab);
            // Compares the resource the icon's drawable was loaded from, since two drawables
            // cannot be compared directly.
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        // Home is shown first; choosing Invite shows the invite page (its code is the user id)
        assertTrue(main.findViewById(R.id.tvBalance).isShown());
        // A tab click selects that tab and makes its page current. The pager then hides every
        // other page with GONE, which is why tvBalance stops being shown: isShown checks every
        // ancestor.
        tabs.getChildAt(1).performClick();
        assertTrue(tabs.getChildAt(1).isSelected());
        TextView code = main.findViewById(R.id.tvInviteCode);
        assertTrue(code.isShown());
        assertEquals("42", code.getText().toString());
        assertFalse(main.findViewById(R.id.tvBalance).isShown());
        tabs.getChildAt(2).performClick();
        assertTrue(main.findViewById(R.id.btnSignout).isShown());
    }

    @Test
    public void stackedFragmentsShowOverTheScreenUntilBack() {
        MainActivity main = startMain();
        FragmentManagerCompat fm = main.getSupportFragmentManager();
        final List<Fragment> attached = new ArrayList<>();
        // Records fragments in attach order, so index 0 is the wallet, 1 the history and 2 the
        // withdraw screen. The super call keeps the default callback work.
        fm.registerCallbacks(new FragmentManagerCompat.Callbacks() {
            @Override
            public void onFragmentAttached(FragmentManagerCompat m, Fragment f) {
                super.onFragmentAttached(m, f);
                attached.add(f);
            }
        });
        main.findViewById(R.id.tvTransaction).performClick();
        idle(1000);
        assertEquals(1, fm.getBackStackEntryCount());
        assertTrue(attached.get(0) instanceof WalletFragment);
        View wallet = top(main);
        assertTrue(wallet.findViewById(R.id.tvCurrentBalance).isShown());
        // A MATCH_PARENT height shows that the stacked screen covers the content frame rather than
        // sitting inside the home page.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, wallet.getLayoutParams().height);

        // the history's back arrow (activity back) removes it
        wallet.findViewById(R.id.tvTransactionHistory).performClick();
        idle(1000);
        assertEquals(2, fm.getBackStackEntryCount());
        assertTrue(attached.get(1) instanceof HistoryFragment);
        View history = top(main);
        assertNotSame(wallet, history);
        history.findViewById(R.id.ivBack).performClick();
        // The count drops from 2 to 1 because activity back pops the top entry while any entry is
        // stacked.
        assertEquals(1, fm.getBackStackEntryCount());
        assertNull(history.getParent());
        // Once a fragment is removed it loses its host, so getActivity() is null.
        assertNull(attached.get(1).getActivity());
        // The same wallet view returns to the top, so popping does not rebuild the screen beneath.
        assertSame(wallet, top(main));

        // the withdraw screen's back arrow (popBackStack) removes it
        wallet.findViewById(R.id.tvWithdraw).performClick();
        idle(1000);
        assertTrue(attached.get(2) instanceof WithdrawFragment);
        View withdraw = top(main);
        withdraw.findViewById(R.id.imageView_withdraw_back).performClick();
        assertNull(withdraw.getParent());
        assertEquals(1, fm.getBackStackEntryCount());

        // the device's back removes the wallet; nothing is left, so no exit question yet
        main.onBackPressed();
        assertEquals(0, fm.getBackStackEntryCount());
        assertNull(wallet.getParent());
        assertTrue(main.findViewById(R.id.tvBalance).isShown());
        assertFalse(main.isFinishing());
    }

    @Test
    public void backAsksBeforeExitAndYesFinishesAfterTheExitAd() {
        MainActivity main = startMain();
        // The back stack is empty, so back reaches the activity's own handling, which shows the
        // exit question.
        main.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(exit).getMessage().toString());
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // Fetched again so that the dialog the second back showed is the one pressed.
        exit = ShadowAlertDialog.getLatestAlertDialog();
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Yes does not finish at once: 5000 ms later an ad dialog (a plain Dialog, not an
        // AlertDialog) is showing, and the activity finishes only after it is dismissed.
        idle(5000);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertFalse(ad instanceof AlertDialog);
        assertFalse(main.isFinishing());
        ad.dismiss();
        idle(100);
        assertTrue(main.isFinishing());
    }

    @Test
    public void upgradePlanTextsTakeTheLayoutsFont() {
        MainActivity main = startMain();
        main.findViewById(R.id.tvUpgrade).performClick();
        idle(1000);
        TextView plan = top(main).findViewById(R.id.tvPlan1);
        assertTrue(plan.isShown());
        Typeface font = plan.getTypeface();
        assertNotNull(font);
        // The font differs from both Typeface.DEFAULT and the typeface a fresh TextView gets in
        // the same activity, so a font must have been set on the plan text.
        assertNotEquals(Typeface.DEFAULT, font);
        assertNotEquals(new TextView(main).getTypeface(), font);
    }

    @Test
    public void historyListsOneRowPerTransaction() throws Exception {
        MockWebServer server = new MockWebServer();
        // One answer holding two withdrawals. Status "0" is expected to show as Pending and "2" as
        // Failed.
        server.enqueue(new MockResponse().setBody("{\"status\":\"1\",\"data\":["
                + "{\"status\":\"0\",\"address\":\"addr-one\",\"amount\":\"0.01\"},"
                + "{\"status\":\"2\",\"address\":\"addr-two\",\"amount\":\"0.02\"}]}"));
        server.start();
        String saved = RetrofitClient.baseUrl;
        // Pointed at the mock server before the activity is built, so the history request goes
        // there; finally restores the shared static value.
        RetrofitClient.baseUrl = server.url("/").toString();
        try {
            MainActivity main = startMain();
            ((TabLayout) main.findViewById(R.id.tabLayout)).getChildAt(2).performClick();
            main.findViewById(R.id.ll_withdraw_history).performClick();
            idle(1000);
            ViewGroup list = top(main).findViewById(R.id.rvHistory);
            // The list's only child is the LinearLayout that holds one view per row.
            ViewGroup rows = (ViewGroup) list.getChildAt(0);
            // The answer arrives over a real socket, so the loop sleeps and drains the main looper
            // until rows appear. It gives up after 500 × 10 ms = 5 s, and the count check below
            // then fails.
            for (int i = 0; i < 500 && rows.getChildCount() == 0; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // takeRequest blocks until the request is recorded; the path is relative to the
            // server's base URL.
            assertEquals("/bt_withdraw_history.php", server.takeRequest().getPath());
            assertEquals(2, rows.getChildCount());
            String[][] expected = {{"0.01", "addr-one", "Pending"}, {"0.02", "addr-two", "Failed"}};
            int[] ids = {R.id.tvAmount, R.id.tvAddress, R.id.tvStatus};
            // Checks amount, address and status for each row, in the order the server sent them.
            for (int r = 0; r < 2; r++) {
                for (int c = 0; c < 3; c++) {
                    TextView text = rows.getChildAt(r).findViewById(ids[c]);
                    assertEquals(expected[r][c], text.getText().toString());
                }
            }
        } finally {
            RetrofitClient.baseUrl = saved;
            server.shutdown();
        }
    }
}
