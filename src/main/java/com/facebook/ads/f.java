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
 * e_3 marks a loaded ad ready to show. f_3 marks one currently on screen.
 */
public final class f implements b {

    private static final com.facebook.ads.internal.protocol.d abG = com.facebook.ads.internal.protocol.d.ADS;
    public AdController abZ;
    public g aca;
    boolean e_3;
    boolean f_3;
    private final Context b;
    private final String c_3;

    public final void loadAd() {
        EnumSet<CacheFlag> cacheFlags = EnumSet.of(CacheFlag.NONE);

        // Cleared first, so show() reports not-ready until the new controller signals success,
        // even if the check below throws.
        this.e_3 = false;

        if (this.f_3) {
            throw new IllegalStateException("InterstitialAd cannot be loaded while being displayed. Make sure your adapter calls adapterListener.onInterstitialDismissed().");
        }

        // Each load tears down the previous controller instead of reusing it.
        if (this.abZ != null) {
            this.abZ.destroy(false);
            this.abZ = null;
        }
        DisplayMetrics displayMetrics = this.b.getResources().getDisplayMetrics();
        com.facebook.ads.internal.protocol.f adSlot = AdSizeUtils.slotForScreen(displayMetrics);
        this.abZ = new AdController(this.b, c_3, adSlot, AdPlacementType.INTERSTITIAL, com.facebook.ads.internal.protocol.e.INTERSTITIAL, abG, true, cacheFlags);


        this.abZ.setListener(new AdAdapterBase() {
            // Runs on dismissal: clears the on-screen flag and drops the controller so the next
            // loadAd starts fresh, then calls iW.
            @Override
            public final void resume() {
                f.this.f_3 = false;
                if (f.this.abZ != null) {
                    f.this.abZ.destroy(false);
                    f.this.abZ = null;
                }

                if (f.this.aca != null) {
                    f.this.aca.iW();
                }
            }


            @Override
            public final void start() {
                if (f.this.aca != null) {
                    g listener = f.this.aca;
                }
            }


            @Override
            public final void attachView(View view) {
            }


            @Override
            public final void stop() {
                if (f.this.aca != null) {
                    g listener = f.this.aca;
                }
            }


            @Override
            public final void handleEvent(AdErrorInfo adErrorType) {
                if (f.this.aca != null) {
                    f.this.aca.a(c.a(adErrorType));
                }
            }


            @Override
            public final void pause() {
                if (f.this.aca != null) {
                    g listener = f.this.aca;
                }
            }


            @Override
            public final void destroy() {
                // Marks the ad ready before telling the listener, so show() can be called from
                // inside a(f).
                f.this.e_3 = true;

                if (f.this.aca != null) {
                    f.this.aca.a(f.this);
                }
            }
        });
        // Called after the listener is attached, so even early callbacks reach it.
        this.abZ.load();
    }


    public f(Context context, String placementId) {
        this.b = context;
        this.c_3 = placementId;
    }


    /**
     * With nothing loaded, returns false and reports c.abk. Otherwise it shows once and clears the
     * ready flag, so another show needs another load.
     */
    public final boolean show() {
        boolean validAdPresented = false;

        if (!this.e_3) {
            if (this.aca != null) {
                this.aca.a(c.abk);
            }
        } else {
            this.abZ.show();


            this.f_3 = true;
            this.e_3 = false;
            validAdPresented = true;
        }


        return validAdPresented;
    }
}
