/*
 * Reads the viewability settings from an ad's "definition" JSON and fills in a default for each
 * key that is absent.
 */
package app.ads.adapter;

import org.json.JSONObject;

/**
 * The "definition" part of an ad response: how the impression is measured.
 */
public final class AdDefinition {
    public final int viewabilityCheckInterval;
    public final int minViewabilityPercentage;
    public final int minViewabilityDuration;

    AdDefinition(int viewabilityCheckInterval, int minViewabilityPercentage, int minViewabilityDuration) {
        this.viewabilityCheckInterval = viewabilityCheckInterval;
        this.minViewabilityPercentage = minViewabilityPercentage;
        this.minViewabilityDuration = minViewabilityDuration;
    }

    public static AdDefinition fromJson(JSONObject json) {
        // A key that is missing or not numeric falls back to 1000 for the check interval, 50 for
        // the percentage and 1000 for the duration, so an empty object gives (1000, 50, 1000).
        return new AdDefinition(json.optInt("viewability_check_interval", 1000),
                json.optInt("min_viewability_percentage", 50), json.optInt("min_viewability_duration", 1000));
    }
}
