/*
 * Base type for native ad adapters: subclasses load through loadAd, report through a
 * NativeAdListener and answer isReady, while the placement type is fixed to NATIVE.
 */
package app.ads.adapter;

import android.content.Context;

import com.facebook.ads.internal.protocol.AdPlacementType;

import java.util.Map;

/**
 * Base class for native ad adapters
 */

public abstract class NativeAdAdapter implements AdAdapter {
	public abstract boolean isReady();

	public abstract void loadAd(Context context, NativeAdListener listener, AdRequestInfo request, Map<String,Object> params, MediaCache.Flag mediaCacheFlag);

	@Override
	public final AdPlacementType getPlacementType() {
		return AdPlacementType.NATIVE;
	}
}
