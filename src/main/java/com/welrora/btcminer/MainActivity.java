/*
 * Builds the main screen as three swipeable tab pages (home, invite, settings), each tab with its
 * own inflated icon-and-text view, and on every launch counts the start and offers the rate
 * dialog. It then loads a full-screen interstitial ad and shows it once it arrives. Pressing back
 * at the root asks the user to confirm exit. On yes, it shows the shared progress dialog while a
 * second interstitial loads, and closes after that ad is dismissed or fails. sendBitcoinBalance
 * posts the stored balance along with an id and hash derived from the stored user id.
 */
package com.welrora.btcminer;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bitcoinminer.free.earnBTC.R;
import com.welrora.apis.API;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import dmax.dialog.SpotsDialog;

import app.ads.adapter.AppHelper;
import app.ads.adapter.FragmentManagerCompat;
import app.ads.adapter.FragmentPagerAdapter;
import app.ads.adapter.HomeFragment;
import app.ads.adapter.InviteFragment;
import app.ads.adapter.MessageDialog;
import app.ads.adapter.PrefsStore;
import app.ads.adapter.RateDialogResources;
import app.ads.adapter.RateHelper;
import app.ads.adapter.RateNoThanksListener;
import app.ads.adapter.RateNowListener;
import app.ads.adapter.RateRemindLaterListener;
import app.ads.adapter.RateDismissListener;
import app.ads.adapter.RetrofitClient;
import app.ads.adapter.SettingsFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    InterstitialAd interstitialAd;
    SpotsDialog progressDialog;
    private RateHelper rateHelper;

    /**
     * Keeps up to ten fraction digits and drops trailing zeros, so 0.0000012300 formats as
     * "0.00000123" and 5.0 as "5".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.##########");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        StartAppAd.disableAutoInterstitial();
        StartAppAd.disableSplash();

        rateHelper = new RateHelper(this);
        viewPager = findViewById(R.id.viewPager);
        // Pages are added in this order, so positions 0, 1 and 2 match the getTabAt indexes used
        // for the custom tab views below.
        TabAdapter adapter = new TabAdapter(getSupportFragmentManager());
        adapter.addFragment(new HomeFragment(), getString(R.string.home));
        adapter.addFragment(new InviteFragment(), getString(R.string.invite));
        adapter.addFragment(new SettingsFragment(), getString(R.string.setting));
        viewPager.setAdapter(adapter);

        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);


        // Each tab gets its own freshly inflated view, because one view can belong to only one
        // parent. The custom view replaces the default title that setupWithViewPager took from the
        // adapter.
        View view = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        TextView tv = (TextView) view.findViewById(R.id.tvTab);
        ImageView image = view.findViewById(R.id.ivTab);
        tv.setText(R.string.home);
        image.setImageResource(R.drawable.ic_home);
        tabLayout.getTabAt(0).setCustomView(view);

        view = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tv = (TextView) view.findViewById(R.id.tvTab);
        image = view.findViewById(R.id.ivTab);
        tv.setText(getString(R.string.invite));
        image.setImageResource(R.drawable.ic_invite);
        tabLayout.getTabAt(1).setCustomView(view);

        view = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tv = (TextView) view.findViewById(R.id.tvTab);
        image = view.findViewById(R.id.ivTab);
        tv.setText(getString(R.string.profile));
        image.setImageResource(R.drawable.ic_setting);
        tabLayout.getTabAt(2).setCustomView(view);

        // A limit equal to the tab count (3) keeps every page alive, so switching tabs does not
        // rebuild the fragments.
        viewPager.setOffscreenPageLimit(tabLayout.getTabCount());


        // set plan
        if(  PrefsStore.getString(this,"usera_plan").equals("")){
            // This runs only when the stored plan is empty, so an existing non-empty plan is kept
            // across launches.
            PrefsStore.saveString(this, "usera_plan", "free");
        }

        // count this launch unless the user has rated or turned reminders off
        if (!rateHelper.prefs.getBoolean("KEY_WAS_RATED", false) && !rateHelper.prefs.getBoolean("KEY_NEVER_REMINDER", false)) {
            // The count defaults to 0 and is stored after incrementing, so the first counted
            // launch saves 1 and the third saves 3. The first-hit date is saved only while it
            // still reads -1, so it records the earliest counted launch.
            int launchTimes = rateHelper.prefs.getInt("KEY_LAUNCH_TIMES", 0);
            if (rateHelper.prefs.getLong("KEY_FIRST_HIT_DATE", -1L) == -1L) {
                rateHelper.saveFirstHitDate();
            }
            launchTimes++;
            rateHelper.saveLaunchTimes(launchTimes);
        }

        // show the rate dialog unless it is already on screen, or the user has rated or turned reminders off
        if (!(rateHelper.dialog != null && rateHelper.dialog.isShowing())
                && !rateHelper.prefs.getBoolean("KEY_WAS_RATED", false) && !rateHelper.prefs.getBoolean("KEY_NEVER_REMINDER", false)) {
            try {
                // The check above guarantees any old dialog is not showing, so it is dropped here.
                // If building below throws, the catch leaves dialog null and the next launch
                // rebuilds it.
                rateHelper.dialog = null;
                MessageDialog.Builder rateBuilder = new MessageDialog.Builder(rateHelper.mContext);
                rateBuilder.params.title = rateBuilder.params.mContext.getText(RateDialogResources.string.erd_title);
                rateBuilder.params.message = rateBuilder.params.mContext.getText(RateDialogResources.string.erd_message);
                // The negative, neutral and positive buttons map to no thanks, remind later and
                // rate now. A cancel (back or an outside tap) goes to the dismiss listener. All
                // four listeners receive the same rateHelper.
                RateNoThanksListener noThanksListener = new RateNoThanksListener(rateHelper);
                rateBuilder.params.negativeButtonText = rateBuilder.params.mContext.getText(RateDialogResources.string.erd_no_thanks);
                rateBuilder.params.negativeButtonListener = noThanksListener;
                RateRemindLaterListener remindLaterListener = new RateRemindLaterListener(rateHelper);
                rateBuilder.params.neutralButtonText = rateBuilder.params.mContext.getText(RateDialogResources.string.erd_remind_me_later);
                rateBuilder.params.neutralButtonListener = remindLaterListener;
                RateNowListener rateNowListener = new RateNowListener(rateHelper);
                rateBuilder.params.positiveButtonText = rateBuilder.params.mContext.getText(RateDialogResources.string.erd_rate_now);
                rateBuilder.params.positiveButtonListener = rateNowListener;
                rateBuilder.params.onCancelListener = new RateDismissListener(rateHelper);
                rateHelper.dialog = rateBuilder.create();
                rateHelper.dialog.show();
            } catch (Exception e) {
            }
        }


        // The dialog cannot be cancelled or dismissed by an outside tap, so it stays up while the
        // exit ad loads in onBackPressed. Only the ad callbacks close it.
        progressDialog=new SpotsDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // The launch interstitial is shown from onAdLoaded as soon as its content arrives.
        interstitialAd=new InterstitialAd(MainActivity.this,getString(R.string.fb_full_screen_adid));
        interstitialAd.loadAd();
        interstitialAd.adListener = new com.facebook.ads.AbstractAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                super.onAdLoaded(ad);
                interstitialAd.show();
            }
        };

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Holds fragments and titles in two parallel lists. addFragment appends to both, so index i in
     * each refers to the same page. Pages must be added before setAdapter, and positions at or
     * beyond getCount throw IndexOutOfBoundsException.
     */
    class TabAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragmentList = new ArrayList<>();
        private final List<String> titleList = new ArrayList<>();

        public TabAdapter(FragmentManagerCompat fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            fragmentList.add(fragment);
            titleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }

    /**
     * Reads the stored user id and balance, formats the balance with decimalFormat, and enqueues a
     * POST-style call to bt_add_bitcoin.php carrying the id, balance, derived unique id and hash.
     * Neither callback reads the result.
     */
    public void sendBitcoinBalance() {
        String userId = PrefsStore.getString(this, "userid");
        String uniqueId = AppHelper.makeUniqueId(userId);

        double balanceD = PrefsStore.getDouble(this, "balance");
        // The balance is formatted before hashing, so the hash covers the exact string that is
        // sent. For example, 0.5 is both hashed and sent as "0.5".
        String balance = decimalFormat.format(balanceD);
        String uniqueHash = AppHelper.hashWithSalt(userId, balance, uniqueId);

        API api = RetrofitClient.create(API.class, false);
        Call<ResponseBody> addBit = api.addBitcoin("bt_add_bitcoin.php", userId, balance, uniqueId, uniqueHash);

        addBit.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
        }

    }





    @Override
    public void onBackPressed() {
        // A zero back-stack count means there is no fragment transaction to pop. Only then does
        // back ask to exit; otherwise the default behaviour pops the stack.
        if(getSupportFragmentManager().getBackStackEntryCount() ==0) {
            MessageDialog.Builder builder = new MessageDialog.Builder(this);
            builder.setTitle("Alert");
            builder.setMessage("Are you sure you want to exit?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    progressDialog.show();
                    // The exit ad uses its own ad id and replaces the launch interstitial held in
                    // the field.
                    interstitialAd=new InterstitialAd(MainActivity.this,getString(R.string.fb_exit_full_screen_adid));
                    progressDialog.show();
                    interstitialAd.adListener = new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDismissed() {
                            finish();
                        }

                        @Override
                        public void onError(AdError adError) {
                            progressDialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            progressDialog.dismiss();
                            interstitialAd.show();
                        }
                    };

                    // Loading starts after the listener is assigned, so onAdLoaded and onError
                    // reach this listener.
                    interstitialAd.loadAd();

                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            MessageDialog alertDialog = builder.create();
            alertDialog.show();
        }
        else{
            super.onBackPressed();
        }

    }
}
