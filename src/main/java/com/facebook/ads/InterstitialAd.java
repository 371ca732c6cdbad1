/*
 * Loads and shows a full-screen ad, building a fresh AdController for every load. loadAd discards
 * any previous controller, takes the slot from the current screen metrics, attaches a callback
 * adapter and starts loading. The adapter's onAdLoaded sets the ready flag, show() presents the ad
 * and marks it displaying, and dismissal clears displaying and destroys the controller. Calls must
 * go load, wait for onAdLoaded, show, then dismiss before the next load.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import com.facebook.ads.internal.protocol.AdPlacementType;

import app.ads.adapter.AdAdapterBase;
import app.ads.adapter.AdController;
import app.ads.adapter.AdErrorInfo;
import app.ads.adapter.AdSizeUtils;

import java.util.EnumSet;

/**
 * loaded marks a loaded ad ready to show. displaying marks one currently on screen.
 */
public final class InterstitialAd implements Ad {

    private static final com.facebook.ads.internal.protocol.AdTemplate abG = com.facebook.ads.internal.protocol.AdTemplate.ADS;
    /**
     * Null before the first loadAd and after each dismissal.
     */
    public AdController abZ;
    public InterstitialAdListener adListener;
    boolean loaded;
    boolean displaying;
    private final Context b;
    private final String c_3;

    public final void loadAd() {
        EnumSet<CacheFlag> cacheFlags = EnumSet.of(CacheFlag.NONE);

        // The ready flag is cleared before the displaying check, so even a rejected load leaves
        // show() returning false.
        this.loaded = false;

        if (this.displaying) {
            throw new IllegalStateException("InterstitialAd cannot be loaded while being displayed. Make sure your adapter calls adapterListener.onInterstitialDismissed().");
        }

        // destroy(false) releases the old controller before the field is replaced by a new one.
        if (this.abZ != null) {
            this.abZ.destroy(false);
            this.abZ = null;
        }
        DisplayMetrics displayMetrics = this.b.getResources().getDisplayMetrics();
        // The slot is recomputed from the screen on each load, so it follows the metrics at that
        // moment.
        com.facebook.ads.internal.protocol.AdSlot adSlot = AdSizeUtils.slotForScreen(displayMetrics);
        this.abZ = new AdController(this.b, c_3, adSlot, AdPlacementType.INTERSTITIAL, com.facebook.ads.internal.protocol.AdSizeType.INTERSTITIAL, abG, true, cacheFlags);


        this.abZ.setListener(new AdAdapterBase() {
            // Runs on dismissal: clears the on-screen flag and drops the controller so the next
            // loadAd starts fresh, then calls onInterstitialDismissed.
            @Override
            public final void onInterstitialDismissed() {
                InterstitialAd.this.displaying = false;
                if (InterstitialAd.this.abZ != null) {
                    InterstitialAd.this.abZ.destroy(false);
                    InterstitialAd.this.abZ = null;
                }

                if (InterstitialAd.this.adListener != null) {
                    InterstitialAd.this.adListener.onInterstitialDismissed();
                }
            }


            @Override
            public final void onAdClicked() {
            }


            @Override
            public final void attachView(View view) {
            }


            @Override
            public final void onAdImpression() {
            }


            // Errors go to the listener as AdError values and are dropped when none is set.
            @Override
            public final void handleEvent(AdErrorInfo adErrorType) {
                if (InterstitialAd.this.adListener != null) {
                    InterstitialAd.this.adListener.onError(AdError.from(adErrorType));
                }
            }


            @Override
            public final void onInterstitialDisplayed() {
            }


            @Override
            public final void onAdLoaded() {
                // Marks the ad ready before telling the listener, so show() can be called from
                // inside onAdLoaded.
                InterstitialAd.this.loaded = true;

                if (InterstitialAd.this.adListener != null) {
                    InterstitialAd.this.adListener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
        // Loading starts only after the adapter is attached, so no callback from this load is
        // missed.
        this.abZ.load();
    }


    /**
     * Only stores its arguments; no controller exists until loadAd.
     */
    public InterstitialAd(Context context, String placementId) {
        this.b = context;
        this.c_3 = placementId;
    }


    /**
     * With nothing loaded, returns false and reports AdError.AD_NOT_LOADED. Otherwise it shows once and
     * clears the ready flag, so another show needs another load.
     */
    public final boolean show() {
        boolean validAdPresented = false;

        if (!this.loaded) {
            if (this.adListener != null) {
                this.adListener.onError(AdError.AD_NOT_LOADED);
            }
        } else {
            this.abZ.show();


            // Trace: after onAdLoaded, show() returns true and sets displaying. A second show()
            // returns false with AD_NOT_LOADED, and loadAd throws until dismissal clears
            // displaying.
            this.displaying = true;
            this.loaded = false;
            validAdPresented = true;
        }


        return validAdPresented;
    }
}
