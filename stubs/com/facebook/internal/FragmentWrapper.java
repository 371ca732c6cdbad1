package com.facebook.internal;

import android.app.Activity;

/** Stand-in for the Facebook SDK's fragment wrapper (sign-in service, not rebuilt): the activity a login would start from, none without a fragment. */
public final class FragmentWrapper {

    public Activity activity;
}
