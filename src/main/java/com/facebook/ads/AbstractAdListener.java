package com.facebook.ads;

/**
 * Empty defaults. The error and dismissal callbacks are final, so subclasses can only override
 * onAdLoaded(Ad).
 */
public abstract class AbstractAdListener implements AdListener, InterstitialAdListener {
   @Override
   public void onAdLoaded(Ad ad) {}

   @Override
   public final void onError(AdError error) {}

   @Override
   public final void onInterstitialDismissed() {}
}
