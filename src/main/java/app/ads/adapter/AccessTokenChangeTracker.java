package app.ads.adapter;

import com.facebook.AccessToken;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tracks the current Facebook access token: each tracker hears of every change from its creation on. */
public abstract class AccessTokenChangeTracker {

    private static final List<AccessTokenChangeTracker> TRACKERS = new CopyOnWriteArrayList<>();

    protected AccessTokenChangeTracker() {
        TRACKERS.add(this);
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldToken, AccessToken newToken);

    public static void changed(AccessToken oldToken, AccessToken newToken) {
        for (AccessTokenChangeTracker tracker : TRACKERS) {
            tracker.onCurrentAccessTokenChanged(oldToken, newToken);
        }
    }
}
