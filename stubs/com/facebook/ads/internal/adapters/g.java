package com.facebook.ads.internal.adapters;

/** Stand-in for the ad SDK's adapter names. */
public enum g {
    AN;

    /** The name's value, or null for a name this build does not know. */
    public static g K(String name) {
        for (g value : values()) {
            if (value.name().equals(name)) {
                return value;
            }
        }
        return null;
    }
}
