/*
 * Holds the markup, client token and request id from a web-view ad's "data" object. A null object
 * gives an instance whose fields are all null.
 */
package app.ads.adapter;

import org.json.JSONObject;

/**
 * The "data" part of an ad response for web-view ads.
 */
public final class HtmlAdData {
    public String markup;
    public String clientToken;
    public String requestId;

    public static HtmlAdData fromJson(JSONObject json) {
        HtmlAdData data = new HtmlAdData();
        if (json != null) {
            // An absent key gives null through the fallback, and AdDataValidator rejects a null or
            // empty markup.
            data.markup = json.optString("markup", null);
            data.clientToken = json.optString("client_token", null);
            data.requestId = json.optString("request_id", null);
        }
        return data;
    }
}
