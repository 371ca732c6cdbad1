package app.ads.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.facebook.ads.internal.view.e.b.z;

/**
 * Turns broadcasts for one ad into listener calls. Each action is compared against values derived
 * from idSuffix.
 */
public final class RewardedVideoReceiver extends BroadcastReceiver {
    private RewardedVideoAdListener listener;
    private RewardedVideoAdapter adAdapter;
    String idSuffix;

    public RewardedVideoReceiver(String idSuffix, RewardedVideoAdapter adAdapter, RewardedVideoAdListener listener) {
        this.adAdapter = adAdapter;
        this.listener = listener;
        this.idSuffix = idSuffix;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the first matching branch runs. An action that matches none of them is ignored.
        if (z.REWARDED_VIDEO_COMPLETE.a(idSuffix).equals(action)) {
            listener.onRewardEarned();
        } else if (z.REWARDED_VIDEO_ERROR.a(idSuffix).equals(action)) {
            // An error broadcast is reported to the listener as a load failure for adAdapter.
            listener.onAdLoadFailed(adAdapter);
        } else if (z.REWARDED_VIDEO_AD_CLICK.a(idSuffix).equals(action)) {
            listener.onAdClicked();
        } else if (z.REWARDED_VIDEO_IMPRESSION.a(idSuffix).equals(action)) {
            listener.onAdImpression();
        } else if (z.REWARDED_VIDEO_CLOSED.a(idSuffix).equals(action)) {
            listener.onAdClosed();
        } else if (z.REWARD_SERVER_FAILED.a(idSuffix).equals(action)) {
            listener.onRewardServerFailed();
        } else if (z.REWARD_SERVER_SUCCESS.a(idSuffix).equals(action)) {
            listener.onRewardServerSuccess();
        }
    }
}
