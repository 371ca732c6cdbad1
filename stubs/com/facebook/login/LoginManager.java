/*
 * Unlike the Facebook SDK, the login request here keeps only its permissions, and a successful
 * result turns its extras straight into the current token and profile, with no profile fetched
 * over the network.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.FragmentWrapper;

import app.ads.adapter.FacebookCallback;

import java.util.Collection;

/**
 * Stand-in for the Facebook SDK's login manager (sign-in service, not rebuilt): starts the sign-in
 * screen for result and reads the result it hands back (extras "id", "name", "email", "picture", or
 * "error") into a LoginResult.
 */
public class LoginManager {

    private static LoginManager instance;

    boolean expressLogin = true;

    LoginManager() {
    }

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void setExpressLoginStatus(boolean enabled) {
        expressLogin = enabled;
    }

    // Checks the permissions a sign-in asks for: none may be empty.
    public static void validateReadPermissions(Collection<String> permissions) {
        // Only null, empty or blank names are rejected here, whereas the SDK's check rejects
        // publish or manage permissions in a read request.
        for (String permission : permissions) {
            if (permission == null || permission.trim().isEmpty()) {
                throw new FacebookException("empty permission in the sign-in request");
            }
        }
    }

    public LoginClient.Request createLoginRequest(Collection<String> permissions) {
        return new LoginClient.Request(permissions);
    }

    public void startLogin(ActivityStartActivityDelegate starter, LoginClient.Request request) {
        if (starter.activity == null) {
            throw new FacebookException("no activity to start the sign-in from");
        }
        Intent intent = new Intent("com.facebook.login.LOGIN").putStringArrayListExtra("permissions", request.permissions);
        starter.activity.startActivityForResult(intent, CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode());
    }

    boolean onActivityResult(int resultCode, Intent data, FacebookCallback callback) {
        String error = data == null ? null : data.getStringExtra("error");
        if (error != null) {
            callback.onError(new FacebookException(error));
        } else if (resultCode == Activity.RESULT_OK && data != null) {
            AccessToken token = new AccessToken(data.getExtras());
            AccessToken.setCurrentAccessToken(token);
            Profile.setCurrentProfile(new Profile(data.getStringExtra("id"), data.getStringExtra("name")));
            callback.onSuccess(new LoginResult(token));
        } else {
            callback.onCancel();
        }
        return true;
    }

    public static class ActivityStartActivityDelegate {

        final Activity activity;

        public ActivityStartActivityDelegate(Activity activity) {
            this.activity = activity;
        }
    }

    public static final class FragmentStartActivityDelegate extends ActivityStartActivityDelegate {

        public FragmentStartActivityDelegate(FragmentWrapper fragment) {
            super(fragment.activity);
        }
    }

    /** The login callback: hands the login result to the manager with the app's callback. */
    public static final class ActivityResultCallback implements CallbackManagerImpl.Callback {

        final LoginManager manager;
        final FacebookCallback callback;

        public ActivityResultCallback(LoginManager manager, FacebookCallback callback) {
            this.manager = manager;
            this.callback = callback;
        }

        @Override
        public boolean onActivityResult(int resultCode, Intent data) {
            return manager.onActivityResult(resultCode, data, callback);
        }
    }
}
