package app.ads.adapter;

import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.internal.protocol.AdSlot;

/**
 * What one ad request asks for: the placement, its type and the slot to fill.
 */
public final class AdRequestInfo {
    public final String placementId;
    public final AdPlacementType placementType;
    public final AdSlot slot;

    public AdRequestInfo(String placementId, AdPlacementType placementType, AdSlot slot) {
        this.placementId = placementId;
        this.placementType = placementType;
        this.slot = slot;
    }
}
