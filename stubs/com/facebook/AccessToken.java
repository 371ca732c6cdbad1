package com.facebook;

import android.os.Bundle;

import app.ads.adapter.AccessTokenChangeTracker;

import java.util.UUID;

/** Stand-in for the Facebook SDK's access token (sign-in service, not rebuilt): the token a sign-in gave and the user its sign-in screen handed back. */
public final class AccessToken {

    private static AccessToken current;

    public final String token = UUID.randomUUID().toString();
    final Bundle user;

    public AccessToken(Bundle user) {
        this.user = user;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        AccessToken old = current;
        current = token;
        if (old != token) {
            AccessTokenChangeTracker.changed(old, token);
        }
    }
}
