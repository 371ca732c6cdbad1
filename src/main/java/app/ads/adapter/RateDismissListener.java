package app.ads.adapter;

import android.content.DialogInterface;

/** Cancelling the rate dialog counts as "remind me later". */
public final class RateDismissListener implements DialogInterface.OnCancelListener {

    private final RateHelper helper;

    public RateDismissListener(RateHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        helper.saveFirstHitDate();
        helper.saveLaunchTimes(0);
    }
}
