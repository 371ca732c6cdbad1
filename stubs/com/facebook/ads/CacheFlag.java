package com.facebook.ads;

/** Stand-in for the ad SDK's media cache flags. */
public enum CacheFlag {
    NONE
}
