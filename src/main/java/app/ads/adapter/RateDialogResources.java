/*
 * Re-exports the app's R.string ids for the rate dialog under a nested class named string, so this
 * package can reach them as RateDialogResources.string.
 */
package app.ads.adapter;

import com.bitcoinminer.free.earnBTC.R;

/** The rate dialog's texts. */
public final class RateDialogResources {

    public static final class string {
        public static final int erd_title = R.string.erd_title;
        public static final int erd_message = R.string.erd_message;
        public static final int erd_no_thanks = R.string.erd_no_thanks;
        public static final int erd_remind_me_later = R.string.erd_remind_me_later;
        public static final int erd_rate_now = R.string.erd_rate_now;
    }
}
