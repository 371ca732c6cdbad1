/*
 * Recognizes ad-click URLs and turns them into an open-link action; a URL that fails any check
 * gets null instead of an action.
 */
package app.ads.adapter;

import android.content.Context;
import android.net.Uri;

import com.facebook.ads.internal.AdEvents.ActionType;

import java.util.Map;

/**
 * Makes the action of an ad's fbad:// URL: fbad://open?link=URL opens URL.
 */
public final class AdActionFactory {
    public static boolean isAdClick(String authority) {
        return "open".equals(authority);
    }

    public static AdAction create(Context context, AdRequestInfo request, String clientToken, Uri uri, Map<String, String> headers) {
        String link = uri.getQueryParameter("link");
        if (!"fbad".equals(uri.getScheme()) || !isAdClick(uri.getAuthority()) || link == null) {
            return null;
        }
        return new AdAction(context, ActionType.OPEN_LINK, Uri.parse(link));
    }
}
