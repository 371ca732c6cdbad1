package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.Profile;

import app.ads.adapter.FacebookCallback;

/**
 * Stand-in for the Facebook SDK's login manager (sign-in service, not rebuilt): reads the result a
 * sign-in screen hands back (extras "id", "name", "email", "picture", or "error") into a LoginResult.
 */
public class LoginManager {

    boolean expressLogin = true;

    LoginManager() {
    }

    public static LoginManager getInstance() {
        return d.mE();
    }

    public void setExpressLoginStatus(boolean enabled) {
        expressLogin = enabled;
    }

    boolean onActivityResult(int resultCode, Intent data, FacebookCallback callback) {
        String error = data == null ? null : data.getStringExtra("error");
        if (error != null) {
            callback.onError(new FacebookException(error));
        } else if (resultCode == Activity.RESULT_OK && data != null) {
            AccessToken token = new AccessToken(data.getExtras());
            AccessToken.setCurrentAccessToken(token);
            Profile.setCurrentProfile(new Profile(data.getStringExtra("id"), data.getStringExtra("name")));
            callback.onSuccess(new e(token));
        } else {
            callback.onCancel();
        }
        return true;
    }
}
