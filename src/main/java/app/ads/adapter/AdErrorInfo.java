package app.ads.adapter;

/**
 * An ad error as the controller reports it to AdAdapterBase.handleEvent: a code and a message.
 */
public final class AdErrorInfo {
    static final AdErrorInfo LOAD_FAILED = new AdErrorInfo(2001, "Ad failed to load");

    public final int code;
    public final String message;

    AdErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
