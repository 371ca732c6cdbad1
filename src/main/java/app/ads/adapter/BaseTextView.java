package app.ads.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The app's base text view; CustomTextView adds its font on top. */
public class BaseTextView extends TextView {

    public BaseTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTextView(Context context) {
        super(context);
    }
}
