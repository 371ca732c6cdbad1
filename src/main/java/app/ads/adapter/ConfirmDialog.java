/*
 * A MessageDialog that exposes its positive button through a public controller once the dialog is
 * created. Its Builder returns this type instead of a plain MessageDialog.
 */
package app.ads.adapter;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

/** A MessageDialog whose shown positive button is reachable through its controller, to take over its clicks. */
public class ConfirmDialog extends MessageDialog {

    public final Controller controller = new Controller();

    ConfirmDialog(Params p) {
        super(p);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AlertDialog builds its buttons in onCreate, so positiveButton stays null until the
        // dialog is created. It also stays null when no positive button text was set.
        controller.positiveButton = getButton(BUTTON_POSITIVE);
    }

    public static final class Controller {
        public Button positiveButton;
    }

    public static class Builder extends MessageDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public ConfirmDialog create() {
            return new ConfirmDialog(params);
        }
    }
}
