/*
 * Checks the login, referral, balance sync, withdrawal and wallet screens against a local
 * BackendServer, run under Robolectric. setUp starts a fresh server on a free port and points both
 * RetrofitClient URLs at it, so the activities and fragments call it. The static helpers post
 * forms straight to the same endpoints to create users, seed balances and read history, so a test
 * can arrange server state and then check what the UI did. Asynchronous answers are awaited with
 * waitFor, which also drains the main looper. A second MockWebServer supplies error answers for
 * failure paths.
 */
package app.ads.adapter;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.bitcoinminer.free.earnBTC.R;
import com.welrora.btcminer.LoginActivity;
import com.welrora.btcminer.MainActivity;
import com.welrora.btcminer.ReferralActivity;

import java.lang.reflect.Method;
import java.net.URLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    /**
     * Recreated in every setUp and stopped in tearDown, so no user or balance carries over between
     * tests.
     */
    BackendServer server;
    final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // the server gets the same placeholder salt that AppHelper holds
        server = new BackendServer("YOUR_HASH_SALT", 40000, 3300000);
        // Port 0 lets the system pick a free port, and the returned port is spliced into the URL.
        // RetrofitClient's URLs are static and some tests repoint them, so they are reset here
        // before each test.
        RetrofitClient.baseUrl = RetrofitClient.priceUrl = "http://127.0.0.1:" + server.start(0) + "/";
    }

    @After
    public void tearDown() throws Exception {
        // The failing server is shut down too, whether or not the test queued anything on it.
        server.stop();
        failed.shutdown();
    }

    final MockWebServer failed = new MockWebServer();

    // a server whose next answer is an error status, with no body
    String failing() {
        // Each call queues exactly one 500 answer, so it covers a single request.
        failed.enqueue(new MockResponse().setResponseCode(500));
        return failed.url("/").toString();
    }

    /**
     * Polls up to 1000 times at 10 ms, about 10 s in all. Each pass idles the main looper so
     * callbacks posted there run. The final assert fails the test on timeout.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Goes around the app's own client. setDoOutput turns the request into a POST of the
     * URL-encoded form. It reads RetrofitClient.baseUrl at call time, so it follows any repointing
     * a test has done. Failures are rethrown unchecked so lambdas can call it.
     */
    static JSONObject post(String path, String form) {
        try {
            URLConnection c = new URL(RetrofitClient.baseUrl + path).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(UTF_8));
            return new JSONObject(new String(c.getInputStream().readAllBytes(), UTF_8));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Logs in through the login endpoint and returns one field of the returned user, or "" if it
     * is absent. Later calls with the same social id read the same user back, which is how tests
     * read the server's current balance.
     */
    static String user(String socialId, String key) {
        return post("bt_login.php", "name=Bob&type=g&social_id=" + socialId).optJSONObject("user").optString(key);
    }

    /**
     * The amount sent and the amount that is signed are separate arguments. The signature covers
     * uid, signedAmount and a fresh transaction id from makeUniqueId, so every call is a new
     * transaction. Returns the server's status field.
     */
    static String setBalance(String uid, String amount, String signedAmount) {
        String tnx = AppHelper.makeUniqueId(uid);
        return post("bt_add_bitcoin.php", "user_id=" + uid + "&amount=" + amount + "&tnx_id=" + tnx
                + "&sig=" + AppHelper.hashWithSalt(uid, signedAmount, tnx)).optString("status");
    }

    /**
     * Returns null if the answer has no data array.
     */
    static JSONArray history(String uid) {
        return post("bt_withdraw_history.php", "user_id=" + uid).optJSONArray("data");
    }

    /**
     * Only the most recent dialog is checked. Prefixing "" turns a null message into the string
     * "null" instead of throwing.
     */
    static boolean dialogSays(String msg) {
        var d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && msg.equals("" + shadowOf(d).getMessage());
    }

    /**
     * Builds a real LoginActivity, then calls its private five-string loginUser by reflection,
     * with the social id as the third argument. The signature must be in place before setup,
     * because the activity may read it then.
     */
    LoginActivity login(String socialId) throws Exception {
        // an installed app is signed
        shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName()).signatures =
                new Signature[] {new Signature("0a")};
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Class<String> t = String.class;
        Method m = LoginActivity.class.getDeclaredMethod("loginUser", t, t, t, t, t);
        m.setAccessible(true);
        m.invoke(a, "Ann", "ann@mail", socialId, "g", "img");
        return a;
    }

    /**
     * getNextStartedActivity also removes the intent it returns, so a second call sees only a
     * later start.
     */
    String started(android.app.Activity a) throws InterruptedException {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * The user id and balance are saved before setup because MainActivity reads them while it
     * starts. The controller is returned so a test can pause it.
     */
    ActivityController<MainActivity> main(String uid, String balance) {
        PrefsStore.saveString(ctx, "userid", uid);
        PrefsStore.saveString(ctx, "balance", balance);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Adds the fragment with no container under tag "t". Idling makes the commit run, so the
     * fragment's views exist when this returns.
     */
    static <F extends Fragment> F open(MainActivity a, F f) {
        a.getSupportFragmentManager().beginTransaction().add(f, "t").commit();
        shadowOf(Looper.getMainLooper()).idle();
        return f;
    }

    @Test
    public void loginSavesUserAndOpensReferralOrMain() throws Exception {
        // A second user is created first so that its id can serve as a valid referral code. A
        // first login with no referral leads to ReferralActivity, and a new user's balance is "0".
        String other = user("s2", "user_id");
        assertEquals(ReferralActivity.class.getName(), started(login("s1")));
        String uid = PrefsStore.getString(ctx, "userid");
        assertEquals("Ann", PrefsStore.getString(ctx, "username"));
        assertEquals("0", PrefsStore.getString(ctx, "balance"));
        assertTrue(PrefsStore.getFlag(ctx, "isloggedin"));

        // Once the referral is registered on the server, the same social id's next login skips
        // straight to MainActivity and keeps the same user id.
        post("bt_add_referral.php", "user_id=" + uid + "&code=" + other);
        assertEquals(MainActivity.class.getName(), started(login("s1")));
        assertEquals(uid, PrefsStore.getString(ctx, "userid"));
    }

    @Test
    public void refusedLoginShowsServerMessage() throws Exception {
        // The server refuses an empty social id, and the activity shows its message after a "Login
        // failed: " prefix, with nothing started.
        LoginActivity a = login("");
        waitFor(() -> dialogSays("Login failed: no social id"));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void referralCodeOpensMain() throws Exception {
        PrefsStore.saveString(ctx, "userid", user("r1", "user_id"));
        ReferralActivity a = Robolectric.buildActivity(ReferralActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edt_referral_code)).setText(user("r2", "user_id"));
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals(MainActivity.class.getName(), started(a));
        assertEquals("Referral code added", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void referralEmptyBadAndSkip() throws Exception {
        String uid = user("r1", "user_id");
        PrefsStore.saveString(ctx, "userid", uid);
        ReferralActivity a = Robolectric.buildActivity(ReferralActivity.class).setup().get();
        EditText code = a.findViewById(R.id.edt_referral_code);
        // An empty field is caught on the client: an error appears on the field, and no request is
        // made and no dialog shown.
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("Referral Code is Empty", "" + code.getError());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        code.setText(uid); // one's own id is no referral
        a.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> dialogSays("Invalid referral code"));
        assertNull(shadowOf(a).getNextStartedActivity());

        // The 500 answer yields the generic toast rather than a dialog.
        RetrofitClient.baseUrl = failing();
        a.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "Something went wrong please try again.".equals(ShadowToast.getTextOfLatestToast()));

        // The skip link opens MainActivity without any code.
        a.findViewById(R.id.txt_click_here).performClick();
        assertEquals(MainActivity.class.getName(), started(a));
    }

    @Test
    public void balanceSyncIsStored() throws Exception {
        String uid = user("b1", "user_id");
        // The local balance is read back and formatted with up to ten decimals. That text must
        // eventually equal what the server returns after the paused activity has synced.
        main(uid, "0.0123").pause();
        String sent = new java.text.DecimalFormat("#.##########").format(PrefsStore.getDouble(ctx, "balance"));
        // Each poll logs in again, so it reads the server's current balance.
        waitFor(() -> sent.equals(user("b1", "balance")));
    }

    @Test
    public void withdrawTakesOffAndRecordsRequest() throws Exception {
        String uid = user("w1", "user_id");
        // The same 0.025 is seeded on the server and locally. A withdrawal takes 0.01, so both
        // sides should end at 0.015, and history gets one entry with the entered address and
        // status 0.
        setBalance(uid, "0.025", "0.025");
        WithdrawFragment f = open(main(uid, "0.025").get(), new WithdrawFragment());
        f.addressInput.setText("addr1");
        f.getView().findViewById(R.id.button_withdraw_submit).performClick();
        waitFor(() -> "Withdraw request sent".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0.015, PrefsStore.getDouble(ctx, "balance"), 1e-6);
        assertEquals("0.015", user("w1", "balance"));
        JSONObject r = history(uid).optJSONObject(0);
        assertEquals("addr1 0", r.optString("address") + " " + r.optString("status"));
    }

    @Test
    public void withdrawRefusals() throws Exception {
        String uid = user("w1", "user_id");
        // With 0.005 stored locally, the client refuses at once with a toast, before any request.
        WithdrawFragment f = open(main(uid, "0.005").get(), new WithdrawFragment());
        View submit = f.getView().findViewById(R.id.button_withdraw_submit);
        f.addressInput.setText("addr1");
        submit.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You Don't have enough BTC"));

        // The local balance is now large enough, but a blank address is refused on the field.
        PrefsStore.saveString(ctx, "balance", "0.02");
        f.addressInput.setText(" ");
        submit.performClick();
        assertEquals("Please enter your payment detail.", "" + f.addressInput.getError());

        // The server balance of this user is still 0, so the server refuses. The local balance
        // must stay 0.02 and no history entry may appear.
        f.addressInput.setText("addr1"); // the server holds no balance for it
        submit.performClick();
        waitFor(() -> "Not enough balance, 0.01 BTC needed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0.02, PrefsStore.getDouble(ctx, "balance"), 1e-6);
        assertEquals(0, history(uid).length());
    }

    @Test
    public void withdrawMethodSwitchesHint() throws Exception {
        // User id "1" needs no server user, since only the local radio buttons are exercised.
        WithdrawFragment f = open(main("1", "0").get(), new WithdrawFragment());
        EditText in = f.addressInput;
        f.getView().findViewById(R.id.radio_paytm).performClick();
        assertEquals("Enter paytm number " + InputType.TYPE_CLASS_PHONE, in.getHint() + " " + in.getInputType());
        // Email and bitcoin addresses share this text input type; only the paytm option switches
        // to phone input.
        int text = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
        f.getView().findViewById(R.id.radio_paypal).performClick();
        assertEquals("Enter paypal email address " + text, in.getHint() + " " + in.getInputType());
        f.getView().findViewById(R.id.radio_bitcoin).performClick();
        assertEquals("Enter Bitcoin wallet address " + text, in.getHint() + " " + in.getInputType());
    }

    /**
     * Strips the unit suffix and parses what is left, e.g. "20000.0 $" gives 20000.0.
     */
    static double num(TextView t, String unit) {
        return Double.parseDouble(t.getText().toString().replace(unit, ""));
    }

    @Test
    public void walletShowsFiatOncePriceArrived() throws Exception {
        MainActivity a = main("1", "0.5").get();
        // With the server stopped, the price call cannot connect, so after a second the fiat text
        // has no rupee sign while the BTC balance still shows.
        server.stop(); // no price yet
        WalletFragment none = open(a, new WalletFragment());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(none.btcBalanceText.getText().toString().startsWith("0.5"));
        assertFalse(none.inrText.getText().toString().contains("\u20B9"));

        // This time the price request gets a 500. takeRequest blocks until the request has
        // arrived, and the loop then gives the error answer time to be handled on the main thread
        // before the next fragment opens.
        RetrofitClient.priceUrl = failing();
        open(a, new WalletFragment());
        failed.takeRequest();
        for (int i = 0; i < 100; i++) { // the answer reaches the main thread
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The restarted server gets a new port, and only the price URL is pointed at it.
        RetrofitClient.priceUrl = "http://127.0.0.1:" + server.start(0) + "/";
        WalletFragment f = open(a, new WalletFragment());
        // inrRate turns nonzero once a price has arrived. The extra second lets the displayed
        // amounts update.
        waitFor(() -> f.inrRate != 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With the server's prices of 3300000 and 40000, a balance of 0.5 shows as 1650000 rupees
        // and 20000 dollars, within 1.
        assertEquals(0.5 * 3300000, num(f.inrText, " \u20B9"), 1);
        assertEquals(0.5 * 40000, num(f.usdText, " $"), 1);
    }
}
