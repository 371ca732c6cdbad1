package app.ads.adapter;

import android.app.Activity;

/** The activity that a Google API client is managed together with. */
public final class ActivityGuard {

    public final Activity activity;

    public ActivityGuard(Activity activity) {
        this.activity = activity;
    }
}
