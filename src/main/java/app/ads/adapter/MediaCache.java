package app.ads.adapter;

/**
 * Media caching of native ads; Flag says what a load caches.
 */
public final class MediaCache {
    public enum Flag {
    }
}
