package app.ads.adapter;

import java.util.Map;

/**
 * Adds its values to an impression's tracking parameters.
 */
public interface TrackingParamsProvider {
    void addParams(Map<String, String> params);
}
