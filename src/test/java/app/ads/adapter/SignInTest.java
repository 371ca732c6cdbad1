/*
 * Robolectric tests for LoginActivity's Facebook and Google sign-in. In each test a tap starts a
 * sign-in screen for result, and the test feeds a made-up result back through ShadowActivity. The
 * login POST that the activity then sends is read from a MockWebServer. setUp gives the package a
 * signature and points the static RetrofitClient.baseUrl at the server, and tearDown restores the
 * value captured in backendUrl. field and record reach private fields by reflection to watch
 * callbacks, and waitFor polls the main looper for outcomes that arrive later.
 */
package app.ads.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;

import com.bitcoinminer.free.earnBTC.R;
import com.google.android.gms.common.api.Status;
import com.welrora.btcminer.LoginActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * A success answer (status "1") for the mocked login call; after it the tests expect the
     * activity to finish.
     */
    private static final String OK = "{\"status\":\"1\",\"msg\":\"\",\"user\":{\"name\":\"Ann\",\"email\":\"ann@x.org\","
            + "\"user_id\":\"7\",\"image\":\"\",\"balance\":\"0\",\"need_referral\":\"0\"}}";

    private final MockWebServer server = new MockWebServer();
    private final List<String> calls = new ArrayList<>();
    /**
     * Read when JUnit builds the test instance, which happens before setUp replaces the URL, so it
     * holds the value to put back.
     */
    private final String backendUrl = RetrofitClient.baseUrl;

    @Before
    public void setUp() throws Exception {
        // an installed app is signed: FacebookLoginHelper reads the package's signatures
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[] {new Signature("0a")};
        server.start();
        RetrofitClient.baseUrl = server.url("/").toString();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        RetrofitClient.baseUrl = backendUrl;
    }

    @Test
    public void facebookSignInPostsTheGraphUser() throws Exception {
        LoginActivity activity = start();
        server.enqueue(new MockResponse().setBody(OK));
        ShadowActivity.IntentForResult request = tap(activity, R.id.ivFacebook);
        // List.equals also checks order, so public_profile must come before email.
        assertEquals(List.of("public_profile", "email"), request.intent.getStringArrayListExtra("permissions"));
        // receiveResult hands the data to onActivityResult as the answer to the intent that was
        // started. For Facebook the picture URL sits under "picture".
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, user("picture", "http://pics/ann.png"));
        shadowOf(Looper.getMainLooper()).idle();
        // The body is form-encoded. The id extra 42 becomes social_id, type is f, and @, : and /
        // are percent-encoded.
        assertEquals("name=Ann&email=ann%40x.org&social_id=42&type=f&image=http%3A%2F%2Fpics%2Fann.png", body());
        waitFor(activity::isFinishing);
    }

    @Test
    public void facebookCancelCallsNothingAndErrorReachesOnError() throws Exception {
        LoginActivity activity = start();
        // Wraps the Facebook helper's callback so that each call is logged before it runs.
        record(field(activity, "facebookLogin"), "callback", FacebookLoginHelper.LoginCallback.class);
        // A cancelled result must reach no callback method at all.
        shadowOf(activity).receiveResult(tap(activity, R.id.ivFacebook).intent, Activity.RESULT_CANCELED, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), calls);
        // An OK result carrying an error extra arrives as onError, with an exception whose message
        // is that extra.
        shadowOf(activity).receiveResult(tap(activity, R.id.ivFacebook).intent, Activity.RESULT_OK,
                new Intent().putExtra("error", "denied"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onError denied"), calls);
    }

    @Test
    public void googleSignInPostsTheAccountAndSignsOut() throws Exception {
        LoginActivity activity = start();
        GoogleSignInHelper helper = (GoogleSignInHelper) field(activity, "googleLogin");
        List<Status> statuses = new ArrayList<>();
        // Collects the Status the helper reports; the test waits on it after the login post.
        helper.callback = statuses::add;
        server.enqueue(new MockResponse().setBody(OK));
        ShadowActivity.IntentForResult request = tap(activity, R.id.ivGoogle);
        // The Google screen is started with request code 9001.
        assertEquals(9001, request.requestCode);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, user("photo", "http://pics/ann.png"));
        // There is no looper idle before this, because body() itself waits up to 5 s for the
        // request.
        assertEquals("name=Ann&email=ann%40x.org&social_id=42&type=g&image=http%3A%2F%2Fpics%2Fann.png", body());
        waitFor(() -> !statuses.isEmpty());
        assertTrue(statuses.get(0).isSuccess());
    }

    @Test
    public void googleFailedStatusDoesNothingAndNoPhotoSendsEmptyImage() throws Exception {
        LoginActivity activity = start();
        shadowOf(activity).receiveResult(tap(activity, R.id.ivGoogle).intent, Activity.RESULT_CANCELED, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing is saved for a cancelled Google result, so the stored name stays empty.
        assertEquals("", PrefsStore.getString(activity, "name"));
        server.enqueue(new MockResponse().setBody(OK));
        shadowOf(activity).receiveResult(tap(activity, R.id.ivGoogle).intent, Activity.RESULT_OK, user(null, null));
        // Without a photo extra the image field is sent empty.
        assertEquals("name=Ann&email=ann%40x.org&social_id=42&type=g&image=", body());
        waitFor(activity::isFinishing);
    }

    @Test
    public void loginServerErrorOrBadAnswerShowsAMessage() throws Exception {
        LoginActivity activity = start();
        // An HTTP 500 and a body that is not JSON must each end in the same toast, with the
        // progress dialog closed.
        for (MockResponse answer : new MockResponse[] {new MockResponse().setResponseCode(500), new MockResponse().setBody("x")}) {
            // Cleared each round so that waitFor can only match this round's toast.
            ShadowToast.reset();
            server.enqueue(answer);
            shadowOf(activity).receiveResult(tap(activity, R.id.ivGoogle).intent, Activity.RESULT_OK, user(null, null));
            waitFor(() -> "Something went wrong please try again.".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(((Dialog) field(activity, "progressDialog")).isShowing());
        }
        assertFalse(activity.isFinishing());
    }

    private static LoginActivity start() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static ShadowActivity.IntentForResult tap(LoginActivity activity, int button) {
        activity.findViewById(button).performClick();
        // Takes the next started-for-result intent off the shadow's record, so each tap is paired
        // with one read.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    // What a sign-in screen hands back for user 42, with the picture under the given extra if any.
    private static Intent user(String pictureKey, String url) {
        Intent data = new Intent().putExtra("id", "42").putExtra("name", "Ann").putExtra("email", "ann@x.org");
        return pictureKey == null ? data : data.putExtra(pictureKey, url);
    }

    private String body() throws InterruptedException {
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/bt_login.php", request.getPath());
        return request.getBody().readUtf8();
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, not at its superclasses.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    // Puts a recorder in front of owner's callback field: each call is noted, then handed on.
    private <T> void record(Object owner, String name, Class<T> type) throws Exception {
        Object target = field(owner, name);
        // The proxy implements only type, so the field must be declared as that interface;
        // method.invoke then forwards each call to the original callback.
        owner.getClass().getDeclaredField(name).set(owner, Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> {
                    // Notes the method name, plus the message when the first argument is an
                    // exception, for example "onError denied".
                    calls.add(method.getName() + (args[0] instanceof Exception ? " " + ((Exception) args[0]).getMessage() : ""));
                    return method.invoke(target, args);
                }));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of a 10 ms sleep and a looper drain, about 5 s; the final assert fails
        // the test if the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
