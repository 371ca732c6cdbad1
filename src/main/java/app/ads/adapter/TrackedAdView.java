package app.ads.adapter;

/**
 * An ad view that measures its own viewability; AdView sizes such views to the ad slot.
 */
public interface TrackedAdView {
    ViewabilityChecker getViewabilityChecker();
}
