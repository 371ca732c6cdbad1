package app.ads.adapter;

/** Names of the Google Play services APIs a client can add: Google sign-in. */
public final class Auth {

    public static final String GOOGLE_SIGN_IN_API = "Auth.GOOGLE_SIGN_IN_API";
}
