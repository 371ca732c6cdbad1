package com.facebook.internal;

/** Stand-in for the Facebook SDK's argument checks (sign-in service, not rebuilt). */
public final class Validate {

    public static void notNull(Object arg, String name) {
        if (arg == null) {
            throw new NullPointerException(name + " is null");
        }
    }
}
