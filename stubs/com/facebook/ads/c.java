package com.facebook.ads;

import app.ads.adapter.AdErrorInfo;

/** Stand-in for the ad SDK's error: a code and a message handed to d.a(c). */
public final class c {
    /** show() was called before an ad was ready. */
    public static final c abk = new c(2000, "Ad not loaded");

    public final int code;
    public final String message;

    c(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static c a(AdErrorInfo info) {
        return new c(info.code, info.message);
    }
}
