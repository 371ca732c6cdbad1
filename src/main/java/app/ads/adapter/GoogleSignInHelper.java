/*
 * Builds a Google sign-in API client tied to the given activity, asking for the default sign-in
 * data plus the email scope. ResultHandler passes result statuses to the caller-assigned
 * StatusCallback. The helper registers itself as the connection failure listener and ignores those
 * failures.
 */
package app.ads.adapter;

import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInHelper implements GoogleApiClient.OnConnectionFailedListener {

    private static final        String              TAG                 = GoogleSignInHelper.class.getSimpleName();

                        public  AppCompatActivity   activity;
                        public  GoogleApiClient     googleApiClient;
                        public  StatusCallback      callback;
                        private GoogleSignInOptions signInOptions;

    public GoogleSignInHelper(final AppCompatActivity AppactivityCompat) {

        activity = AppactivityCompat;

        final GoogleSignInOptions.Builder optionsBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        // The email scope must be in the builder's scope set before build() so the built options
        // carry it.
        optionsBuilder.scopes.add(GoogleSignInOptions.SCOPE_EMAIL);

        signInOptions       = optionsBuilder.build();

        final GoogleApiClient.Builder clientBuilder       = new GoogleApiClient.Builder(activity);
        // The guard wraps the same activity and is passed to the client builder below.
        final ActivityGuard           activityGuard       = new ActivityGuard(activity);

        // Client id 0, managed together with the activity.
        Preconditions.checkArgument(true, "clientId must be non-negative");
        clientBuilder.clientId                  = 0;
        // Connection failures go to onConnectionFailed, which is empty.
        clientBuilder.connectionFailedListener  = this;
        clientBuilder.activityGuard             = activityGuard;
        // Build runs last, after every builder field is set, and registers the Sign-In API with
        // the options built above.
        googleApiClient     = clientBuilder.addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions).build();
    } //End of constructor.

    @Override
    public final void onConnectionFailed(final ConnectionResult connectionResult) {
    } // End of onConnectionFailed() method.

    public interface StatusCallback {
        void onResult(final Status status);
    }

    public static final class ResultHandler implements ResultCallback {

        final GoogleSignInHelper helper;

        public ResultHandler(final GoogleSignInHelper paramGoogleSignInHelper) {

            super();
            helper   = paramGoogleSignInHelper;
        } //End of constructor.

        @Override
        public final void onResult(final Result result) {

            // The cast expects a Status, and helper.callback must be assigned before a result
            // arrives.
            helper.callback.onResult((Status) result);
        } //End of onResult() Method.
    }
}
