package app.ads.adapter;

import com.facebook.ads.internal.protocol.AdPlacementType;

/**
 * Base class for in-stream video adapters.
 */
public abstract class InstreamVideoAdapter implements AdAdapter {
    @Override
    public final AdPlacementType getPlacementType() {
        return AdPlacementType.INSTREAM;
    }
}
