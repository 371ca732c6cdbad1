/*
 * Callbacks for a rewarded video ad: loading, clicks, impressions, closing, earned rewards and the
 * reward server's result.
 */
package app.ads.adapter;

public interface RewardedVideoAdListener {
    void onAdClosed();
    void onAdLoaded(RewardedVideoAdapter ad);
    void onAdLoadFailed(RewardedVideoAdapter ad);
    void onAdClicked();
    void onAdImpression();
    void onRewardEarned();
    void onRewardServerFailed();
    void onRewardServerSuccess();
}
