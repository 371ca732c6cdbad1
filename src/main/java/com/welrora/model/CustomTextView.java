/*
 * A text view that applies a font named in its XML attributes. Every constructor hands its
 * attribute set to loadTypefaceFromAttributes. The code-only constructor passes null, so such
 * views keep the inherited typeface.
 */
package com.welrora.model;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import app.ads.adapter.BaseTextView;
import app.ads.adapter.R;

public class CustomTextView extends BaseTextView {


    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadTypefaceFromAttributes(attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadTypefaceFromAttributes(attrs);
    }

    public CustomTextView(Context context) {
        super(context);
        loadTypefaceFromAttributes(null);
    }

    /**
     * Missing attributes or a missing font path leave the typeface unchanged; a font that fails to
     * load is logged and ignored.
     */
    private void loadTypefaceFromAttributes(AttributeSet attrs) {
        if (attrs!=null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTextView);
            // the first attribute of the styleable holds the font's asset path
            final String assetFileName = typedArray.getString(0);
            if (assetFileName != null) {
                try {
                    Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), assetFileName);
                    setTypeface(typeface);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The typed array is recycled whether or not the font loaded, since the catch lets
            // control reach here.
            typedArray.recycle();
        }
    }
}
