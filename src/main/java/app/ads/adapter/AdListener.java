/*
 * Callbacks a banner adapter uses to report loading, clicks and impressions.
 */
package app.ads.adapter;

import android.view.View;

public interface AdListener {
	public void onAdLoaded(BannerAdapter ad, View view);
	public void onAdClicked();
	public void onAdImpression();
	public void onAdLoadFailed(BannerAdapter ad);
}
