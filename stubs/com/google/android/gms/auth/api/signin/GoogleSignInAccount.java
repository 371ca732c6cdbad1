package com.google.android.gms.auth.api.signin;

import android.net.Uri;

/** Stand-in for Google Play services' signed-in account (sign-in service, not rebuilt): id, email, name and photo. */
public final class GoogleSignInAccount {

    public final String id;
    public final String email;
    public final String displayName;
    public final Uri photoUrl;

    public GoogleSignInAccount(String id, String email, String name, Uri photo) {
        this.id = id;
        this.email = email;
        displayName = name;
        photoUrl = photo;
    }
}
