package app.ads.adapter;

/** Receives a Google Play services call's result on the main looper. */
public interface ResultCallback {

    void onResult(Result result);
}
