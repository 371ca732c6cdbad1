package app.ads.adapter;

import android.view.View;

/**
 * A base ad adapter class for creating view-based ads
 */

public abstract class AdAdapterBase {
	public abstract void onAdLoaded();

	public abstract void handleEvent(AdErrorInfo event);

	public abstract void onAdClicked();

	public abstract void onAdImpression();

	/**
	 * Optional hooks. The empty defaults let subclasses override only the ones they need.
	 */
	public void onInterstitialDisplayed() {}
	public void onInterstitialDismissed() {}

	public void attachView(final View view) {}
}
