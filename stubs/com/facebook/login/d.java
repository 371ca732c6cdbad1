package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.k;

import java.util.Collection;

/** Stand-in for the Facebook SDK's login manager (sign-in service, not rebuilt): starts the sign-in screen for result. */
public final class d extends LoginManager {

    private static d instance;

    public static d mE() {
        if (instance == null) {
            instance = new d();
        }
        return instance;
    }

    // Checks the permissions a sign-in asks for: none may be empty.
    public static void b(Collection<String> permissions) {
        for (String permission : permissions) {
            if (permission == null || permission.trim().isEmpty()) {
                throw new FacebookException("empty permission in the sign-in request");
            }
        }
    }

    public LoginClient.Request c(Collection<String> permissions) {
        return new LoginClient.Request(permissions);
    }

    public void a(a starter, LoginClient.Request request) {
        if (starter.activity == null) {
            throw new FacebookException("no activity to start the sign-in from");
        }
        Intent intent = new Intent("com.facebook.login.LOGIN").putStringArrayListExtra("permissions", request.permissions);
        starter.activity.startActivityForResult(intent, CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode());
    }

    public static class a {

        final Activity activity;

        public a(Activity activity) {
            this.activity = activity;
        }
    }

    public static final class b extends a {

        public b(k fragment) {
            super(fragment.activity);
        }
    }
}
