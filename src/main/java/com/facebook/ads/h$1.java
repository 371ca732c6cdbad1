/*
 * Declares a final class implementing AdCallbacks.Listener, with no members of its own.
 */
package com.facebook.ads;

import app.ads.adapter.AdCallbacks;

public final class h$1 implements AdCallbacks.Listener {
}
