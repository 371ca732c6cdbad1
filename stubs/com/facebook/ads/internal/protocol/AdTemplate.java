package com.facebook.ads.internal.protocol;

/** Stand-in for the ad SDK's ad template kind. */
public enum AdTemplate {
    ADS
}
