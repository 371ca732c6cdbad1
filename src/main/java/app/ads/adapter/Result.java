package app.ads.adapter;

/** A Google Play services call's result. */
public interface Result {
}
