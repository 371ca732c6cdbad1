package app.ads.adapter;

/**
 * Reports the load outcome for a native adapter. Failures carry an AdErrorInfo.
 */
public interface NativeAdListener {
	public void onAdLoaded(NativeAdAdapter ad);
	public void onAdLoadFailed(NativeAdAdapter ad, AdErrorInfo error);
}
