package app.ads.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts an activity's fragments: the pager's pages and those stacked over the screen by transactions.
 * Hosted fragments follow the activity's resume, pause and destroy.
 */
public class FragmentManagerCompat {

    private final AppCompatActivity activity;
    private final List<Fragment> active = new ArrayList<>();
    private final List<List<Fragment>> backStack = new ArrayList<>();
    private final List<Callbacks> callbacks = new ArrayList<>();
    private boolean resumed;

    public FragmentManagerCompat(AppCompatActivity activity) {
        this.activity = activity;
    }

    public FragmentTransactionCompat beginTransaction() {
        return new FragmentTransactionCompat(this);
    }

    public void registerCallbacks(Callbacks cb) {
        callbacks.add(cb);
    }

    public int getBackStackEntryCount() {
        return backStack.size();
    }

    // removes the fragments of the last committed transaction
    public void popBackStack() {
        if (backStack.isEmpty()) {
            return;
        }
        for (Fragment f : backStack.remove(backStack.size() - 1)) {
            if (resumed) {
                f.onPause();
            }
            active.remove(f);
            ((ViewGroup) f.getView().getParent()).removeView(f.getView());
            f.onDestroy();
            f.attach(null);
        }
    }

    // attaches the fragment and makes its view for container (the caller adds it), in the activity's state
    public View attach(Fragment f, ViewGroup container) {
        f.attach(activity);
        for (Callbacks cb : callbacks) {
            cb.onFragmentAttached(this, f);
        }
        View view = f.createView(container);
        active.add(f);
        if (resumed) {
            f.onResume();
        }
        return view;
    }

    // a committed transaction: its fragments cover the whole screen, one back stack entry
    void commit(List<Fragment> added, List<Fragment> animated) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (Fragment f : added) {
            View view = attach(f, content);
            content.addView(view);
            if (animated.contains(f)) {
                view.setAlpha(0f);
                view.animate().alpha(1f);
            }
        }
        backStack.add(added);
    }

    public void dispatchResume() {
        resumed = true;
        for (Fragment f : new ArrayList<>(active)) {
            f.onResume();
        }
    }

    public void dispatchPause() {
        resumed = false;
        for (Fragment f : new ArrayList<>(active)) {
            f.onPause();
        }
    }

    public void dispatchDestroy() {
        for (Fragment f : new ArrayList<>(active)) {
            f.onDestroy();
            f.attach(null);
        }
        active.clear();
        backStack.clear();
    }

    public abstract static class Callbacks {
        public void onFragmentAttached(FragmentManagerCompat fm, Fragment f) {
        }
    }
}
