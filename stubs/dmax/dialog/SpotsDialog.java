// Stand-in for the SpotsDialog library (not rebuilt): a plain progress dialog with a spinning indicator.
package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

public class SpotsDialog extends AlertDialog {

    public SpotsDialog(Context context) {
        super(context);
        setView(new ProgressBar(context));
    }
}
