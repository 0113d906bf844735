package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Alias of the PagerAdapter stand-in under the names the project calls it by; its destroyItem
 * lost the position argument.
 */
public abstract class p extends PagerAdapter {
    @Override
    public int getCount() {
        return b();
    }

    public abstract int b();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return a(container, position);
    }

    public Object a(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        a(container, object);
    }

    public void a(ViewGroup container, Object object) {
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return a(view, object);
    }

    public abstract boolean a(View view, Object object);

    @Override
    public CharSequence getPageTitle(int position) {
        return b(position);
    }

    public CharSequence b(int position) {
        return null;
    }
}
