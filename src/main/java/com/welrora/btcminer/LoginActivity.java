/*
 * Login screen that lets the user sign in with Facebook or Google and then registers the account
 * with the app's server. Button clicks start either provider's flow, and the results come back
 * through onActivityResult, which passes every result to the Facebook callback manager and handles
 * the Google result for request code 9001. Both paths end in loginUser, which posts the profile to
 * bt_login.php, stores the returned user in PrefsStore and opens the referral or main screen.
 * onCreate must run first, because it builds both helpers and registers the Facebook callback that
 * onActivityResult depends on.
 */
package com.welrora.btcminer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bitcoinminer.free.earnBTC.R;
import com.welrora.apis.API;
import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.Validate;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.gson.internal.Primitives;
import com.google.gson.stream.JsonReader;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import dmax.dialog.SpotsDialog;

import app.ads.adapter.FacebookLoginHelper;
import app.ads.adapter.Gson;
import app.ads.adapter.GoogleAuth;
import app.ads.adapter.GoogleSignInHelper;
import app.ads.adapter.GoogleSignInResult;
import app.ads.adapter.LoginResponse;
import app.ads.adapter.PrefsStore;
import app.ads.adapter.RetrofitClient;
import app.ads.adapter.UserProfile;

import java.io.StringReader;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView facebookButton, googleButton;
    /**
     * Holds the callback manager, token and profile trackers and the login callback set up in
     * onCreate.
     */
    FacebookLoginHelper facebookLogin;
    SpotsDialog progressDialog;
    /**
     * Google helper whose googleApiClient is connected on click and signed out after a successful
     * server login.
     */
    GoogleSignInHelper googleLogin;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        progressDialog = new SpotsDialog(this);
        facebookButton = (ImageView) findViewById(R.id.ivFacebook);
        googleButton = (ImageView) findViewById(R.id.ivGoogle);
        facebookLogin = new FacebookLoginHelper(this);
        // A CallbackManagerImpl is assigned because the login callback is put directly into its
        // callbacks map below.
        facebookLogin.callbackManager = new CallbackManagerImpl();
        // Clear any previous Facebook session
        LoginManager manager = LoginManager.getInstance();
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
        manager.setExpressLoginStatus(false);
        // Register the login callback for the Facebook login request code
        LoginManager registerManager = LoginManager.getInstance();
        FacebookLoginHelper.FacebookCallbackAdapter facebookCallback = new FacebookLoginHelper.FacebookCallbackAdapter(facebookLogin);
        if (!(facebookLogin.callbackManager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        CallbackManagerImpl callbackManager = (CallbackManagerImpl) facebookLogin.callbackManager;
        // Keying the callback by the Login request code lets callbackManager.onActivityResult
        // route the Facebook login result to loginCallback.
        int requestCode = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode();
        LoginManager.ActivityResultCallback loginCallback = new LoginManager.ActivityResultCallback(registerManager, facebookCallback);
        Validate.notNull(loginCallback, "callback");
        callbackManager.callbacks.put(requestCode, loginCallback);
        // The token read here follows the reset above, so it starts out null.
        facebookLogin.accessTokenTracker = new FacebookLoginHelper.AccessTokenChangeListener(facebookLogin);
        facebookLogin.accessToken = AccessToken.getCurrentAccessToken();
        facebookLogin.profileTracker = new FacebookLoginHelper.ProfileChangeListener(facebookLogin);
        facebookLogin.callback = new FacebookLoginHelper.LoginCallback() {
            @Override
            public final void onSuccess(final LoginResult loginResult) {
                AccessToken token = loginResult.accessToken;
                Bundle parameters = new Bundle();
                parameters.putString("fields", "name,id,email,gender,picture.type(large)");
                new GraphRequest(token, "me", parameters, HttpMethod.GET, new FacebookLoginHelper.GraphResponseCallback(facebookLogin)).executeAsync();
            }
            @Override
            public final void onJsonSuccess(final JSONObject object) {
                Gson gson = new Gson();
                String json = object.toString();
                Object parsed;
                if (json == null) {
                    parsed = null;
                } else {
                    JsonReader reader = gson.newJsonReader(new StringReader(json));
                    parsed = gson.fromJson(reader, UserProfile.class);
                    Gson.assertFullConsumption(parsed, reader);
                }
                final UserProfile userProfile = Primitives.wrap(UserProfile.class).cast(parsed);
                loginUser(userProfile.name, userProfile.email, userProfile.userId, "f", userProfile.picture.data.url);
            }
            @Override
            public final void onError(final FacebookException exception) {
            }
        };
        facebookButton.setOnClickListener(this);
        googleLogin = new GoogleSignInHelper(this);
        googleLogin.callback = new GoogleSignInHelper.StatusCallback() {
            @Override
            public final void onResult(final Status status) {
            }
        };
        googleButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        facebookLogin.callbackManager.onActivityResult(requestCode, resultCode, data);
        // 9001 is the request code onClick uses for the Google sign-in intent; results with other
        // codes have already been offered to the Facebook manager above.
        if (9001 == requestCode) {
            GoogleSignInResult result = GoogleAuth.signInApi.getSignInResultFromIntent(data);
            if (result.status.isSuccess()) {
                GoogleSignInAccount acct = result.signInAccount;
                // A missing photo is sent as an empty string; "g" marks a Google login.
                if (acct.photoUrl != null) {
                    loginUser(acct.displayName, acct.email, acct.id, "g", acct.photoUrl.toString());
                } else {
                    loginUser(acct.displayName, acct.email, acct.id, "g", "");
                }
            }
        }
    }

    /**
     * Shows the progress dialog once, saves the provider's email, name and image locally before
     * the request, then posts them asynchronously to bt_login.php with userId sent as social_id.
     */
    private void loginUser(final String userName, final String userEmail, final String userId, String type, String image) {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        PrefsStore.saveString(LoginActivity.this, "email", userEmail);
        PrefsStore.saveString(LoginActivity.this, "name", userName);
        PrefsStore.saveString(LoginActivity.this, "profile_image", image);
        try {
            API retrofit = RetrofitClient.create(API.class, false);
            retrofit.login("bt_login.php", userName, userEmail, userId,type, image).enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, final Response<LoginResponse> response) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // A missing body, as Retrofit gives for an HTTP error status, is handled like
                    // a network failure with a null Throwable.
                    if (response.body() == null) {
                        onFailure(call, null);
                        return;
                    }
                    // Status "1" means success; any other value shows the server's msg in a
                    // dialog.
                    if (response.body().status.equals("1")) {
                        try {
                            // Signs the Google client out after success; any exception is only
                            // logged, so it cannot stop the login from completing.
                            GoogleSignInHelper signInHelper = googleLogin;
                            GoogleAuth.signInApi.signOut(signInHelper.googleApiClient).setResultCallback(new GoogleSignInHelper.ResultHandler(signInHelper));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The server's user record is stored under keys separate from the ones
                        // saved before the request, and the isloggedin flag is set.
                        LoginResponse.UserInfo userInfo = response.body().user;
                        PrefsStore.saveString(LoginActivity.this, "username",userInfo.name);
                        PrefsStore.saveString(LoginActivity.this, "useremail",userInfo.email);
                        PrefsStore.saveString(LoginActivity.this, "userid",userInfo.userId);
                        PrefsStore.saveString(LoginActivity.this, "image",userInfo.image);
                        PrefsStore.saveFlag(LoginActivity.this, "isloggedin");
                        PrefsStore.saveString(LoginActivity.this, "balance",userInfo.balance);
                        // needsReferral "1" sends the user to ReferralActivity instead of
                        // MainActivity; finish then drops this screen from the back stack in both
                        // cases.
                        if (userInfo.needsReferral.equals("1")) {
                            startActivity(new Intent(LoginActivity.this, ReferralActivity.class));
                        } else {
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        }
                        finish();
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        new LovelyStandardDialog(LoginActivity.this)
                                .setTopTitle("Error")
                                .setButtonsColorRes(R.color.colorPrimary)
                                .setMessage(response.body().msg)
                                .setNegativeButton("Ok", null)
                                .show();
                    }
                }
                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(LoginActivity.this, "Something went wrong please try again.", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // Reached only when building the client or enqueuing throws; failures of the request
            // itself go to onFailure.
            Toast.makeText(LoginActivity.this, "Something went wrong please try again.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivFacebook:
                // The result comes back through onActivityResult and the callback registered in
                // onCreate.
                FacebookLoginHelper.logIn(this);
                break;
            case R.id.ivGoogle: {
                GoogleSignInHelper signInHelper = googleLogin;
                // The client is connected before the sign-in intent is built; the request code
                // 9001 must match the check in onActivityResult.
                signInHelper.googleApiClient.connect();
                Intent intent = GoogleAuth.signInApi.getSignInIntent(signInHelper.googleApiClient);
                signInHelper.activity.startActivityForResult(intent, 9001);
                break;
            }
        }
    }
}
