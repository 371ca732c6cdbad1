package app.ads.adapter;

import android.content.Context;

import com.facebook.ads.internal.protocol.AdPlacementType;

import java.util.Map;

/**
 * Base class for banner adapters: loadAd reports the view to show through AdListener.onAdLoaded.
 */
public abstract class BannerAdapter implements AdAdapter {
    public abstract void loadAd(Context context, AdRequestInfo request, AdListener listener, Map<String, Object> adData);

    @Override
    public final AdPlacementType getPlacementType() {
        return AdPlacementType.BANNER;
    }
}
