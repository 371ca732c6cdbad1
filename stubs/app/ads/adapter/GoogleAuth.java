package app.ads.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Google Play services' sign-in API (sign-in service, not rebuilt): the sign-in screen's
 * intent, the account its result hands back (extras "id", "name", "email", "photo"), and sign-out.
 */
public final class GoogleAuth {

    public static final GoogleAuth signInApi = new GoogleAuth();

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").putStringArrayListExtra("scopes", client.signInOptions.scopes);
    }

    // Without a user id the sign-in was cancelled (status 12501).
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra("id");
        if (id == null) {
            return new GoogleSignInResult(new Status(12501), null);
        }
        String photo = data.getStringExtra("photo");
        return new GoogleSignInResult(new Status(0), new GoogleSignInAccount(id, data.getStringExtra("email"),
                data.getStringExtra("name"), photo == null ? null : Uri.parse(photo)));
    }

    public PendingResult signOut(GoogleApiClient client) {
        if (!client.connected) {
            throw new IllegalStateException("sign-in client not connected");
        }
        return new PendingResult(new Status(0));
    }

    public static final class PendingResult {

        final Result result;

        PendingResult(Result result) {
            this.result = result;
        }

        public void setResultCallback(final ResultCallback callback) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(result);
                }
            });
        }
    }
}
