package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the support PagerAdapter: the pages a ViewPager shows. */
public abstract class PagerAdapter {
    ViewPager viewPager;

    public abstract int getCount();

    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("instantiateItem");
    }

    /**
     * Empty here, unlike the support library, which throws UnsupportedOperationException unless
     * overridden.
     */
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    public abstract boolean isViewFromObject(View view, Object object);

    public CharSequence getPageTitle(int position) {
        return null;
    }

    public void finishUpdate(ViewGroup container) {
    }

    public void notifyDataSetChanged() {
        if (viewPager != null) {
            viewPager.populate();
        }
    }
}
