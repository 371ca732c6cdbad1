package app.ads.adapter;

import com.facebook.FacebookException;

/** What a Facebook sign-in reports: its result, a cancel or an error. */
public interface FacebookCallback {

    void onSuccess(Object result);

    void onCancel();

    void onError(FacebookException exception);
}
