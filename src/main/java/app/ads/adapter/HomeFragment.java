/*
 * Shows a home screen whose balance figure grows locally once per second, with plan labels, a
 * banner ad and buttons that open a web page, store listings or another screen behind an
 * interstitial ad. Two runnables share one Handler: balanceTicker adds the stored "add_btc" amount
 * to the stored "balance" and redraws it, and apiRefresher asks MainActivity to send that balance
 * every 60 seconds. onResume schedules both and onPause removes them after one final send, so they
 * run only while the fragment is resumed. applyPlan turns the stored "usera_plan" into the
 * per-tick amount and the labels, and runs again whenever an UpgradePlanFragment attaches.
 */
package app.ads.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bitcoinminer.free.earnBTC.R;
import com.welrora.btcminer.MainActivity;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import dmax.dialog.SpotsDialog;

import java.text.DecimalFormat;

public final class HomeFragment extends Fragment implements View.OnClickListener{

    /**
     * Created in onCreateView and made non-cancelable, so the user cannot dismiss it while an
     * interstitial is loading; only the ad callbacks close it.
     */
    private SpotsDialog loadingDialog;
    /**
     * Created in onCreateView on the main thread, so both runnables and their UI updates run on
     * that thread's looper.
     */
    private Handler handler;

    // controls
    private TextView tvPlanMhS,tvBtcPerMin,tvTransaction,tvUpgrade,balanceText;
    private CardView cardOffer1,cardOffer2;
    private Button claimBitcoinBtn;
    private View view;

    boolean ready = false;
    /**
     * Shared by every navigation path in showAdThenOpen; each path replaces it with a fresh
     * transaction before using it.
     */
    FragmentTransactionCompat transaction;

    private StartAppAd interstitialAd;
    private AdView bannerAd;
    private com.facebook.ads.InterstitialAd facebookInterstitialAd;

    /**
     * Prints up to ten fraction digits and drops trailing zeros, so 1.5 prints as "1.5"; longer
     * fractions are rounded to ten places.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.##########");


    /**
     * Reposts itself every 60 s only while the fragment has an activity, so the chain ends by
     * itself after detach; the host must be a MainActivity or the cast throws.
     */
    Runnable apiRefresher = new Runnable() {
        @Override
        public void run() {

            if (getActivity() != null) {
                ((MainActivity) getActivity()).sendBitcoinBalance();
                handler.postDelayed(this,60000);
            }
        }
    };

    /**
     * Runs once per second while resumed and persists the balance on every tick, so a crash loses
     * at most the current second.
     */
    private Runnable balanceTicker = new Runnable() {
        @Override
        public void run() {
            if (getActivity() != null) {
                // When offline the balance is neither increased nor redrawn, but the ticker still
                // reposts below, so growth resumes as soon as the device is back online.
                if(ConnectionUtils.isOnline(getActivity())) {

                    // Balance grows by add_btc per online second: if add_btc is r, one online
                    // minute adds 60 × r.
                    double currentBalance = PrefsStore.getDouble(getActivity(), "balance");
                    currentBalance += PrefsStore.getDouble(getActivity(), "add_btc");

                    PrefsStore.saveDouble(getActivity(), "balance", currentBalance);

                    balanceText.setText(decimalFormat.format(currentBalance) + " BTC");
                }
                // Sits outside the online check so the ticker keeps polling while offline; it is
                // skipped only once getActivity() is null.
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        this.view = inflater.inflate(R.layout.fragment_home, container, false);
        this.handler = new Handler();

        tvPlanMhS = (TextView) view.findViewById(R.id.plan_btc_mhs);
        tvBtcPerMin = (TextView) view.findViewById(R.id.plan_btc_per_min);
        balanceText = (TextView) view.findViewById(R.id.tvBalance);
        tvTransaction = (TextView) view.findViewById(R.id.tvTransaction);
        tvUpgrade = (TextView) view.findViewById(R.id.tvUpgrade);
        cardOffer1 = (CardView) view.findViewById(R.id.card_offer_1);
        cardOffer2 = (CardView) view.findViewById(R.id.card_offer_2);
        claimBitcoinBtn = (Button) view.findViewById(R.id.claim_bitcoin);

        tvTransaction.setOnClickListener(this);
        tvUpgrade.setOnClickListener(this);
        cardOffer1.setOnClickListener(this);
        cardOffer2.setOnClickListener(this);
        claimBitcoinBtn.setOnClickListener(this);

        // A stored rate of exactly 0 counts as unset and is seeded with the free rate; applyPlan
        // below may replace it straight away.
        if (PrefsStore.getDouble(getActivity(), "add_btc") == 0) {
            PrefsStore.saveDouble(getActivity(), "add_btc", AppHelper.rateFactor);

        }

        // Listens on the activity's fragment manager so that closing the upgrade flow, which
        // attaches an UpgradePlanFragment, reapplies whatever plan is now stored and refreshes the
        // rate and labels.
        getActivity().getSupportFragmentManager().registerCallbacks(new FragmentManagerCompat.Callbacks() {
            @Override
            public void onFragmentAttached(FragmentManagerCompat fm, Fragment f) {
                if (f instanceof UpgradePlanFragment){
                    super.onFragmentAttached(fm, f);
                    applyPlan(PrefsStore.getString(getActivity(),"usera_plan"));

                }else{
                    super.onFragmentAttached(fm, f);
                }

            }
        });

        // Applies the stored plan right away so the labels and rate match it before the first
        // tick.
        applyPlan(PrefsStore.getString(getActivity(),"usera_plan"));


        // Initialize loading dialog
        loadingDialog = new SpotsDialog(getActivity());
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        // The banner goes into R.id.adLayout and is destroyed in onDestroy.
        bannerAd = new AdView(getActivity(), getString(R.string.fb_banner_adid), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) view.findViewById(R.id.adLayout);
        adContainer.addView(bannerAd);
        bannerAd.loadAd();

        // One interstitial instance, created here and reused by every showAdThenOpen call.
        interstitialAd = new StartAppAd(getActivity());

        return this.view;
    }

    /**
     * Sets the per-second amount to rateFactor times 1, 2 or 4 for "free", "first_plan" or
     * "second_plan" and updates both labels; any other value leaves add_btc and the labels
     * unchanged. Example: "second_plan" stores rateFactor × 4, so each balanceTicker tick adds
     * four times the free amount.
     */
    private void applyPlan(String val){
        switch (val){
            case "free":{
                PrefsStore.saveDouble(getActivity(), "add_btc", AppHelper.rateFactor);

                tvPlanMhS.setText("128 MH/S (FREE)");
                tvBtcPerMin.setText("0.00000010 BTC/MIN");
                break;
            }
            case "first_plan":{
                PrefsStore.saveDouble(getActivity(), "add_btc", AppHelper.rateFactor*2);

                tvPlanMhS.setText("256 MH/S ");
                tvBtcPerMin.setText("0.00000020 BTC/MIN");
                break;
            }
            case "second_plan":{
                PrefsStore.saveDouble(getActivity(), "add_btc", AppHelper.rateFactor*4);

                tvPlanMhS.setText("512 MH/S ");
                tvBtcPerMin.setText("0.00000040 BTC/MIN");
                break;

            }
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    /**
     * Sends the balance before stopping, then removes both runnables so nothing ticks while
     * paused; onResume schedules them again.
     */
    @Override
    public void onPause() {
        ((MainActivity) getActivity()).sendBitcoinBalance();

        if (handler != null) {
            handler.removeCallbacks(balanceTicker);
            handler.removeCallbacks(apiRefresher);
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        // The first tick comes after 1 s and the first refresh after 60 s. Because onPause removes
        // both, each resume starts one chain of each runnable.
        if (handler != null) {
            handler.postDelayed(balanceTicker, 1000);
            handler.postDelayed(apiRefresher, 60000);
        }

        super.onResume();
    }

    /**
     * Dispatches on the clicked view's id; the upgrade and wallet views go through an interstitial
     * first, and the others open external screens directly.
     */
    public void onClick(View v) {

        Intent intent;

        switch (v.getId()) {
            case R.id.claim_bitcoin:{
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.claim-rewards.example/"));
                // NEW_TASK | NEW_DOCUMENT opens the target in its own task and its own recents
                // entry, separate from this app's stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                startActivity(intent);
                break;
            }
            case R.id.tvUpgrade:{
                showAdThenOpen(0);
                break;
            }
            case R.id.tvTransaction:{
                showAdThenOpen(1);
                break;
            }
            case R.id.card_offer_1:{
                // The break sits after the braces, which behaves the same as a break inside them.
                openStore("com.litecoin.miner.ltc");
            }
            break;
            case R.id.card_offer_2:{
                openStore("com.ethereum.miner.eth");
            }
            break;

        }

    }

    /**
     * getPackageInfo throws when the store app is not installed. The method then falls back from
     * the market: scheme to the store's https page, so the link still opens in a browser.
     */
    private void openStore(String packageName) {

        String url;
        try {
            getActivity().getPackageManager().getPackageInfo("com.android.vending", 0);
            url = "market://details?id=" + packageName;
        } catch (Exception e) {
            e.printStackTrace();
            url = "https://play.google.com/store/apps/details?id=" + packageName;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        startActivity(intent);

    }

    // screen: 1 opens the wallet, 0 opens the upgrade plans
    private void showAdThenOpen(final int screen){

        // Shows the dialog, then loads an interstitial. Whether the ad is closed, fails to show or
        // fails to load, the same step runs 400 ms later: it adds WalletFragment when screen is 1
        // or UpgradePlanFragment when screen is 0, and any other value adds nothing.
        loadingDialog.show();

        final AdDisplayListener stListner = new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {

                // The 400 ms delay runs after the ad closes; the getActivity() check skips the
                // transaction if the fragment detached during the ad.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            FragmentManagerCompat fm = getActivity().getSupportFragmentManager();
                            // Each transaction follows the order begin, add tagged with the class
                            // name, end, then commit.
                            transaction = fm.beginTransaction();

                            if (screen == 1){

                                WalletFragment fragement = new WalletFragment();
                                transaction.begin();
                                transaction.add(fragement, fragement.getClass().getName());
                                transaction.end();
                                transaction.commit();

                            }else if(screen == 0){
                                UpgradePlanFragment fragement = new UpgradePlanFragment();
                                transaction.begin();
                                transaction.add(fragement, fragement.getClass().getName());
                                transaction.end();
                                transaction.commit();
                            }

                        }
                    }
                },400);
            }

            @Override
            public void adDisplayed(Ad ad) {

            }

            @Override
            public void adClicked(Ad ad) {

            }

            @Override
            public void adNotDisplayed(Ad ad) {
                // Shown ad that could not be displayed: navigate anyway so the tap still leads
                // somewhere.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            FragmentManagerCompat fm = getActivity().getSupportFragmentManager();
                            transaction = fm.beginTransaction();

                            if (screen == 1){

                                WalletFragment fragement = new WalletFragment();
                                transaction.begin();
                                transaction.add(fragement, fragement.getClass().getName());
                                transaction.end();
                                transaction.commit();

                            }else if(screen == 0){
                                UpgradePlanFragment fragement = new UpgradePlanFragment();
                                transaction.begin();
                                transaction.add(fragement, fragement.getClass().getName());
                                transaction.end();
                                transaction.commit();
                            }

                        }
                    }
                },400);
            }
        };

        interstitialAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                // The dialog is dismissed before showAd so it does not stay on screen over or
                // behind the ad.
                loadingDialog.dismiss();
                interstitialAd.showAd(stListner);
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                // On load failure the dialog is closed and the screen opens without an ad after
                // the same 400 ms delay.
                loadingDialog.dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            FragmentManagerCompat fm = getActivity().getSupportFragmentManager();
                            transaction = fm.beginTransaction();

                            if (screen == 1){

                                WalletFragment fragement = new WalletFragment();
                                transaction.begin();
                                transaction.add(fragement, fragement.getClass().getName());
                                transaction.end();
                                transaction.commit();

                            }else if(screen == 0){
                                UpgradePlanFragment fragement = new UpgradePlanFragment();
                                transaction.begin();
                                transaction.add(fragement, fragement.getClass().getName());
                                transaction.end();
                                transaction.commit();
                            }

                        }
                    }
                },400);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner is destroyed after super.onDestroy(), once the fragment is already torn down.
        bannerAd.destroy();
        if (facebookInterstitialAd != null) {
            // release the ad's internal controller
            if (facebookInterstitialAd.abZ != null) {
                // The field is nulled after destroy(true), so a later onDestroy finds it null and
                // does not destroy it twice.
                facebookInterstitialAd.abZ.destroy(true);
                facebookInterstitialAd.abZ = null;
            }
        }
    }
}
