package com.facebook.ads;

/**
 * Listener used by AdView and InterstitialAd: onAdLoaded(Ad) is called when an ad is ready,
 * onError(AdError) on error.
 */
public interface AdListener {
    void onAdLoaded(Ad ad);


    void onError(AdError error);

}
