package com.facebook;

import app.ads.adapter.ProfileChangeTracker;

/** Stand-in for the Facebook SDK's profile of the signed-in user (sign-in service, not rebuilt). */
public final class Profile {

    private static Profile current;

    public final String id;
    public final String name;

    public Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile old = current;
        current = profile;
        if (old != profile) {
            ProfileChangeTracker.changed(old, profile);
        }
    }
}
