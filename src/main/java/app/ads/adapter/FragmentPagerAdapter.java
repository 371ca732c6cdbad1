package app.ads.adapter;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

/** Gives a ViewPager its pages, one fragment each, hosted by the activity's fragment manager. */
public abstract class FragmentPagerAdapter {

    private final FragmentManagerCompat fragmentManager;

    public FragmentPagerAdapter(FragmentManagerCompat fm) {
        fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }

    public View instantiateItem(ViewGroup container, int position) {
        return fragmentManager.attach(getItem(position), container);
    }

    // only the shown page's fragment is visible to the user
    public void setPrimaryItem(int position) {
        for (int i = 0; i < getCount(); i++) {
            getItem(i).setUserVisibleHint(i == position);
        }
    }
}
