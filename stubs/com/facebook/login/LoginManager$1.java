package com.facebook.login;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

import app.ads.adapter.FacebookCallback;

/** Stand-in for the Facebook SDK's login callback (sign-in service, not rebuilt): hands the login result to the manager with the app's callback. */
public final class LoginManager$1 implements CallbackManagerImpl.Callback {

    final LoginManager manager;
    final FacebookCallback callback;

    public LoginManager$1(LoginManager manager, FacebookCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public boolean onActivityResult(int resultCode, Intent data) {
        return manager.onActivityResult(resultCode, data, callback);
    }
}
