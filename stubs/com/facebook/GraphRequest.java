package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.ads.adapter.GraphResponseData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's Graph request (sign-in service, not rebuilt): "me" answers the
 * requested fields from the user the token's sign-in handed back, without network, on the main looper.
 */
public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponseData response);
    }

    final AccessToken token;
    final String path;
    final Bundle parameters;
    final Callback callback;

    public GraphRequest(AccessToken token, String path, Bundle parameters, HttpMethod method, Callback callback) {
        this.token = token;
        this.path = path;
        this.parameters = parameters;
        this.callback = callback;
    }

    public void executeAsync() {
        final GraphResponseData response = new GraphResponseData(answer());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(response);
            }
        });
    }

    // The fields of "me" that the signed-in user has; null when there is no user to answer for.
    private JSONObject answer() {
        if (token == null || !"me".equals(path)) {
            return null;
        }
        String fields = parameters == null ? null : parameters.getString("fields");
        JSONObject object = new JSONObject();
        try {
            for (String field : (fields == null ? "id,name" : fields).split(",")) {
                String name = field.trim().split("[.{]")[0];
                String value = token.user.getString(name);
                if (value != null) {
                    object.put(name, "picture".equals(name) ? new JSONObject().put("data", new JSONObject().put("url", value)) : value);
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return object;
    }
}
