package app.ads.adapter;

import android.content.Context;
import android.view.View;

import com.facebook.ads.CacheFlag;
import com.facebook.ads.AdError;
import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.internal.protocol.AdSizeType;
import com.facebook.ads.internal.protocol.AdSlot;
import com.facebook.ads.internal.protocol.AdTemplate;
import com.facebook.ads.internal.server.AdService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs one placement: asks the ad service, loads the response through the adapter that
 * AdAdapterFactory makes for it and reports to its AdAdapterBase: loaded and ready, the banner's
 * view to attach (on show()), an error, a click, an impression, the interstitial displayed and
 * dismissed.
 */
public class AdController {
    /** Set by load(), cleared by destroy(); stop() keeps it so that resume() can go on. */
    public boolean started;
    private final Context context;
    private final AdRequestInfo request;
    private final EnumSet<CacheFlag> cacheFlags;
    private AdAdapterBase listener;
    private AdService.Response adResponse;
    private AdAdapter adapter;
    private View adView;
    private boolean stopped;
    // Answers to a request made before the latest load() or stop() are dropped.
    private int requestCount;

    public AdController(Context context, String placementId, AdSlot slot, AdPlacementType type, AdSizeType size,
                        AdTemplate template) {
        this(context, placementId, slot, type, size, template, false, EnumSet.of(CacheFlag.NONE));
    }

    public AdController(Context context, String placementId, AdSlot slot, AdPlacementType type, AdSizeType size,
                        AdTemplate template, boolean fullScreen, EnumSet<CacheFlag> cacheFlags) {
        this.context = context;
        this.request = new AdRequestInfo(placementId, type, slot);
        this.cacheFlags = cacheFlags;
    }

    public void setListener(AdAdapterBase listener) {
        this.listener = listener;
    }

    public AdService.Response getAdResponse() {
        return adResponse;
    }

    public void load() {
        started = true;
        stopped = false;
        // The new ad replaces the one on show.
        destroyAdapter();
        final int current = ++requestCount;
        AdsManager.service.request(request.placementId, request.slot, new AdService.Callback() {
            @Override
            public void onResponse(AdService.Response response) {
                if (current == requestCount) {
                    onAdResponse(response);
                }
            }
        });
    }

    private void onAdResponse(AdService.Response response) {
        adResponse = response;
        try {
            JSONObject json = new JSONObject(response.payload);
            JSONObject error = json.optJSONObject("error");
            if (error != null) {
                listener.handleEvent(new AdErrorInfo(error.getInt("code"), error.getString("message")));
                return;
            }
            JSONObject ad = json.getJSONObject("ad");
            Map<String, Object> adData = new HashMap<String, Object>();
            adData.put("definition", AdDefinition.fromJson(ad.getJSONObject("definition")));
            adData.put("data", ad.getJSONObject("data"));
            adapter = AdAdapterFactory.createAdapter(ad.getString("adapter"), request.placementType);
            if (adapter instanceof BannerAdapter) {
                ((BannerAdapter) adapter).loadAd(context, request, bannerListener, adData);
            } else if (adapter instanceof InterstitialAdapter) {
                ((InterstitialAdapter) adapter).loadAd(context, interstitialListener, adData, request, cacheFlags);
            } else {
                listener.handleEvent(AdErrorInfo.LOAD_FAILED);
            }
        } catch (JSONException ex) {
            listener.handleEvent(AdErrorInfo.LOAD_FAILED);
        }
    }

    /** Shows the loaded ad: the banner's view goes to attachView, an interstitial shows itself. */
    public void show() {
        if (adapter instanceof InterstitialAdapter) {
            ((InterstitialAdapter) adapter).show();
        } else if (adView != null) {
            listener.attachView(adView);
        }
    }

    /**
     * Drops a pending answer. The ad on show stays, so that its web view logs a pending click when
     * the window is visible again.
     */
    public void stop() {
        requestCount++;
        stopped = true;
    }

    /** Keeps the ad on show, or loads one when stop() came before any was shown. */
    public void resume() {
        if (stopped && adView == null) {
            load();
        }
        stopped = false;
    }

    public void destroy(boolean immediate) {
        stop();
        destroyAdapter();
        started = false;
    }

    private void destroyAdapter() {
        if (adapter != null) {
            adapter.onDestroy();
            adapter = null;
            adView = null;
        }
    }

    private final AdListener bannerListener = new AdListener() {
        @Override
        public void onAdLoaded(BannerAdapter ad, View view) {
            adView = view;
            listener.onAdLoaded();
        }

        @Override
        public void onAdClicked() {
            listener.onAdClicked();
        }

        @Override
        public void onAdImpression() {
            listener.onAdImpression();
        }

        @Override
        public void onAdLoadFailed(BannerAdapter ad) {
            listener.handleEvent(AdErrorInfo.LOAD_FAILED);
        }
    };

    private final InterstitialAdapterListener interstitialListener = new InterstitialAdapterListener() {
        @Override
        public void onAdLoaded(InterstitialAdapter adapter) {
            listener.onAdLoaded();
        }

        @Override
        public void onAdLoadFailed(InterstitialAdapter adapter, AdError adError) {
            listener.handleEvent(new AdErrorInfo(adError.code, adError.message));
        }

        @Override
        public void onInterstitialDisplayed() {
            listener.onInterstitialDisplayed();
        }

        @Override
        public void onInterstitialDismissed() {
            listener.onInterstitialDismissed();
        }

        @Override
        public void onInterstitialClicked() {
            listener.onAdClicked();
        }

        @Override
        public void onAdError(String message) {
            listener.handleEvent(new AdErrorInfo(AdErrorInfo.LOAD_FAILED.code, message));
        }
    };
}
