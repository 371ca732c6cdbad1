/*
 * Shows the user's invite code, read from the stored "userid", and lets the user copy it to the
 * clipboard or share it through AppHelper.shareApp, with a banner ad below. A one-second click
 * lock ignores any tap that comes within a second of the last accepted one, on either icon.
 */
package app.ads.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bitcoinminer.free.earnBTC.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class InviteFragment extends Fragment implements View.OnClickListener {

    // controls
    TextView tvInviteCode;
    ImageView ivCopy,ivShare;
    View view;

    AdView bannerAd;
    /**
     * Set by the first accepted tap and cleared 1 s later by a posted runnable. Example: two taps
     * 300 ms apart run the action once, and a tap at 1200 ms runs it again.
     */
    boolean clickLocked = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_invite, container, false);

        tvInviteCode = (TextView) view.findViewById(R.id.tvInviteCode);
        ivCopy = (ImageView) view.findViewById(R.id.ivCopy);
        ivShare = (ImageView) view.findViewById(R.id.ivShare);

        ivShare.setOnClickListener(this);
        ivCopy.setOnClickListener(this);


        bannerAd = new AdView(getActivity(), getString(R.string.fb_banner_adid), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) view.findViewById(R.id.adLayout);
        adContainer.addView(bannerAd);
        bannerAd.loadAd();

        // The code is read from preferences here and again on each click, so copy and share use
        // the stored value, not this TextView's text.
        tvInviteCode.setText(PrefsStore.getString(getActivity(), "userid"));

        return view;
    }

    @Override
    public void onDestroy() {
        // The banner created in onCreateView is destroyed before the fragment's own teardown.
        bannerAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        if (clickLocked) {
            return;
        }else{
            clickLocked = true;
        }

        // reset clickLocked after 1 second
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                clickLocked = false;
            }
        }, 1000);

        switch (v.getId()){

            case R.id.ivCopy:{

                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // "text" is only the clip's label; the clipboard content is the stored user id.
                ClipData clip = ClipData.newPlainText("text",PrefsStore.getString(getActivity(),"userid"));
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getActivity(),"Invite Code Copied.",Toast.LENGTH_SHORT).show();
                break;
            }

            case R.id.ivShare:{

                AppHelper.shareApp(getActivity(),PrefsStore.getString(getActivity(),"userid"));
                break;
            }
        }
    }
}
