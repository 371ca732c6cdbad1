/*
 * Draws a translucent black panel with white text lines over an ad view for debugging. Each setter
 * stores its value and invalidates the drawable, so the next draw shows the change. update() reads
 * the percentage from a ViewabilityChecker held by weak reference, so the overlay does not keep
 * the checker alive. text() gives one line when collapsed and adds package, viewability and ad
 * data lines when expanded.
 */
package app.ads.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

/**
 * Debug overlay over an ad view: the placement id, and when expanded also the package, the
 * viewability the checker last measured and the ad data.
 */
public final class DebugOverlayDrawable extends Drawable {
    /**
     * This reference may be null or cleared; update() then shows an empty viewability line.
     */
    public WeakReference<ViewabilityChecker> viewabilityCheckerRef;
    public boolean expanded;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String placementId;
    private String packageName;
    private String adData;
    /**
     * Starts empty, so an expanded overlay drawn before any update() shows a blank viewability
     * line.
     */
    private String viewability = "";

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
        invalidateSelf();
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
        invalidateSelf();
    }

    public void setAdData(String adData) {
        this.adData = adData;
        invalidateSelf();
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        invalidateSelf();
    }

    /** Takes the checker's latest measure. */
    public void update() {
        ViewabilityChecker checker = viewabilityCheckerRef == null ? null : viewabilityCheckerRef.get();
        // A checker at 75 percent gives "Viewable: 75%".
        viewability = checker == null ? "" : "Viewable: " + checker.percentage + "%";
        invalidateSelf();
    }

    String text() {
        String text = "Placement: " + placementId;
        if (expanded) {
            text += "\nPackage: " + packageName + "\n" + viewability + "\nAd data: " + adData;
        }
        return text;
    }

    @Override
    public void draw(Canvas canvas) {
        paint.setColor(0x99000000);
        canvas.drawRect(getBounds(), paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(24);
        // Baselines are 28 px apart, starting 28 px below the top. With text size 24 this leaves a
        // small gap between lines.
        float y = getBounds().top + 28;
        // Text is split on newlines, so ad data that contains line breaks is drawn as extra lines.
        for (String line : text().split("\n")) {
            canvas.drawText(line, getBounds().left + 8, y, paint);
            y += 28;
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the background color has partial alpha.
        return PixelFormat.TRANSLUCENT;
    }
}
