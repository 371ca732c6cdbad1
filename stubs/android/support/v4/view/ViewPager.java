// Stand-in for the support library's ViewPager (not rebuilt): pages made by the adapter, the current one shown.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.ads.adapter.FragmentPagerAdapter;

public class ViewPager extends FrameLayout {

    private FragmentPagerAdapter adapter;
    private View[] pages;
    private int current;
    private int offscreenLimit = 1;
    private boolean measured;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        removeAllViews();
        this.adapter = adapter;
        pages = new View[adapter.getCount()];
        current = 0;
        populate();
    }

    public FragmentPagerAdapter getAdapter() {
        return adapter;
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenLimit = limit;
        populate();
    }

    public void setCurrentItem(int item) {
        current = item;
        populate();
    }

    // as a real pager, makes its pages at the first layout, after the activity's onCreate
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measured = true;
        populate();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // makes the pages within the offscreen limit of the current one; only the current one is visible
    private void populate() {
        if (!measured || adapter == null) {
            return;
        }
        for (int i = 0; i < pages.length; i++) {
            if (pages[i] == null && Math.abs(i - current) <= offscreenLimit) {
                pages[i] = adapter.instantiateItem(this, i);
                addView(pages[i]);
            }
            if (pages[i] != null) {
                pages[i].setVisibility(i == current ? VISIBLE : GONE);
            }
        }
        adapter.setPrimaryItem(current);
    }
}
