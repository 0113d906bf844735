package com.ashokvarma.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the bottom-navigation-bar library's BottomNavigationBar (its AAR is built on the
 * support library): a row of tabs, each showing its title and its active or inactive icon; a tap
 * selects the tab and tells the listener.
 */
public class BottomNavigationBar extends FrameLayout {
    /**
     * The tab colors are fixed here, while the library's bar lets them be set.
     */
    private static final int ACTIVE_COLOR = 0xFFE53935;
    private static final int INACTIVE_COLOR = 0xFF999999;

    private final List<BottomNavigationItem> items = new ArrayList<>();
    private final LinearLayout tabs;
    private OnTabSelectedListener listener;
    private int firstSelectedPosition;
    private int selectedPosition = -1;

    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public BottomNavigationBar addItem(BottomNavigationItem item) {
        items.add(item);
        return this;
    }

    public BottomNavigationBar setFirstSelectedPosition(int position) {
        firstSelectedPosition = position;
        return this;
    }

    public BottomNavigationBar setTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    /** Builds the tabs from the items added so far and selects the first one, without telling the listener. */
    public void initialise() {
        tabs.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(items.get(i).title);
            tab.setGravity(Gravity.CENTER);
            final int position = i;
            tab.setOnClickListener(v -> selectTab(position, true));
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        selectedPosition = -1;
        selectTab(firstSelectedPosition, false);
    }

    private void selectTab(int position, boolean callListener) {
        int oldPosition = selectedPosition;
        selectedPosition = position;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            BottomNavigationItem item = items.get(i);
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? ACTIVE_COLOR : INACTIVE_COLOR);
            tab.setCompoundDrawablesWithIntrinsicBounds(0, i == position ? item.activeIcon : item.inactiveIcon, 0, 0);
        }
        if (!callListener || listener == null) {
            return;
        }
        if (oldPosition == position) {
            listener.onTabReselected(position);
            return;
        }
        if (oldPosition >= 0) {
            listener.onTabUnselected(oldPosition);
        }
        listener.onTabSelected(position);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
