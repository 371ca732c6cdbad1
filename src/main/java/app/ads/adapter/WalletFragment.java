/*
 * Shows the locally stored BTC balance and its USD and INR value, refreshed every second by a
 * self-reposting runnable, and opens the history and withdraw screens. The fiat rates start at
 * zero and are filled in by an asynchronous price request made at creation; until that request
 * succeeds only the BTC line updates. Opening another screen first shows a progress dialog while
 * an interstitial ad loads. The target fragment is added 400 ms after the ad is hidden, fails to
 * display or fails to load.
 */
package app.ads.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bitcoinminer.free.earnBTC.R;
import com.welrora.apis.API;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import dmax.dialog.SpotsDialog;

import java.text.DecimalFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class WalletFragment extends Fragment implements View.OnClickListener
{
    TextView historyButton;
    TextView usdText;
    TextView inrText;
    TextView withdrawButton;
    TextView btcBalanceText;

    ImageView backButton;

    AdView bannerAd;
    private StartAppAd interstitialAd;

    SpotsDialog progressDialog;


    /**
     * Used by the balance updater for its one-second reposting; the ad callbacks create their own
     * Handlers.
     */
    Handler handler = new Handler();
    /**
     * Both rates stay 0 until the price call succeeds; the updater treats an inrRate of 0 as not
     * yet loaded.
     */
    double usdRate = 0;
    double inrRate = 0;
    /**
     * Up to ten fraction digits for BTC, with trailing zeros dropped, so 0.00012 shows as 0.00012
     * and is not padded.
     */
    DecimalFormat btcFormat = new DecimalFormat("#.##########");
    /**
     * Six fraction digits for fiat values; a 0.0005 BTC balance at a rate of 30000 shows as 15.
     */
    DecimalFormat rateFormat = new DecimalFormat("#.######");


    Runnable balanceUpdater = new Runnable()
    {
        @Override
        public void run()
        {
            // Stops the loop once the fragment is detached, because returning here means the
            // runnable is not posted again.
            if(getActivity() == null) return;

            btcBalanceText.setText(btcFormat.format(PrefsStore.getDouble(getActivity(), "balance")) + " BTC");
            // Reposts before the rate check, so the loop keeps running even while the fiat lines
            // are skipped.
            handler.postDelayed(this, 1*1000);

            // Fiat values are shown only once the current price has been loaded
            if(inrRate == 0) return;

            inrText.setText(rateFormat.format(PrefsStore.getDouble(getActivity(), "balance") * inrRate) + " \u20B9");
            usdText.setText(rateFormat.format(PrefsStore.getDouble(getActivity(), "balance") * usdRate) + " $");
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_withdraw, container, false);

        progressDialog = new SpotsDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        historyButton = (TextView) mView.findViewById(R.id.tvTransactionHistory);
        usdText = (TextView) mView.findViewById(R.id.tvUSD);
        inrText = (TextView) mView.findViewById(R.id.tvINR);
        withdrawButton = (TextView) mView.findViewById(R.id.tvWithdraw);
        btcBalanceText = (TextView) mView.findViewById(R.id.tvCurrentBalance);
        backButton = (ImageView) mView.findViewById(R.id.ivBack);

        backButton.setOnClickListener(this);
        historyButton.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);
        // Starts the refresh loop; its first run fills in the balance text.
        handler.post(balanceUpdater);

        bannerAd = new AdView(getActivity(), getString(R.string.fb_transaction_view_banner_adid), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) mView.findViewById(R.id.adLayout);
        adContainer.addView(bannerAd);
        bannerAd.loadAd();


        API service = RetrofitClient.create(API.class, true);
        Call<PriceResponse> call = service.getCurrentPrice();
        call.enqueue(new Callback<PriceResponse>() {
            @Override
            public void onResponse(Call<PriceResponse> call, Response<PriceResponse> response) {
                PriceResponse responseData = response.body();
                // An empty body leaves both rates at 0, so the fiat lines are never shown.
                if(responseData == null) return;
                // Rates written here are picked up by the next updater run, at most a second
                // later.
                usdRate = responseData.rates.usd.rate;
                inrRate = responseData.rates.inr.rate;
            }

            @Override
            public void onFailure(Call<PriceResponse> call, Throwable t) {
            }
        });

        // Created once per view, so every click reuses the same interstitial instance.
        interstitialAd = new StartAppAd(getActivity());

        return mView;
    }

    @Override
    public void onDestroy() {
        bannerAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivBack:
                getActivity().onBackPressed();
                break;
            case R.id.tvTransactionHistory:
                showAdThenOpen(new HistoryFragment());
                break;
            case R.id.tvWithdraw:
                showAdThenOpen(new WithdrawFragment());
                break;
        }
    }

    /**
     * Adds the given fragment on top after an interstitial: the progress dialog covers the load,
     * and each of the three outcomes (ad hidden, ad not displayed, load failed) ends in the same
     * delayed add.
     */
    private void showAdThenOpen(final Fragment fragment)
    {
        progressDialog.show();
        AdDisplayListener displayListener = new AdDisplayListener()
        {
            @Override
            public void adHidden(Ad ad)
            {
                // Waits 400 ms after the ad closes, then adds the fragment with its class name as
                // tag; nothing happens if the fragment is detached by then.
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if(getActivity() == null) return;

                        FragmentTransactionCompat ft = getActivity().getSupportFragmentManager().beginTransaction();
                        ft.enableAnimations();
                        ft.add(fragment, fragment.getClass().getName());
                        ft.disableAnimations();
                        ft.commit();
                    }
                }, 400);
            }

            @Override
            public void adDisplayed(Ad ad)
            {
            }

            @Override
            public void adClicked(Ad ad)
            {

            }

            @Override
            public void adNotDisplayed(Ad ad)
            {
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if(getActivity() == null) return;

                        FragmentTransactionCompat ft = getActivity().getSupportFragmentManager().beginTransaction();
                        ft.enableAnimations();
                        ft.add(fragment, fragment.getClass().getName());
                        ft.disableAnimations();
                        ft.commit();
                    }
                }, 400);
            }
        };

        interstitialAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                // The spinner is removed before the ad is shown, so it is not left on screen when
                // the ad closes.
                progressDialog.dismiss();
                interstitialAd.showAd(displayListener);
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                // Without an ad the user still reaches the target screen, after the same 400 ms
                // delay.
                progressDialog.dismiss();

                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if(getActivity() == null) return;

                        FragmentTransactionCompat ft = getActivity().getSupportFragmentManager().beginTransaction();
                        ft.enableAnimations();
                        ft.add(fragment, fragment.getClass().getName());
                        ft.disableAnimations();
                        ft.commit();
                    }
                }, 400);
            }
        });
    }
}
