/*
 * Unlike Play services, connect() just sets a flag at once, with no service binding or callbacks;
 * the Context is ignored.
 */
package app.ads.adapter;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Google Play services' API client (sign-in service, not rebuilt): holds the sign-in options; connect() succeeds at once. */
public final class GoogleApiClient {

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult connectionResult);
    }

    final GoogleSignInOptions signInOptions;
    boolean connected;

    GoogleApiClient(Builder builder) {
        signInOptions = builder.apis.get(Auth.GOOGLE_SIGN_IN_API);
    }

    public void connect() {
        connected = true;
    }

    public static final class Builder {

        final Map<String, GoogleSignInOptions> apis = new HashMap<>();
        public int clientId = -1;
        public OnConnectionFailedListener connectionFailedListener;
        public ActivityGuard activityGuard;

        public Builder(Context context) {
        }

        public Builder addApi(String api, GoogleSignInOptions options) {
            apis.put(api, options);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
