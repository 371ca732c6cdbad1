package app.ads.adapter;

import org.json.JSONObject;

/** A Graph request's answer from the Facebook sign-in stand-in: its JSON object, null when it had none. */
public final class GraphResponseData {

    public final JSONObject jsonObject;

    public GraphResponseData(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }
}
