/*
 * Base type for interstitial adapters: subclasses load an ad reporting through an
 * InterstitialAdapterListener, then display it with show; the placement type is fixed to
 * INTERSTITIAL.
 */
package app.ads.adapter;

import android.content.Context;

import com.facebook.ads.CacheFlag;
import com.facebook.ads.internal.protocol.AdPlacementType;

import java.util.EnumSet;
import java.util.Map;

/**
 * A base class for interstitial ones
 */

public abstract class InterstitialAdapter implements AdAdapter {
	public abstract boolean show();

	public abstract void loadAd(Context context, InterstitialAdapterListener listener, Map<String, Object> adData, AdRequestInfo request, EnumSet<CacheFlag> cacheFlags);

	@Override
	public final AdPlacementType getPlacementType() {
		return AdPlacementType.INTERSTITIAL;
	}
}
