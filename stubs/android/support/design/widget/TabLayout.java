// Stand-in for the support design library's TabLayout (not rebuilt): a row of tabs that select the pager's pages.
package android.support.design.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.adapter.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs are direct children here, so getChildAt(i) is tab i; the library's TabLayout is a
 * HorizontalScrollView whose tabs sit in an inner strip.
 */
public class TabLayout extends LinearLayout {

    private final List<Tab> tabs = new ArrayList<>();

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // one tab per page, titled by the adapter; clicking a tab shows its page
    public void setupWithViewPager(final ViewPager pager) {
        removeAllViews();
        tabs.clear();
        FragmentPagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            Tab tab = new Tab(getContext(), adapter.getPageTitle(i));
            tab.view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(pager, position);
                }
            });
            tabs.add(tab);
            addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(pager, 0);
    }

    private void select(ViewPager pager, int position) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).view.setSelected(i == position);
        }
        pager.setCurrentItem(position);
    }

    public Tab getTabAt(int index) {
        return tabs.get(index);
    }

    public int getTabCount() {
        return tabs.size();
    }

    public static final class Tab {
        final FrameLayout view;

        Tab(Context context, CharSequence title) {
            view = new FrameLayout(context);
            TextView text = new TextView(context);
            text.setText(title);
            text.setGravity(Gravity.CENTER);
            view.addView(text);
        }

        /**
         * Returns nothing, unlike the library's setCustomView, which returns the Tab.
         */
        public void setCustomView(View customView) {
            view.removeAllViews();
            view.addView(customView);
            customView.setSelected(view.isSelected());
        }
    }
}
