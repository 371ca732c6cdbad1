/*
 * Builds an AlertDialog from a Params object. The Builder's setters fill the params, and create()
 * passes them to the constructor, which copies the title, message, buttons, cancelability and
 * cancel listener into the dialog. Subclasses such as ConfirmDialog reuse the same params through
 * the protected constructor and by overriding create().
 */
package app.ads.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** An alert with a title, a message and up to three buttons, made by its Builder from the builder's params. */
public class MessageDialog extends AlertDialog {

    protected MessageDialog(Params p) {
        super(p.mContext);
        setTitle(p.title);
        setMessage(p.message);
        // A button is added only when its text is non-null. A null listener still adds a button,
        // and that button just dismisses the dialog.
        if (p.positiveButtonText != null) {
            setButton(BUTTON_POSITIVE, p.positiveButtonText, p.positiveButtonListener);
        }
        if (p.negativeButtonText != null) {
            setButton(BUTTON_NEGATIVE, p.negativeButtonText, p.negativeButtonListener);
        }
        if (p.neutralButtonText != null) {
            setButton(BUTTON_NEUTRAL, p.neutralButtonText, p.neutralButtonListener);
        }
        setCancelable(p.cancelable);
        setOnCancelListener(p.onCancelListener);
    }

    public static class Params {
        public final Context mContext;
        public CharSequence title;
        public CharSequence message;
        public CharSequence positiveButtonText;
        public DialogInterface.OnClickListener positiveButtonListener;
        public CharSequence negativeButtonText;
        public DialogInterface.OnClickListener negativeButtonListener;
        public CharSequence neutralButtonText;
        public DialogInterface.OnClickListener neutralButtonListener;
        public DialogInterface.OnCancelListener onCancelListener;
        /**
         * Dialogs are cancelable unless this is set to false directly on the params.
         */
        public boolean cancelable = true;

        /**
         * The constructor is package-private, so params are normally made by a Builder.
         */
        Params(Context context) {
            mContext = context;
        }
    }

    public static class Builder {
        /**
         * The params are shared and mutable: each create() uses their current values. The neutral
         * button, cancelability and cancel listener have no Builder setters, so they can only be
         * set directly on these params.
         */
        public final Params params;

        public Builder(Context context) {
            params = new Params(context);
        }

        public void setTitle(CharSequence title) {
            params.title = title;
        }

        public void setMessage(CharSequence message) {
            params.message = message;
        }

        public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.positiveButtonText = text;
            params.positiveButtonListener = listener;
        }

        public void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.negativeButtonText = text;
            params.negativeButtonListener = listener;
        }

        public MessageDialog create() {
            return new MessageDialog(params);
        }
    }
}
