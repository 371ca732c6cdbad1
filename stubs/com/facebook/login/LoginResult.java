package com.facebook.login;

import com.facebook.AccessToken;

/** Stand-in for the Facebook SDK's login result (sign-in service, not rebuilt). */
public class LoginResult {

    public final AccessToken accessToken;

    LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }
}
