package app.ads.adapter;

public class UserProfile {

    @JsonName("id")
    public String userId;

    @JsonName("name")
    public String name;

    @JsonName("email")
    public String email;

    @JsonName("picture")
    public Picture picture;

    public static final class Picture {
        @JsonName("data")
        public Data data;

        public static final class Data {
            @JsonName("url")
            public String url;
        }
    }
}
