/*
 * Lets the user submit a referral code, which is sent with the stored user id. A success shows the
 * server's message and moves on to the main screen, while a rejection shows the server's message
 * in an error dialog. The "click here" text skips straight to the main screen. A progress dialog
 * covers the pending request and is hidden in both callbacks.
 */
package com.welrora.btcminer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bitcoinminer.free.earnBTC.R;
import com.welrora.apis.API;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import dmax.dialog.SpotsDialog;

import app.ads.adapter.ApiResponse;
import app.ads.adapter.PrefsStore;
import app.ads.adapter.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReferralActivity extends AppCompatActivity implements View.OnClickListener {
    Button submitButton;
    EditText referralCodeInput;
    TextView clickHereText;
    SpotsDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral);
        submitButton=(Button) findViewById(R.id.btn_submit);
        referralCodeInput=(EditText) findViewById(R.id.edt_referral_code);
        clickHereText=(TextView) findViewById(R.id.txt_click_here);

        // Submit clicks are handled by the activity's own onClick switch.
        submitButton.setOnClickListener(this);

        progressDialog=new SpotsDialog(this);


        // Opens the main screen and finishes this one, so back does not return here. A successful
        // referral reuses this path through performClick.
        clickHereText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ReferralActivity.this,MainActivity.class));
                finish();
            }
        });

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.btn_submit:
                // Empty input sets an error on the field and sends no request.
                if (!referralCodeInput.getText().toString().isEmpty()){
                    if(progressDialog != null) {
                        // The dialog is shown only if it is not already up, so repeated taps do
                        // not stack it.
                        if(!progressDialog.isShowing())
                            progressDialog.show();
                    }

                    try {
                        API api = RetrofitClient.create(API.class, false);
                        Call<ApiResponse> result = api.addReferral(PrefsStore.getString(this, "userid"), referralCodeInput.getText().toString());

                        result.enqueue(new Callback<ApiResponse>() {
                            @Override
                            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                                if (progressDialog != null) {
                                    if (progressDialog.isShowing())
                                        progressDialog.dismiss();
                                }

                                // A missing body, as with a non-2xx status or an unparsable reply,
                                // is routed to onFailure with a null throwable. onFailure does not
                                // read the throwable, so null is accepted, and the user gets the
                                // generic toast.
                                if (response.body() == null) {
                                    onFailure(call, null);
                                } else if (response.body().status.equals("1")) {

                                    Toast.makeText(ReferralActivity.this, response.body().msg, Toast.LENGTH_SHORT).show();
                                    clickHereText.performClick();
                                } else {
                                    new LovelyStandardDialog(ReferralActivity.this)
                                            .setTopColorRes(R.color.colorPrimary)
                                            .setTopTitle("Error")
                                            .setTopTitleColor(R.color.white)
                                            .setButtonsColorRes(R.color.colorPrimary)
                                            .setMessage(response.body().msg)
                                            .setNegativeButton("Ok", null)
                                            .show();
                                }
                            }

                            @Override
                            public void onFailure(Call<ApiResponse> call, Throwable t) {
                                // The same null-check-then-dismiss guard as in onResponse, since
                                // either callback may be the one that ends the request.
                                if (progressDialog != null) {
                                    if (progressDialog.isShowing())
                                        progressDialog.dismiss();
                                }
                                Toast.makeText(ReferralActivity.this, "Something went wrong please try again.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }catch (Exception e){
                        // Exceptions raised while building or enqueueing the call are caught here
                        // and only printed.
                        e.printStackTrace();
                    }
                }else {
                    referralCodeInput.setError("Referral Code is Empty");
                }
                break;
        }
    }
}
