/*
 * Handles the remind-me-later button by restarting the counters through RateHelper: the first-hit
 * date becomes now and the launch count returns to zero.
 */
package app.ads.adapter;

import android.content.DialogInterface;

/** "Remind me later": starts counting launches and days afresh. */
public final class RateRemindLaterListener implements DialogInterface.OnClickListener {

    private final RateHelper helper;

    public RateRemindLaterListener(RateHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        helper.saveFirstHitDate();
        helper.saveLaunchTimes(0);
    }
}
