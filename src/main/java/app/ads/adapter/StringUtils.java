/*
 * Joins the items with the separator between each pair by delegating to Android's TextUtils.join.
 */
package app.ads.adapter;

import android.text.TextUtils;

import java.util.Collection;

/**
 * String helpers.
 */
public final class StringUtils {
    public static String join(Collection<String> items, String separator) {
        return TextUtils.join(separator, items);
    }
}
