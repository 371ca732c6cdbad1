package com.google.android.gms.auth.api.signin;

import android.net.Uri;

/** Stand-in for Google Play services' signed-in account (sign-in service, not rebuilt): id, email, name and photo. */
public final class GoogleSignInAccount {

    public final String bcq;
    public final String bdj;
    public final String bdk;
    public final Uri bdl;

    public GoogleSignInAccount(String id, String email, String name, Uri photo) {
        bcq = id;
        bdj = email;
        bdk = name;
        bdl = photo;
    }
}
