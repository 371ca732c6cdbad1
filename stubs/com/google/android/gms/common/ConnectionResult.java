package com.google.android.gms.common;

/** Stand-in for Google Play services' connection result (sign-in service, not rebuilt): error code and message. */
public final class ConnectionResult {

    public int errorCode;
    public String errorMessage;
}
