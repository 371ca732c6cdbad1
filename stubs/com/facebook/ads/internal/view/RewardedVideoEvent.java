package com.facebook.ads.internal.view;

/** Stand-in for the ad SDK's rewarded-video broadcast actions; actionFor(id) makes the action for one ad. */
public enum RewardedVideoEvent {
    REWARDED_VIDEO_COMPLETE, REWARDED_VIDEO_ERROR, REWARDED_VIDEO_AD_CLICK, REWARDED_VIDEO_IMPRESSION,
    REWARDED_VIDEO_CLOSED, REWARD_SERVER_FAILED, REWARD_SERVER_SUCCESS;

    public String actionFor(String idSuffix) {
        return "com.facebook.ads." + name() + ":" + idSuffix;
    }
}
