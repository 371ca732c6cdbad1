/*
 * Wraps Facebook SDK login. The static logIn starts a login asking for the public profile and
 * email read permissions. The nested listener classes route SDK results back to the helper they
 * were built with. Each forwarding listener calls helper.callback, so that field must be assigned
 * before any login or graph result arrives. The constructor also hashes every signing certificate
 * of the package with SHA and Base64-encodes the result. The profile and access-token listeners
 * receive change events but do nothing with them.
 */
package app.ads.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.Profile;
import com.facebook.internal.FragmentWrapper;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class FacebookLoginHelper {

                    Context             context;
    public          FacebookLoginManager callbackManager;
    public          AccessToken         accessToken;
    public          ProfileChangeTracker profileTracker;
    public          AccessTokenChangeTracker accessTokenTracker;
    /**
     * The receiver that every forwarding listener below calls; it stays null until a caller
     * assigns it.
     */
    public          LoginCallback       callback;

    /**
     *
     * @param pContext Activity context
     */
    public FacebookLoginHelper(final Context pContext) {
        super();
        context = pContext;

        // Runs once during construction and needs context set on the line above, because it reads
        // the package manager from it.
        collectKeyHashes();
    }

    private void collectKeyHashes() {

        try {
            final    PackageManager packageManager  = context.getPackageManager();
            // GET_SIGNATURES makes getPackageInfo fill packageInfo.signatures, which the loop
            // below reads.
            final    int            flags           = PackageManager.GET_SIGNATURES;
            final    PackageInfo    packageInfo     = packageManager.getPackageInfo(context.getPackageName(), flags);
                     Signature[]    signatures      = packageInfo.signatures;

            for (final Signature signature : signatures) {
                // A fresh digest for each signature keeps each certificate's hash separate.
                final MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());

                // The DEFAULT flag leaves a line break at the end of the encoded text.
                final String dataToConvert = Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT);
                final StringBuilder fullLogMessage = new StringBuilder("KeyHash : ").append(dataToConvert);
            }
        }
        catch (NoSuchAlgorithmException | PackageManager.NameNotFoundException ignored) { }
    }


    /**
     * onSuccess and onError are called by FacebookCallbackAdapter, and onJsonSuccess by
     * GraphResponseCallback.
     */
    public interface LoginCallback {
        void onSuccess(final LoginResult result);
        void onError  (final FacebookException exception);
        void onJsonSuccess(final JSONObject data);
    }


    public static void logIn(Activity activity) {
        // With an activity, the login screen is launched from it; with null, the same request is
        // launched through a newly created fragment wrapper.
        if(activity != null) {
            final    LoginManager       loginManager   = LoginManager.getInstance();
            final    List<String> permissions    = Arrays.asList("public_profile", "email");

            // The permission list is checked as read permissions before the request is built from
            // it.
            LoginManager.validateReadPermissions(permissions);
            final LoginClient.Request loginRequest = loginManager.createLoginRequest(permissions);

            loginManager.startLogin(new LoginManager.ActivityStartActivityDelegate(activity), loginRequest);
        } else {
            final LoginManager loginManager     = LoginManager.getInstance();
            final List<String> permissions = Arrays.asList("public_profile", "email");
            final FragmentWrapper fragment   = new FragmentWrapper();

            LoginManager.validateReadPermissions(permissions);
            final LoginClient.Request loginRequest = loginManager.createLoginRequest(permissions);

            loginManager.startLogin(new LoginManager.FragmentStartActivityDelegate(fragment), loginRequest);
        }

    }

    public static final class FacebookCallbackAdapter implements FacebookCallback {

        final FacebookLoginHelper helper;

        public FacebookCallbackAdapter(final FacebookLoginHelper paramFacebookLoginHelper) {

            super();
            helper = paramFacebookLoginHelper;
        }

        @Override
        public final void onSuccess(final Object someObject) {
            // The cast expects the SDK to deliver a LoginResult; any other type throws
            // ClassCastException.
            helper.callback.onSuccess((LoginResult) someObject);
        }

        /**
         * A cancelled login is dropped, so the callback receives neither onSuccess nor onError.
         */
        @Override
        public final void onCancel() {
        }

        @Override
        public final void onError(final FacebookException exception) {
            helper.callback.onError(exception);
        }
    }

    public static final class ProfileChangeListener extends ProfileChangeTracker {

        final FacebookLoginHelper loginHelper;

        public ProfileChangeListener(final FacebookLoginHelper paramFacebookLoginHelper) {
            super();
            loginHelper = paramFacebookLoginHelper;
        }

        /**
         * An empty override, so profile changes are ignored.
         */
        @Override
        protected final void onCurrentProfileChanged(final Profile profile, final Profile newProfile) {
        }
    }

    public static final class AccessTokenChangeListener extends AccessTokenChangeTracker {

        final FacebookLoginHelper helper;

        public AccessTokenChangeListener(final FacebookLoginHelper paramFacebookLoginHelper) {
            super();
            helper = paramFacebookLoginHelper;
        }

        /**
         * An empty override, so access token changes are ignored.
         */
        @Override
        protected final void onCurrentAccessTokenChanged(final AccessToken accessToken, final AccessToken newAccessToken) {
        }
    }

    public static final class GraphResponseCallback implements GraphRequest.Callback {

        final        FacebookLoginHelper helper;


        public GraphResponseCallback(final FacebookLoginHelper paramFacebookLoginHelper) {
            super();
            helper = paramFacebookLoginHelper;
        }

        @Override
        public final void onCompleted(final GraphResponseData response) {
            // A null response is skipped and the callback is not called.
            if(response != null) {
                try {
                    // Exceptions thrown here, including one from an unset callback, are printed
                    // and dropped.
                    helper.callback.onJsonSuccess(response.jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
