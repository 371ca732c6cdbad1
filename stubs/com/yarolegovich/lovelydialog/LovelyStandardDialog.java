// Stand-in for the LovelyDialog library (not rebuilt): an AlertDialog with a coloured title bar, a message and one button.
package com.yarolegovich.lovelydialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Each setter stores its value and returns this for chaining. Nothing is built until show(), which
 * reads all the stored values, so a setter called after show() does not change the dialog already
 * on screen. The colour-resource setters resolve the colour through the context as soon as they
 * are called.
 */
public class LovelyStandardDialog {

    private final Context context;
    private int topColor = Color.TRANSPARENT;
    private int topTitleColor = Color.BLACK;
    private int buttonsColor = Color.BLACK;
    private CharSequence topTitle;
    private CharSequence message;
    private CharSequence negativeText;
    private View.OnClickListener negativeListener;

    public LovelyStandardDialog(Context context) {
        this.context = context;
    }

    public LovelyStandardDialog setTopColorRes(int colorRes) {
        topColor = context.getColor(colorRes);
        return this;
    }

    public LovelyStandardDialog setTopTitle(CharSequence title) {
        topTitle = title;
        return this;
    }

    public LovelyStandardDialog setTopTitleColor(int color) {
        topTitleColor = color;
        return this;
    }

    public LovelyStandardDialog setButtonsColorRes(int colorRes) {
        buttonsColor = context.getColor(colorRes);
        return this;
    }

    public LovelyStandardDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public LovelyStandardDialog setNegativeButton(CharSequence text, View.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    // the button runs its listener, if any, and closes the dialog
    public AlertDialog show() {
        TextView top = new TextView(context);
        top.setText(topTitle);
        top.setTextColor(topTitleColor);
        top.setBackgroundColor(topColor);
        top.setPadding(32, 32, 32, 32);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setCustomTitle(top)
                .setMessage(message)
                .setNegativeButton(negativeText, null)
                .show();
        Button button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        button.setTextColor(buttonsColor);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
