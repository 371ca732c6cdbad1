package com.facebook.ads.internal.adapters;

/** Stand-in for the ad SDK's adapter names. */
public enum AdapterName {
    AN;

    /** The name's value, or null for a name this build does not know. */
    public static AdapterName fromName(String name) {
        for (AdapterName value : values()) {
            if (value.name().equals(name)) {
                return value;
            }
        }
        return null;
    }
}
