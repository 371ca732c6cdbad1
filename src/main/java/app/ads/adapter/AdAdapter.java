package app.ads.adapter;

import com.facebook.ads.internal.protocol.AdPlacementType;

/**
 * An ad adapter that AdAdapterFactory creates for one placement type.
 */
public interface AdAdapter {
    AdPlacementType getPlacementType();

    void onDestroy();
}
