/*
 * Shows three plans, marks the one stored under "usera_plan" with its icon, and lets the user buy
 * another plan by paying from the locally stored balance. A click on a plan text checks the
 * balance against a fixed price, then opens a confirmation dialog. Confirming writes the new plan,
 * subtracts the price from the stored balance and refreshes the icons. A fixed-height banner ad is
 * loaded into the layout's ad container at creation and destroyed with the fragment.
 */
package app.ads.adapter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bitcoinminer.free.earnBTC.R;
import com.welrora.model.CustomTextView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public final class UpgradePlanFragment extends Fragment implements View.OnClickListener
{
    ImageView backButton;
    ImageView freePlanIcon;
    ImageView firstPlanIcon;
    ImageView secondPlanIcon;

    CustomTextView freePlanText;
    CustomTextView firstPlanText;
    CustomTextView secondPlanText;

    AdView bannerAd;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_ugradeplan, container, false);

        backButton = (ImageView)mView.findViewById(R.id.ivBack);
        freePlanText = (CustomTextView) mView.findViewById(R.id.tvPlan1);
        firstPlanText = (CustomTextView) mView.findViewById(R.id.tvplan2);
        secondPlanText = (CustomTextView) mView.findViewById(R.id.tvPlan3);
        freePlanIcon = (ImageView)mView.findViewById(R.id.iv_offer_1);
        firstPlanIcon = (ImageView)mView.findViewById(R.id.iv_offer_2);
        secondPlanIcon = (ImageView)mView.findViewById(R.id.iv_offer_3);

        backButton.setOnClickListener(this);
        freePlanText.setOnClickListener(this);
        firstPlanText.setOnClickListener(this);
        secondPlanText.setOnClickListener(this);

        // Marks the stored plan at creation; a plan name that matches none of the three cases
        // leaves every icon in its layout state.
        updatePlanVisibility(PrefsStore.getString(getActivity(), "usera_plan"));

        bannerAd = new AdView(getActivity(), getString(R.string.fb_upgrade_view_banner_adid), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) mView.findViewById(R.id.adLayout);
        adContainer.addView(bannerAd);
        bannerAd.loadAd();

        return mView;
    }

    /**
     * For a known plan name, makes that plan's icon visible and hides the other two; names are
     * compared exactly, so "Free" or any other string changes nothing.
     */
    private void updatePlanVisibility(String planName)
    {
        switch (planName)
        {
            case "free":
                freePlanIcon.setVisibility(View.VISIBLE);
                firstPlanIcon.setVisibility(View.INVISIBLE);
                secondPlanIcon.setVisibility(View.INVISIBLE);
                break;
            case "first_plan":
                freePlanIcon.setVisibility(View.INVISIBLE);
                firstPlanIcon.setVisibility(View.VISIBLE);
                secondPlanIcon.setVisibility(View.INVISIBLE);
                break;
            case "second_plan":
                freePlanIcon.setVisibility(View.INVISIBLE);
                firstPlanIcon.setVisibility(View.INVISIBLE);
                secondPlanIcon.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onDestroy()
    {
        // Releases the banner created in onCreateView before the fragment itself is torn down.
        bannerAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()){
            case R.id.ivBack:
                getActivity().onBackPressed();
                break;
            case R.id.tvPlan1:
                // The free plan costs nothing, so it skips the balance check and goes straight to
                // confirmation.
                confirmPurchase("free", 0.0);
                break;
            case R.id.tvplan2:
                // A balance of exactly 0.001 is enough; below it only a toast is shown and no
                // dialog opens.
                if(PrefsStore.getDouble(getActivity(), "balance") >= 0.001)
                {
                    confirmPurchase("first_plan", 0.001);
                }
                else
                {
                    Toast.makeText(getActivity(), "No enough BTC for buy this plan", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tvPlan3:
                // Same check as the first plan at twice the price: a balance of 0.0015 can buy the
                // first plan but gets the toast here.
                if(PrefsStore.getDouble(getActivity(), "balance") >= 0.002)
                {
                    confirmPurchase("second_plan", 0.002);
                }
                else
                {
                    Toast.makeText(getActivity(), "No enough BTC for buy this plan", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Builds and shows a non-cancelable confirmation; the purchase happens only in the click
     * handler attached to the positive button after show().
     */
    private void confirmPurchase(final String plan, final Double price)
    {
        ConfirmDialog.Builder dlgAlert = new ConfirmDialog.Builder(getActivity());
        dlgAlert.setTitle("Buy Plan");
        dlgAlert.setMessage("Are you sure want to buy this plan?");

        // Back presses and outside taps cannot dismiss the dialog, so the user must choose BUY or
        // CANCEL.
        dlgAlert.params.cancelable = false;
        dlgAlert.setPositiveButton("BUY", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {

            }
        });

        dlgAlert.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        final ConfirmDialog dialog = dlgAlert.create();
        dialog.show();

        // Replaces the positive button's handler so the dialog stays open until the purchase is stored
        dialog.controller.positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                try {
                    // Stores the plan, then reads the balance and writes it back minus the price;
                    // buying the second plan from 0.0025 leaves 0.0005.
                    PrefsStore.saveString(getActivity(), "usera_plan", plan);
                    Double balance = PrefsStore.getDouble(getActivity(), "balance");
                    PrefsStore.saveDouble(getActivity(), "balance", balance - price);

                    // Refreshes the icons at once so the bought plan is marked without reopening
                    // the screen.
                    updatePlanVisibility(plan);
                }
                catch (Exception e)
                {
                    // A failure in any store step is only logged; steps already done stay written
                    // and the dialog still closes.
                    e.printStackTrace();
                }

                dialog.dismiss();
            }
        });

    }
}
