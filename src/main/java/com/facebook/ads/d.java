package com.facebook.ads;

/**
 * Listener used by e and f: a(b) is called when an ad is ready, a(c) on error.
 */
public interface d {
    void a(b ad);


    void a(c error);

}
