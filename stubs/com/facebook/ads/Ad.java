package com.facebook.ads;

/** Stand-in for the ad SDK's ad type: what AdListener.onAdLoaded hands over once an ad is ready. */
public interface Ad {
}
