/*
 * Converts ad sizes between dp and pixels with the display density: request slots are in dp and
 * view layout params are in px.
 */
package app.ads.adapter;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.internal.protocol.AdSizeType;
import com.facebook.ads.internal.protocol.AdSlot;

/**
 * Turns ad sizes into request slots (dp) and sizes ad views to them (px).
 */
public final class AdSizeUtils {
    public static AdSlot slotFor(AdSizeType size) {
        return new AdSlot(size.width, size.height);
    }

    public static AdSlot slotForScreen(DisplayMetrics metrics) {
        // Pixels are divided by density and rounded: a 1080x1920 screen at density 3 gives a
        // 360x640 slot.
        return new AdSlot(Math.round(metrics.widthPixels / metrics.density), Math.round(metrics.heightPixels / metrics.density));
    }

    public static void resizeView(DisplayMetrics metrics, View view, AdSizeType size) {
        // The view must already have layout params, because they are changed in place and set
        // back.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A negative width means full width, so the view matches its parent. Otherwise width is dp
        // times density: 320 dp at density 2.0 gives 640 px.
        params.width = size.width < 0 ? ViewGroup.LayoutParams.MATCH_PARENT : Math.round(size.width * metrics.density);
        params.height = Math.round(size.height * metrics.density);
        view.setLayoutParams(params);
    }
}
