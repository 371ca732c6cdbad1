package app.ads.adapter;

/**
 * Reports the load outcome for a native adapter. Failures carry an AdErrorEvent.
 */
public interface NativeAdListener {
	public void onAdLoaded(NativeAdAdapter ad);
	public void onAdLoadFailed(NativeAdAdapter ad, AdErrorEvent error);
}
