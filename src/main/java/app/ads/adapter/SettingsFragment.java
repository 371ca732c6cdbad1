/*
 * Shows the signed-in user's name, email and profile picture from preferences, plus rows for
 * sign-out, rating, checking for updates, feedback email and withdraw history. Sign-out clears all
 * preferences and hands over to LoginActivity. Withdraw history opens only after an interstitial
 * ad is closed, fails to show or fails to load. Email feedback goes to a single fixed address,
 * aimed at the package com.google.android.gm when one of its activities matches.
 */
package app.ads.adapter;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bitcoinminer.free.earnBTC.R;
import com.welrora.btcminer.LoginActivity;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import dmax.dialog.SpotsDialog;

import java.util.List;

public class SettingsFragment extends Fragment implements View.OnClickListener{

    private Button signOut;
    private TextView tvUserName, tvUserEmail;
    private ImageView ivImage;
    private LinearLayout layRateUs,layHistory,layCheckUpdate,layFeedback;

    /**
     * The dialog is shown while the history interstitial loads and closed by the load callbacks.
     */
    SpotsDialog loadingDialog;
    StartAppAd interstitialAd;
    AdView bannerAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_setting, container, false);

        // Initialize loading dialog
        loadingDialog = new SpotsDialog(getActivity());
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);


        interstitialAd = new StartAppAd(getActivity());

        String userName = PrefsStore.getString(getActivity(),"name");
        String userEmail = PrefsStore.getString(getActivity(),"email");
        String userprofile = PrefsStore.getString(getActivity(),"profile_image");

        ivImage = (ImageView) view.findViewById(R.id.ivImage);
        signOut = (Button) view.findViewById(R.id.btnSignout);
        tvUserName = (TextView) view.findViewById(R.id.tvUserName);
        tvUserEmail = (TextView) view.findViewById(R.id.tvUserEmail);
        layRateUs = (LinearLayout) view.findViewById(R.id.layRateUs);
        // This value is overwritten below by the stored "name", so the screen ends up showing
        // "name".
        tvUserName.setText(PrefsStore.getString(getActivity(), "username"));

        signOut.setOnClickListener(this);
        layRateUs.setOnClickListener(this);

        bannerAd = new AdView(getActivity(), getString(R.string.fb_banner_adid), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) view.findViewById(R.id.adLayout);
        adContainer.addView(bannerAd);
        bannerAd.loadAd();

        tvUserName.setText(userName);
        tvUserEmail.setText(userEmail);

        // A null profile path builds a request with no uri, leaving only the placeholder. A blank
        // path such as "  " throws, and the catch skips loading, so the view keeps its layout
        // image.
        try {
            Picasso picasso = Picasso.with(getActivity());
            ImageRequest request;
            if (userprofile == null) {
                request = new ImageRequest(picasso, null);
            } else {
                if (userprofile.trim().length() == 0) {
                    throw new IllegalArgumentException("Path must not be empty.");
                }
                Uri uri = Uri.parse(userprofile);
                request = new ImageRequest(picasso, uri);
            }
            // default profile image while loading
            if (!request.placeholderAllowed) {
                throw new IllegalStateException("Already explicitly declared as no placeholder.");
            }
            if (request.placeholderDrawable != null) {
                throw new IllegalStateException("Placeholder image already set.");
            }
            request.placeholderResId = R.drawable.ic_default_profile;
            // Starts the load with the default image as placeholder and no completion callback.
            request.into(ivImage, null);
        }catch (Exception e){
            e.printStackTrace();
        }

        layHistory = (LinearLayout) view.findViewById(R.id.ll_withdraw_history);
        layCheckUpdate = (LinearLayout) view.findViewById(R.id.ll_check_update);
        layFeedback = (LinearLayout) view.findViewById(R.id.ll_feedback);

        // "Check update" opens the same rating flow as the rate-us row.
        layCheckUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppHelper.rateApp(getActivity());
            }
        });

        layFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Lists the activities that accept a text/html ACTION_SEND and picks the first one
                // from package com.google.android.gm with a non-empty name, to target it
                // explicitly.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("text/html");

                List<ResolveInfo> matches = getActivity().getPackageManager().queryIntentActivities(emailIntent, 0);
                String className = null;
                for (ResolveInfo info : matches) {
                    if (info.activityInfo.packageName.equals("com.google.android.gm")) {
                        className = info.activityInfo.name;

                        if (className != null && !className.isEmpty()) {
                            break;
                        }
                    }
                }
                // With no match the intent stays implicit and the system resolves it; if nothing
                // handles ACTION_SEND, startActivity throws ActivityNotFoundException.
                if (className != null) {
                    emailIntent.setClassName("com.google.android.gm", className);
                }
                emailIntent.putExtra(
                        Intent.EXTRA_EMAIL, new String[] {
                                "feedback@miner-support.example"
                        }
                );
                emailIntent.putExtra(
                        Intent.EXTRA_SUBJECT, "Bitcoin Miner - Earn Free BTC FeedBack"
                );

                startActivity(emailIntent);
            }
        });


        layHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // One HistoryFragment is built per tap, before the ad loads, so whichever callback
                // fires adds this same instance.
                final Fragment receiverFragment = new HistoryFragment();
                loadingDialog.show();

                final AdDisplayListener stListner = new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() != null) {
                                    // Unlike HomeFragment, each callback uses its own local
                                    // transaction: begin, add tagged with the class name, end,
                                    // commit.
                                    FragmentTransactionCompat transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                    transaction.begin();
                                    transaction.add(receiverFragment, receiverFragment.getClass().getName());
                                    transaction.end();
                                    transaction.commit();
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
                        // Ad not shown: open history anyway after the same 400 ms delay.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() != null) {
                                    FragmentTransactionCompat transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                    transaction.begin();
                                    transaction.add(receiverFragment, receiverFragment.getClass().getName());
                                    transaction.end();
                                    transaction.commit();
                                }
                            }
                        },400);
                    }
                };

                interstitialAd.loadAd(new AdEventListener() {
                    @Override
                    public void onReceiveAd(Ad ad) {
                        // The dialog closes before the ad is shown so the ad is not covered.
                        loadingDialog.dismiss();
                        interstitialAd.showAd(stListner);
                    }

                    @Override
                    public void onFailedToReceiveAd(Ad ad) {
                        // Load failure closes the dialog and opens history without an ad.
                        loadingDialog.dismiss();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() != null) {
                                    FragmentTransactionCompat transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                    transaction.begin();
                                    transaction.add(receiverFragment, receiverFragment.getClass().getName());
                                    transaction.end();
                                    transaction.commit();
                                }
                            }
                        },400);
                    }
                });
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        // Destroys the banner created in onCreateView before the fragment's teardown.
        bannerAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.btnSignout:{

                // Preferences are cleared before LoginActivity starts, and finish() removes the
                // host so Back cannot return to the signed-in screens.
                PrefsStore.clearAll(getActivity());
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
                break;
            }

            case R.id.layRateUs:{

                AppHelper.rateApp(getActivity());
                break;
            }


        }
    }
}
