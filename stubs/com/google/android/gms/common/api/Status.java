package com.google.android.gms.common.api;

import app.ads.adapter.Result;

/** Stand-in for Google Play services' status (sign-in service, not rebuilt): 0 is success. */
public final class Status implements Result {

    public final int code;

    public Status(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return code <= 0;
    }
}
