/*
 * Callbacks an interstitial adapter uses to report load success or failure, display, dismissal,
 * clicks and errors.
 */
package app.ads.adapter;

public interface InterstitialAdapterListener {
	public void onAdLoaded(InterstitialAdapter adapter);
	public void onAdLoadFailed(InterstitialAdapter adapter, com.facebook.ads.AdError adError);

	public void onInterstitialDisplayed();
	public void onInterstitialDismissed();
	public void onInterstitialClicked();
	public void onAdError(final String message);
}
