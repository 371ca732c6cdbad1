package com.facebook.ads;

/**
 * Adds onInterstitialDismissed to AdListener. InterstitialAd calls it after its ad is dismissed and
 * the controller is torn down.
 */
public interface InterstitialAdListener
        extends AdListener {
    void onInterstitialDismissed();
}
