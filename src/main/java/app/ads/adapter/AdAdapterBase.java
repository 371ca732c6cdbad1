package app.ads.adapter;

import android.view.View;

/**
 * What an AdController reports to the ad view or interstitial that it runs for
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
