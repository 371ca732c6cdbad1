/*
 * Retrofit service interface declaring the app's HTTP calls: form-encoded POSTs for login,
 * referral, balance, withdrawal, deposit and withdrawal history, plus a GET that reads an INR
 * price JSON. Several calls take the server script name as a path segment, so the caller picks the
 * endpoint, for example "bt_login.php" from LoginActivity.
 */
package com.welrora.apis;

import app.ads.adapter.ApiResponse;
import app.ads.adapter.LoginResponse;
import app.ads.adapter.PriceResponse;
import app.ads.adapter.TransactionList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface API {

    /**
     * The method argument replaces {method} in the relative URL; the other arguments are sent as
     * form fields.
     */
    @FormUrlEncoded
    @POST("{method}")
    Call<LoginResponse> login(@Path("method") String method,
                              @Field("name") String name,
                              @Field("email") String email,
                              @Field("social_id") String socialId,
                              @Field("type") String type,
                              @Field("image") String image);

    @FormUrlEncoded
    @POST("bt_add_referral.php")
    Call<ApiResponse> addReferral(@Field("user_id") String userId,
                                  @Field("code") String password);

    /**
     * Sends the same fields to the same script as addReferral.
     */
    @FormUrlEncoded
    @POST("bt_add_referral.php")
    Call<ApiResponse> getCurrentBalance(@Field("user_id") String userId,
                                        @Field("code") String password);

    /**
     * Fixed relative path resolved against the client's base URL, with no parameters.
     */
    @GET("INR.json")
    Call<PriceResponse> getCurrentPrice();

    /**
     * Returns the raw ResponseBody, so the caller must parse the reply itself.
     */
    @FormUrlEncoded
    @POST("{method}")
    Call<ResponseBody> withdrawBitcoin(@Path("method") String method,
                                   @Field("user_id") String userId,
                                   @Field("address") String address);

    @FormUrlEncoded
    @POST("{method}")
    Call<ResponseBody> addBitcoin(
            @Path("method") String method,
            @Field("user_id") String userId,
            @Field("amount") String amount,
            @Field("tnx_id") String tnxId,
            @Field("sig") String sig);

    @FormUrlEncoded
    @POST("{method}")
    Call<TransactionList> withdrawHistory(
            @Path("method") String method,
            @Field("user_id") String userId);
}
