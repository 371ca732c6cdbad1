package com.facebook.ads;

/** Stand-in for the ad SDK's ad type: what d.a(b) hands over once an ad is ready. */
public interface b {
}
