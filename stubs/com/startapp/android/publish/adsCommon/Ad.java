// Stand-in for the StartApp ad SDK (an ad service, not rebuilt): an ad with its error message.
package com.startapp.android.publish.adsCommon;

public class Ad {

    protected String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
