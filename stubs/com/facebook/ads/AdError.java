package com.facebook.ads;

import app.ads.adapter.AdErrorInfo;

/** Stand-in for the ad SDK's error: a code and a message handed to AdListener.onError. */
public final class AdError {
    /** show() was called before an ad was ready. */
    public static final AdError AD_NOT_LOADED = new AdError(2000, "Ad not loaded");

    public final int code;
    public final String message;

    AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static AdError from(AdErrorInfo info) {
        return new AdError(info.code, info.message);
    }
}
