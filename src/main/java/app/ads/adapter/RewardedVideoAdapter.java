/*
 * Base type for rewarded video adapters, with the placement type fixed to REWARDED_VIDEO;
 * subclasses load with an auto-play flag and report readiness through isReady.
 */
package app.ads.adapter;

import android.content.Context;

import com.facebook.ads.internal.protocol.AdPlacementType;

import java.util.Map;

public abstract class RewardedVideoAdapter implements AdAdapter {
    public int position;
    com.facebook.ads.i_2 adState;

    public abstract void loadAd(Context c, RewardedVideoAdListener adapterListener, Map<String, Object> data, boolean autoPlay);

    @Override
    public final AdPlacementType getPlacementType() {
        return AdPlacementType.REWARDED_VIDEO;
    }
    public abstract boolean isReady();
}
