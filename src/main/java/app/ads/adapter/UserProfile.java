/*
 * Gson target for a user-profile JSON object; the id, name and email keys fill the flat fields,
 * and the nested picture object fills the inner classes.
 */
package app.ads.adapter;

import com.google.gson.annotations.SerializedName;

public class UserProfile {

    @SerializedName("id")
    public String userId;

    @SerializedName("name")
    public String name;

    @SerializedName("email")
    public String email;

    @SerializedName("picture")
    public Picture picture;

    /**
     * Mirrors the JSON nesting picture → data → url, so the image address is read as
     * profile.picture.data.url, and any level absent from the JSON stays null.
     */
    public static final class Picture {
        @SerializedName("data")
        public Data data;

        public static final class Data {
            @SerializedName("url")
            public String url;
        }
    }
}
