/*
 * A banner view that owns an AdController, starts loads on request and hosts whatever content view
 * the controller delivers. The constructor rejects null or interstitial sizes and installs a
 * callback adapter on the controller. When the controller reports a loaded ad, the adapter asks it
 * to show. attachView then swaps the delivered view in, resizes it, tells the AdListener and may
 * add a debug overlay. Window visibility stops and resumes the controller, and configuration
 * changes re-fit the content.
 */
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

public final class AdView
        extends RelativeLayout
        implements Ad {

    private static final com.facebook.ads.internal.protocol.AdTemplate AD_TEMPLATE = com.facebook.ads.internal.protocol.AdTemplate.ADS;
    /**
     * Content view last passed to attachView. It stays null until then and is read later when
     * resizing and by the debug long-click handler.
     */
    private View adContentView;
    private AdListener adListener;
    private final com.facebook.ads.internal.protocol.AdSizeType sizeType;
    private final DisplayMetrics displayMetrics;
    private DebugOverlayDrawable debugOverlay;
    private final String placementId;
    /**
     * False until the first loadAd; once true, each later loadAd stops the controller before
     * loading again.
     */
    private volatile boolean loadRequested;

    /**
     * The first call only loads. A second call, say while an ad is showing, runs stop() and then
     * load(), so each reload follows a stop.
     */
    public void loadAd() {
        if (!this.loadRequested) {
            this.abJ.load();


            this.loadRequested = true;
        } else if (this.abJ != null) {
            this.abJ.stop();

            this.abJ.load();
        }

    }


    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);


        if (this.abJ != null) {
            // VISIBLE resumes and GONE stops. INVISIBLE leaves the controller as it is, and
            // neither branch acts before the controller has started.
            if (visibility == VISIBLE) {

                if (this.abJ.started) {
                    this.abJ.resume();
                }
            } else if (visibility == GONE) {

                if (this.abJ.started) {
                    this.abJ.stop();
                }
            }
        }
    }


    private AdController abJ;


    public AdView(Context context, String placementId, AdSize size) {
        super(context);

        // AdSize.INTERSTITIAL is rejected just like null.
        if ((size == null) || (size == AdSize.INTERSTITIAL)) {
            throw new IllegalArgumentException("adSize");
        }

        this.displayMetrics = getContext().getResources().getDisplayMetrics();
        this.sizeType = size.toAdSizeType();
        this.placementId = placementId;
        com.facebook.ads.internal.protocol.AdSlot adSlot = AdSizeUtils.slotFor(this.sizeType);
        this.abJ = new AdController(context, placementId, adSlot, AdPlacementType.BANNER, size
                .toAdSizeType(), AD_TEMPLATE);


        this.abJ.setListener(new AdAdapterBase() {
            @Override
            public final void attachView(View view) {
                if (view == null)
                    throw new IllegalStateException("Cannot present null view");
                AdView.this.adContentView = view;
                // Clearing old children first keeps exactly one ad view inside this layout after
                // each delivery.
                AdView.this.removeAllViews();
                AdView.this.addView(AdView.this.adContentView);
                // Only TrackedAdView content is resized to the size type; other views are added
                // without resizing.
                if ((AdView.this.adContentView instanceof TrackedAdView)) {
                    AdSizeUtils.resizeView(AdView.this.displayMetrics, AdView.this.adContentView, AdView.this.sizeType);
                }
                // The listener hears onAdLoaded here, after the view is in place, not from the
                // controller's own onAdLoaded below.
                if (AdView.this.adListener != null) {
                    AdView.this.adListener.onAdLoaded(AdView.this);
                }

                // The debug overlay is only built when the debug setting is on for this context;
                // it records the placement, the package and the response payload when there is
                // one.
                if (DebugSettings.isOverlayEnabled(AdView.this.getContext())) {
                    AdView.this.debugOverlay = new DebugOverlayDrawable();
                    AdView.this.debugOverlay.setPlacementId(placementId);
                    AdView.this.debugOverlay.setPackageName(AdView.this.getContext().getPackageName());
                    if (AdView.this.abJ.getAdResponse() != null) {
                        AdView.this.debugOverlay.setAdData(AdView.this.abJ.getAdResponse().payload);
                    }

                    if ((AdView.this.adContentView instanceof TrackedAdView)) {
                        DebugOverlayDrawable overlay = AdView.this.debugOverlay;
                        ViewabilityChecker viewabilityChecker = ((TrackedAdView) AdView.this.adContentView).getViewabilityChecker();
                        // A WeakReference lets the overlay read the viewability checker without
                        // keeping it reachable on its own.
                        overlay.viewabilityCheckerRef = new WeakReference<>(viewabilityChecker);
                        overlay.update();
                    }


                    AdView.this.adContentView.setOnLongClickListener(new OnLongClickListener() {
                        @Override
                        public final boolean onLongClick(View view) {
                            // Bounds are reset to the content's current size on each long press,
                            // so the overlay matches the view even after a resize.
                            AdView.this.debugOverlay
                                    .setBounds(0, 0, AdView.this.adContentView.getWidth(), AdView.this.adContentView.getHeight());
                            AdView.this.debugOverlay.setExpanded(!AdView.this.debugOverlay.expanded);
                            return true;
                        }
                    });

                    AdView.this.adContentView.getOverlay().add(AdView.this.debugOverlay);
                }
            }


            // Clicks and impressions reach this adapter but are not forwarded to the AdListener.
            @Override
            public final void onAdClicked() {
            }


            @Override
            public final void onAdImpression() {
            }


            // Errors are converted with AdError.from and dropped when no listener is set.
            @Override
            public final void handleEvent(AdErrorInfo adErrorType) {
                if (AdView.this.adListener != null) {
                    AdView.this.adListener.onError(AdError.from(adErrorType));
                }
            }


            // A loaded ad is shown straight away, and the app is told through attachView, not
            // here. Nothing happens if the controller is null.
            @Override
            public final void onAdLoaded() {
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
        return this.placementId;
    }



    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


        // Re-fits the current ad after a change such as rotation. Before the first ad arrives, adContentView
        // is null and nothing happens.
        if (this.adContentView != null)
            AdSizeUtils.resizeView(this.displayMetrics, this.adContentView, this.sizeType);
    }


    /**
     * Callbacks read this field when they fire, so a listener set after loadAd still receives
     * later events, and null silences them.
     */
    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }
}
