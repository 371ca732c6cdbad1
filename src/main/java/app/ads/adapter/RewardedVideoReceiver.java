/*
 * Turns broadcast intents for one rewarded video ad into RewardedVideoAdListener calls. Each
 * expected action is built from a RewardedVideoEvent constant and idSuffix, so the receiver
 * responds only to broadcasts tagged with its own suffix.
 */
package app.ads.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.facebook.ads.internal.view.RewardedVideoEvent;

public final class RewardedVideoReceiver extends BroadcastReceiver {
    private RewardedVideoAdListener listener;
    private RewardedVideoAdapter adAdapter;
    /**
     * Has to match the suffix the sender used when building the action, or no branch in onReceive
     * will match.
     */
    String idSuffix;

    public RewardedVideoReceiver(String idSuffix, RewardedVideoAdapter adAdapter, RewardedVideoAdListener listener) {
        this.adAdapter = adAdapter;
        this.listener = listener;
        this.idSuffix = idSuffix;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The actions are compared in order and at most one listener method runs; any other action
        // is ignored. The listener is called without a null check, so it must be non-null.
        if (RewardedVideoEvent.REWARDED_VIDEO_COMPLETE.actionFor(idSuffix).equals(action)) {
            listener.onRewardEarned();
        } else if (RewardedVideoEvent.REWARDED_VIDEO_ERROR.actionFor(idSuffix).equals(action)) {
            // An error broadcast is reported as a load failure, passing the adapter given to the
            // constructor.
            listener.onAdLoadFailed(adAdapter);
        } else if (RewardedVideoEvent.REWARDED_VIDEO_AD_CLICK.actionFor(idSuffix).equals(action)) {
            listener.onAdClicked();
        } else if (RewardedVideoEvent.REWARDED_VIDEO_IMPRESSION.actionFor(idSuffix).equals(action)) {
            listener.onAdImpression();
        } else if (RewardedVideoEvent.REWARDED_VIDEO_CLOSED.actionFor(idSuffix).equals(action)) {
            listener.onAdClosed();
        } else if (RewardedVideoEvent.REWARD_SERVER_FAILED.actionFor(idSuffix).equals(action)) {
            listener.onRewardServerFailed();
        } else if (RewardedVideoEvent.REWARD_SERVER_SUCCESS.actionFor(idSuffix).equals(action)) {
            listener.onRewardServerSuccess();
        }
    }
}
