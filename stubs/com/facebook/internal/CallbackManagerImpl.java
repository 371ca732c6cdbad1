package com.facebook.internal;

import android.content.Intent;

import app.ads.adapter.FacebookLoginManager;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Facebook SDK's callback manager (sign-in service, not rebuilt): hands an activity result to the callback registered for its request code. */
public final class CallbackManagerImpl implements FacebookLoginManager {

    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    public enum RequestCodeOffset {
        Login;

        public int toRequestCode() {
            return 100 + ordinal();
        }
    }

    public final Map<Integer, Callback> callbacks = new HashMap<>();

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        return callback != null && callback.onActivityResult(resultCode, data);
    }
}
