package app.ads.adapter;

public final class LoginResponse
{
    @JsonName("status")
    public String status;

    @JsonName("msg")
    public String msg;

    @JsonName("user")
    public UserInfo user;

    public static final class UserInfo
    {
        @JsonName("name")
        public String name;

        @JsonName("email")
        public String email;

        @JsonName("user_id")
        public String userId;

        @JsonName("image")
        public String image;

        @JsonName("balance")
        public String balance;

        /** "1" while the user has not given a referral code yet. */
        @JsonName("need_referral")
        public String needsReferral;
    }
}
