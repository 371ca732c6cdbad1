package com.facebook.ads.internal.protocol;

/** Stand-in for the ad SDK's placement types. */
public enum AdPlacementType {
    BANNER, INTERSTITIAL, NATIVE, INSTREAM, REWARDED_VIDEO
}
