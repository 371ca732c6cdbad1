/*
 * Screen listing the user's withdrawal history. It inflates the layout, adds a Facebook banner ad,
 * shows a progress dialog the user cannot cancel, and fetches transactions for the stored user id
 * in the background. The response callback appends the results to the list it shares with
 * HistoryAdapter and refreshes the adapter; a failed fetch shows a toast. The back icon passes
 * control to the activity's back handling, and the ad view is destroyed along with the fragment.
 */
package app.ads.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bitcoinminer.free.earnBTC.R;
import com.welrora.apis.API;
import com.facebook.ads.AdSize;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class HistoryFragment extends Fragment implements View.OnClickListener {

    View view;
    RecyclerView recyclerView;
    ImageView backButton;
    SpotsDialog progressDialog;
    HistoryAdapter adapter;
    /**
     * The adapter holds this same list, and the response callback appends to it.
     */
    List<TransactionList.Transaction> transactions = new ArrayList<>();
    com.facebook.ads.AdView adView;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_history, container, false);

        recyclerView = view.findViewById(R.id.rvHistory);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        backButton = view.findViewById(R.id.ivBack);
        backButton.setOnClickListener(this);

        // A new ad view is created and loaded each time the view is built.
        adView = new com.facebook.ads.AdView(getActivity(), getString(R.string.fb_transaction_view_banner_adid), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = view.findViewById(R.id.adLayout);
        adContainer.addView(adView);
        adView.loadAd();

        progressDialog = new SpotsDialog(getActivity());
        // The dialog cannot be cancelled, so only the response and failure handlers below close
        // it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // The adapter is attached before the request starts, so notifyDataSetChanged in the
        // callback refreshes a list that is already shown.
        adapter = new HistoryAdapter(getActivity(),transactions);
        recyclerView.setAdapter(adapter);

        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }

        try {

            // The user id comes from PrefsStore, which returns "" when it was never saved; that
            // value is still sent.
            Call<TransactionList> callback = RetrofitClient.create(API.class, false)
                    .withdrawHistory("bt_withdraw_history.php", PrefsStore.getString(getActivity(), "userid"));

            callback.enqueue(new Callback<TransactionList>() {
                @Override
                public void onResponse(Call<TransactionList> call, Response<TransactionList> response) {

                    // The dialog is dismissed first for every response, before the body is read.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    try {
                        // Only status "1" adds rows; any other status leaves the list unchanged
                        // with no message. A null body throws and leads to the toast below.
                        if (response.body().status.equals("1")) {
                            transactions.addAll(response.body().items);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(view.getContext(), "Something went wrong please try again.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<TransactionList> call, Throwable t) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Network or conversion errors end here with the same message as a bad
                    // response.
                    Toast.makeText(view.getContext(), "Something went wrong please try again.", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            // Only exceptions raised while building or enqueuing the call reach this catch;
            // response errors are handled in the callback.
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void onDestroy() {
        // The ad view is released before the fragment finishes its own teardown.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

        final int id = view.getId();

        switch (id) {
            case R.id.ivBack:
                // getActivity() is null once the fragment is detached, so the back press is
                // skipped then.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
        }
    }
}
