/*
 * Collects a payout destination and sends a fixed 0.01 BTC withdrawal request for the stored user
 * id. The 0.01 is deducted from the locally stored balance only when the server answers with
 * status "1". The balance label is refreshed every second by a self-reposting runnable. Choosing a
 * payout method clears the input and switches its keyboard type and hint. A progress dialog covers
 * the network call and is dismissed on both response and failure.
 */
package app.ads.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bitcoinminer.free.earnBTC.R;
import com.welrora.apis.API;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import dmax.dialog.SpotsDialog;

import java.text.DecimalFormat;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class WithdrawFragment extends Fragment
{
    private ImageView backButton;
    private TextView balanceText;
    private RadioButton bitcoinRadio;
    private RadioButton paytmRadio;
    private RadioButton paypalRadio;
    private RadioGroup radioGroup;
    EditText addressInput;
    private Button submitButton;

    SpotsDialog progressDialog;

    /**
     * Eleven fraction digits with trailing zeros dropped, so 0.0123 shows as 0.0123.
     */
    private DecimalFormat balanceFormat = new DecimalFormat("#.###########");
    private Handler handler = new Handler();


    /**
     * Keeps the label in step with balance changes made elsewhere, such as the deduction after a
     * successful withdrawal; the loop stops by not reposting once the activity is gone.
     */
    Runnable balanceUpdater = new Runnable()
    {
        @Override
        public void run()
        {
            if(getActivity() == null) return;

            balanceText.setText(""+ balanceFormat.format(PrefsStore.getDouble(getActivity(), "balance")));
            // Reposts itself one second later; the first run comes from the post in onCreateView.
            handler.postDelayed(this, 1*1000);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View mView = inflater.inflate(R.layout.fragment_withdraw_in, container, false);

        progressDialog = new SpotsDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        backButton = mView.findViewById(R.id.imageView_withdraw_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        balanceText = mView.findViewById(R.id.textView_redeem_balance);
        bitcoinRadio = mView.findViewById(R.id.radio_bitcoin);
        paytmRadio = mView.findViewById(R.id.radio_paytm);
        paypalRadio = mView.findViewById(R.id.radio_paypal);
        radioGroup = mView.findViewById(R.id.radio_group);
        addressInput = mView.findViewById(R.id.editText_withdraw_wallet_address);
        submitButton = mView.findViewById(R.id.button_withdraw_submit);

        balanceText.setText(""+ balanceFormat.format(PrefsStore.getDouble(getActivity(), "balance")));
        handler.post(balanceUpdater);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 0.01 threshold is also the amount deducted later: a balance of 0.015 passes
                // and ends at 0.005 after success, while 0.009 only gets the toast.
                if(PrefsStore.getDouble(getActivity(), "balance") >= 0.01)
                {
                    // Input that is only whitespace counts as empty, but the untrimmed text is
                    // what gets sent.
                    if (addressInput.getText().toString().trim().isEmpty()) {
                        addressInput.setError("Please enter your payment detail.");
                        addressInput.requestFocus();
                    } else {
                        // The address is read once here, so later edits do not change the queued
                        // request.
                        final String address = addressInput.getText().toString();
                        // Shows the spinner only if it is not already up; both callbacks dismiss
                        // it with a matching guard.
                        if (progressDialog != null && !progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        try {
                            API service = RetrofitClient.create(API.class, false);
                            Call<ResponseBody> call = service.withdrawBitcoin("bt_makerequest.php",
                                    PrefsStore.getString(getActivity(), "userid"), address);
                            call.enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    try {
                                        // The body is read as a string and parsed as JSON; a
                                        // missing body or malformed JSON lands in the catch below
                                        // and shows the generic error.
                                        String responseString = response.body().string();
                                        JSONObject obj = new JSONObject(responseString);
                                        // Only the exact string "1" counts as success; any other
                                        // status shows the server's msg and leaves the balance
                                        // unchanged.
                                        if (obj.getString("status").equals("1")) {
                                            Double balance = PrefsStore.getDouble(getActivity(), "balance");
                                            // Deducts locally after the server accepts; the
                                            // updater shows the new value within a second.
                                            PrefsStore.saveDouble(getActivity(), "balance", balance - 0.01);
                                            try {
                                                Toast.makeText(getActivity(), "" + obj.getString("msg"), Toast.LENGTH_SHORT).show();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            Toast.makeText(getActivity(), "" + obj.getString("msg"), Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(addressInput.getContext(), "Something went wrong please try again.", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    // A network or conversion failure leaves the balance untouched
                                    // and shows a generic retry message.
                                    Toast.makeText(addressInput.getContext(), "Something went wrong please try again.", Toast.LENGTH_SHORT).show();
                                }

                            });

                        } catch (Exception e) {
                            // Errors while building or queuing the request are only logged.
                            e.printStackTrace();
                        }

                    }
                }
                else
                {
                    Toast.makeText(getActivity(), "You Don't have enough BTC balance to withdraw required 0.01 BTC.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Paytm switches the field to a phone keypad, while PayPal and Bitcoin both use the
        // email-address text type; each change clears text typed for the previous method.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if(radioGroup.getCheckedRadioButtonId() == R.id.radio_paytm){
                    addressInput.setInputType(InputType.TYPE_CLASS_PHONE);
                    addressInput.setText("");
                    addressInput.setHint("Enter paytm number");


                } else if (radioGroup.getCheckedRadioButtonId() == R.id.radio_paypal){
                    addressInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    addressInput.setText("");
                    addressInput.setHint("Enter paypal email address");
                }
                else if (radioGroup.getCheckedRadioButtonId() == R.id.radio_bitcoin)
                {
                    addressInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    addressInput.setText("");
                    addressInput.setHint("Enter Bitcoin wallet address");
                }
            }
        });

        AdView bannerAd = new AdView(getActivity(), getString(R.string.fb_transaction_view_banner_adid), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) mView.findViewById(R.id.adLayout);
        adContainer.addView(bannerAd);

        return mView;
    }

}
