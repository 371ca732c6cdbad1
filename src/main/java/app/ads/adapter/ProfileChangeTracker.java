package app.ads.adapter;

import com.facebook.Profile;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tracks the current Facebook profile: each tracker hears of every change from its creation on. */
public abstract class ProfileChangeTracker {

    private static final List<ProfileChangeTracker> TRACKERS = new CopyOnWriteArrayList<>();

    protected ProfileChangeTracker() {
        TRACKERS.add(this);
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile newProfile);

    public static void changed(Profile oldProfile, Profile newProfile) {
        for (ProfileChangeTracker tracker : TRACKERS) {
            tracker.onCurrentProfileChanged(oldProfile, newProfile);
        }
    }
}
