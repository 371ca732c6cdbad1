package com.facebook.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.protocol.AdPlacementType;

import app.ads.adapter.AdAdapterBase;
import app.ads.adapter.AdController;
import app.ads.adapter.AdErrorInfo;
import app.ads.adapter.AdSizeUtils;
import app.ads.adapter.DebugOverlayDrawable;
import app.ads.adapter.DebugSettings;
import app.ads.adapter.TrackedAdView;
import app.ads.adapter.ViewabilityChecker;

import java.lang.ref.WeakReference;

/**
 * Holds the controller's ad view as its only child and forwards ready and error events to the
 * listener from setAdListener.
 */
public final class AdView
        extends RelativeLayout
        implements b {

    private static final com.facebook.ads.internal.protocol.d abG = com.facebook.ads.internal.protocol.d.ADS;
    private View abL;
    private d abK;
    private final com.facebook.ads.internal.protocol.e abI;
    private final DisplayMetrics abH;
    private DebugOverlayDrawable abM;
    private final String d_3;
    private volatile boolean i_4;

    /**
     * The first call only loads. Later calls stop the running controller before loading again.
     */
    public void loadAd() {
        if (!this.i_4) {
            this.abJ.load();


            // Set only after load() returns, so a throwing load keeps the next call on the
            // first-load path.
            this.i_4 = true;
        } else if (this.abJ != null) {
            this.abJ.stop();

            this.abJ.load();
        }

    }


    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);


        if (this.abJ != null) {
            // 0 is View.VISIBLE and 8 is View.GONE. INVISIBLE leaves the controller as it is, and
            // neither branch acts before the controller has started.
            if (visibility == 0) {

                if (this.abJ.started) {
                    this.abJ.resume();
                }
            } else if (visibility == 8) {

                if (this.abJ.started) {
                    this.abJ.stop();
                }
            }
        }
    }


    private AdController abJ;


    public AdView(Context context, String placementId, AdSize size) {
        super(context);

        // AdSize.abC is rejected just like null.
        if ((size == null) || (size == AdSize.abC)) {
            throw new IllegalArgumentException("adSize");
        }

        this.abH = getContext().getResources().getDisplayMetrics();
        this.abI = size.jK();
        this.d_3 = placementId;
        com.facebook.ads.internal.protocol.f adSlot = AdSizeUtils.slotFor(this.abI);
        this.abJ = new AdController(context, placementId, adSlot, AdPlacementType.BANNER, size
                .jK(), abG);


        this.abJ.setListener(new AdAdapterBase() {
            @Override
            public final void attachView(View view) {
                if (view == null)
                    throw new IllegalStateException("Cannot present null view");
                AdView.this.abL = view;
                // Any earlier ad view is removed, so only the newest one stays in the layout.
                AdView.this.removeAllViews();
                AdView.this.addView(AdView.this.abL);
                // Only TrackedAdView children are sized to the slot. Others keep their own layout
                // params.
                if ((AdView.this.abL instanceof TrackedAdView)) {
                    AdSizeUtils.resizeView(AdView.this.abH, AdView.this.abL, AdView.this.abI);
                }
                // Runs after the view is added, so the listener sees the ad already in place.
                if (AdView.this.abK != null) {
                    AdView.this.abK.a(AdView.this);
                }

                if (DebugSettings.isOverlayEnabled(AdView.this.getContext())) {
                    AdView.this.abM = new DebugOverlayDrawable();
                    AdView.this.abM.setPlacementId(placementId);
                    AdView.this.abM.setPackageName(AdView.this.getContext().getPackageName());
                    if (AdView.this.abJ.getAdResponse() != null) {
                        AdView.this.abM.setAdData(AdView.this.abJ.getAdResponse().payload);
                    }

                    if ((AdView.this.abL instanceof TrackedAdView)) {
                        DebugOverlayDrawable overlay = AdView.this.abM;
                        ViewabilityChecker viewabilityChecker = ((TrackedAdView) AdView.this.abL).getViewabilityChecker();
                        // A weak reference keeps the overlay from holding the checker alive once
                        // the ad view is gone.
                        overlay.viewabilityCheckerRef = new WeakReference<>(viewabilityChecker);
                        overlay.update();
                    }


                    AdView.this.abL.setOnLongClickListener(new OnLongClickListener() {
                        @Override
                        public final boolean onLongClick(View view) {
                            // Bounds are taken at each press because the view's size can change
                            // after attach.
                            AdView.this.abM
                                    .setBounds(0, 0, AdView.this.abL.getWidth(), AdView.this.abL.getHeight());
                            AdView.this.abM.setExpanded(!AdView.this.abM.expanded);
                            // Returning true consumes the long press.
                            return true;
                        }
                    });

                    AdView.this.abL.getOverlay().add(AdView.this.abM);
                }
            }


            @Override
            public final void start() {
                if (AdView.this.abK != null) {
                    d listener = AdView.this.abK;
                }
            }


            @Override
            public final void stop() {
                if (AdView.this.abK != null) {
                    d listener = AdView.this.abK;
                }
            }


            @Override
            public final void handleEvent(AdErrorInfo adErrorType) {
                if (AdView.this.abK != null) {
                    AdView.this.abK.a(c.a(adErrorType));
                }
            }


            @Override
            public final void destroy() {
                if (AdView.this.abJ != null) {
                    AdView.this.abJ.show();
                }
            }
        });
    }


    /** Releases the ad on show and drops any answer still pending. */
    public void destroy() {
        this.abJ.destroy(true);
    }


    public String getPlacementId() {
        return this.d_3;
    }



    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


        // Re-fits the current ad after a change such as rotation. Before the first ad arrives, abL
        // is null and nothing happens.
        if (this.abL != null)
            AdSizeUtils.resizeView(this.abH, this.abL, this.abI);
    }


    /**
     * May be set after loading. Every callback checks for null, so events raised before this are
     * dropped.
     */
    public void setAdListener(d listener) {
        this.abK = listener;
    }
}
