package net.lucode.hackware.magicindicator.buildins.circlenavigator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * Stand-in for MagicIndicator's CircleNavigator: a row of round dots, one per page; the current
 * page's dot is filled (and selected), the others are rings.
 */
public class CircleNavigator extends LinearLayout implements IPagerNavigator {
    private int circleCount;
    private int circleColor = Color.LTGRAY;
    private int currentIndex;

    public CircleNavigator(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setCircleCount(int count) {
        circleCount = count;
        removeAllViews();
        // Unlike the library's navigator, which draws its circles itself, each dot here is a child
        // view.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(new View(getContext()), params);
        }
        onPageSelected(currentIndex);
    }

    public void setCircleColor(int color) {
        circleColor = color;
        onPageSelected(currentIndex);
    }

    /** The page now shown. */
    @Override
    public void onPageSelected(int index) {
        currentIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setStroke(2, circleColor);
            if (i == index) {
                dot.setColor(circleColor);
            }
            getChildAt(i).setBackground(dot);
            getChildAt(i).setSelected(i == index);
        }
    }

    /** A scroll between pages: the stand-in ViewPager moves a whole page at a time, so nothing to draw. */
    @Override
    public void onPageScrolled(int index, float fraction) {
    }
}
