package app.ads.adapter;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the rate dialog's state: launch count, first launch date, rated and never-remind flags. */
public final class RateHelper {

    public final SharedPreferences prefs;
    public final Context mContext;
    public MessageDialog dialog;

    public RateHelper(Context context) {
        mContext = context;
        prefs = context.getSharedPreferences("RateHelper", Context.MODE_PRIVATE);
    }

    public void saveFirstHitDate() {
        prefs.edit().putLong("KEY_FIRST_HIT_DATE", System.currentTimeMillis()).apply();
    }

    public void saveLaunchTimes(int launchTimes) {
        prefs.edit().putInt("KEY_LAUNCH_TIMES", launchTimes).apply();
    }
}
