/*
 * Maps a login reply through Gson annotations: a status, a message and a user object with profile
 * fields, all kept as strings.
 */
package app.ads.adapter;

import com.google.gson.annotations.SerializedName;

public final class LoginResponse
{
    @SerializedName("status")
    public String status;

    @SerializedName("msg")
    public String msg;

    @SerializedName("user")
    public UserInfo user;

    /**
     * This is the nested user object. Any field absent from the JSON stays null after Gson binds
     * it.
     */
    public static final class UserInfo
    {
        @SerializedName("name")
        public String name;

        @SerializedName("email")
        public String email;

        @SerializedName("user_id")
        public String userId;

        @SerializedName("image")
        public String image;

        @SerializedName("balance")
        public String balance;

        /** "1" while the user has not given a referral code yet. */
        @SerializedName("need_referral")
        public String needsReferral;
    }
}
