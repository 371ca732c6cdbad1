package app.ads.adapter;

import android.content.DialogInterface;

/** "Rate now": remembers that the app was rated and opens its store page. */
public final class RateNowListener implements DialogInterface.OnClickListener {

    private final RateHelper helper;

    public RateNowListener(RateHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        helper.prefs.edit().putBoolean("KEY_WAS_RATED", true).apply();
        AppHelper.rateApp(helper.mContext);
    }
}
