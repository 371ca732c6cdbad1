package app.ads.adapter;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/** Collects fragments to show over the screen; commit shows them as one back stack entry. */
public class FragmentTransactionCompat {

    private final FragmentManagerCompat manager;
    private final List<Fragment> added = new ArrayList<>();
    private final List<Fragment> animated = new ArrayList<>();
    private boolean animate;

    FragmentTransactionCompat(FragmentManagerCompat manager) {
        this.manager = manager;
    }

    // marks the start of the batch; a transaction is always one batch, so nothing changes
    public void begin() {
    }

    public FragmentTransactionCompat add(Fragment fragment, String tag) {
        added.add(fragment);
        if (animate) {
            animated.add(fragment);
        }
        return this;
    }

    // marks the end of the batch, see begin()
    public void end() {
    }

    // fragments added while enabled fade in
    public void enableAnimations() {
        animate = true;
    }

    public void disableAnimations() {
        animate = false;
    }

    public void commit() {
        manager.commit(added, animated);
    }
}
