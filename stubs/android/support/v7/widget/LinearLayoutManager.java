// Stand-in for the support library's LinearLayoutManager (not rebuilt): lays a RecyclerView's rows out in a vertical line.
package android.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearLayoutManager {

    final int orientation = LinearLayout.VERTICAL;

    public LinearLayoutManager(Context context) {
    }
}
