// Stand-in for the support library's RecyclerView (not rebuilt): a scrolling list with one real row view per item.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A ScrollView whose one child is a LinearLayout of rows; the library's RecyclerView is a plain
 * ViewGroup holding the item views itself.
 */
public class RecyclerView extends ScrollView {

    private final LinearLayout rows;
    private Adapter<?> adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        addView(rows);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        rows.setOrientation(layoutManager.orientation);
    }

    public void setAdapter(Adapter<?> adapter) {
        this.adapter = adapter;
        adapter.observers.registerObserver(this);
        redraw(adapter);
    }

    /**
     * Binds a fresh holder per item and recycles none.
     */
    private <VH extends ViewHolder> void redraw(Adapter<VH> adapter) {
        rows.removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            VH holder = adapter.onCreateViewHolder(rows, 0);
            adapter.onBindViewHolder(holder, i);
            rows.addView(holder.itemView);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final Observers observers = new Observers();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            observers.notifyChanged();
        }
    }

    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    // the lists showing an adapter; notifyChanged redraws them from its items
    private static final class Observers extends android.database.Observable<RecyclerView> {
        public void notifyChanged() {
            for (RecyclerView list : mObservers) {
                list.redraw(list.adapter);
            }
        }
    }
}
