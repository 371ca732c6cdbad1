package app.ads.adapter;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

/** Stand-in for Google Play services' sign-in result (sign-in service, not rebuilt): its status and, on success, the account. */
public final class GoogleSignInResult {

    public final Status status;
    public final GoogleSignInAccount signInAccount;

    public GoogleSignInResult(Status status, GoogleSignInAccount signInAccount) {
        this.status = status;
        this.signInAccount = signInAccount;
    }
}
