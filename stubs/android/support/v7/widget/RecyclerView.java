// Stand-in for the support library's RecyclerView (not rebuilt): a scrolling list with one real row view per item.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class RecyclerView extends ScrollView {

    private final LinearLayout rows;
    private a<?> adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        addView(rows);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        rows.setOrientation(layoutManager.orientation);
    }

    public void setAdapter(a<?> adapter) {
        this.adapter = adapter;
        adapter.Pk.registerObserver(this);
        redraw(adapter);
    }

    private <VH extends u> void redraw(a<VH> adapter) {
        rows.removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            VH holder = adapter.d(rows);
            adapter.b(holder, i);
            rows.addView(holder.itemView);
        }
    }

    public abstract static class a<VH extends u> {
        public final Observers Pk = new Observers();

        public abstract VH d(ViewGroup parent);

        public abstract void b(VH holder, int position);

        public abstract int getItemCount();
    }

    public static class u {
        public final View itemView;

        public u(View itemView) {
            this.itemView = itemView;
        }
    }

    // the lists showing an adapter; notifyChanged redraws them from its items
    public static final class Observers extends android.database.Observable<RecyclerView> {
        public void notifyChanged() {
            for (RecyclerView list : mObservers) {
                list.redraw(list.adapter);
            }
        }
    }
}
