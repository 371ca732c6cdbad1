package com.facebook.login;

import com.facebook.AccessToken;

/** Stand-in for the Facebook SDK's login result as its login manager d hands it on (sign-in service, not rebuilt). */
public final class e extends LoginResult {

    e(AccessToken accessToken) {
        super(accessToken);
    }
}
