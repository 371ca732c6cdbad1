/*
 * Shows a list of withdrawal transactions in item_history rows, one row each with amount, address
 * and a status label. The list passed in is kept by reference, so a caller that adds to it and
 * then calls notifyDataSetChanged sees the new rows.
 */
package app.ads.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bitcoinminer.free.earnBTC.R;

import java.util.ArrayList;
import java.util.List;

public final class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<TransactionList.Transaction> items = new ArrayList<>();

    public HistoryAdapter(Context context, List<TransactionList.Transaction> items) {
        this.context = context;
        // Replaces the initial empty list with the caller's own list, which stays shared with the
        // caller.
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_history, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.titleView.setText(items.get(position).amount);
        viewHolder.detailView.setText(items.get(position).address);

        // Status "0" shows Pending and "2" shows Failed; any other code, e.g. "1", gets an empty
        // label.
        if (items.get(position).status.equals("0")) {
            viewHolder.statusView.setText("Pending");
        } else if (items.get(position).status.equals("2")) {
            viewHolder.statusView.setText("Failed");
        } else {
            // The label is cleared explicitly because holders are reused and would otherwise keep
            // an earlier row's text.
            viewHolder.statusView.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, detailView, statusView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Each holder looks up its three views once, so binding does not search the layout
            // again.
            titleView = itemView.findViewById(R.id.tvAmount);
            detailView = itemView.findViewById(R.id.tvAddress);
            statusView = itemView.findViewById(R.id.tvStatus);
        }
    }
}
