package app.ads.adapter;

/**
 * Holds the ad callbacks' listener type.
 */
public final class AdCallbacks {
    public interface Listener {
    }
}
