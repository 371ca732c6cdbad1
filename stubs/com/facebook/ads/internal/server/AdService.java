package com.facebook.ads.internal.server;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.ads.internal.protocol.AdSlot;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the ad network's ad server. It answers every placement with the same placeholder
 * creative (a grey box reading "Ad", sized to the slot) and an empty placement id with no fill, as
 * the JSON response the controller parses; the answer comes later on the main looper, as a network's would.
 */
public final class AdService {
    public interface Callback {
        void onResponse(Response response);
    }

    /** The server's answer: payload is the JSON text. */
    public static final class Response {
        public final String payload;

        Response(String payload) {
            this.payload = payload;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void request(String placementId, AdSlot slot, final Callback callback) {
        final Response response = new Response(answer(placementId, slot));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(response);
            }
        });
    }

    private static String answer(String placementId, AdSlot slot) {
        try {
            if (TextUtils.isEmpty(placementId)) {
                return new JSONObject().put("error", new JSONObject().put("code", 1001).put("message", "No fill")).toString();
            }
            String width = slot.width < 0 ? "100%" : slot.width + "px";
            String markup = "<html><body style=\"margin:0\"><div data-placement=\"" + TextUtils.htmlEncode(placementId)
                    + "\" style=\"width:" + width + ";height:" + slot.height + "px;background:#9e9e9e;color:#fff;"
                    + "font:bold 20px sans-serif;text-align:center;line-height:" + slot.height + "px\">Ad</div></body></html>";
            JSONObject definition = new JSONObject().put("viewability_check_interval", 1000)
                    .put("min_viewability_percentage", 50).put("min_viewability_duration", 1000);
            JSONObject data = new JSONObject().put("markup", markup)
                    .put("request_id", UUID.randomUUID().toString()).put("client_token", "");
            return new JSONObject().put("ad", new JSONObject().put("adapter", "AN")
                    .put("definition", definition).put("data", data)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
