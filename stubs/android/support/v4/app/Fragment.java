// Stand-in for the support library's Fragment (not rebuilt): a screen part whose host (pager or manager) calls its hooks.
package android.support.v4.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    private AppCompatActivity activity;
    private View view;

    public Fragment() {
    }

    // set by the host when the fragment is attached, null once it is removed
    public void attach(AppCompatActivity host) {
        activity = host;
        view = null;
    }

    // the host makes the fragment's view for its container
    public View createView(ViewGroup container) {
        view = onCreateView(LayoutInflater.from(activity), container, null);
        return view;
    }

    public final View getView() {
        return view;
    }

    public final AppCompatActivity getActivity() {
        return activity;
    }

    public final String getString(int resId) {
        return activity.getString(resId);
    }

    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
    }
}
