/*
 * Handles the dialog's no-thanks button by setting KEY_NEVER_REMINDER in RateHelper's preferences;
 * the dialog and the button index are ignored.
 */
package app.ads.adapter;

import android.content.DialogInterface;

/** "No thanks": turns the reminders off. */
public final class RateNoThanksListener implements DialogInterface.OnClickListener {

    private final RateHelper helper;

    public RateNoThanksListener(RateHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        helper.prefs.edit().putBoolean("KEY_NEVER_REMINDER", true).apply();
    }
}
