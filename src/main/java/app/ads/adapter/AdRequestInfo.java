package app.ads.adapter;

import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.internal.protocol.f;

/**
 * What one ad request asks for: the placement, its type and the slot to fill.
 */
public final class AdRequestInfo {
    public final String placementId;
    public final AdPlacementType placementType;
    public final f slot;

    public AdRequestInfo(String placementId, AdPlacementType placementType, f slot) {
        this.placementId = placementId;
        this.placementType = placementType;
        this.slot = slot;
    }
}
