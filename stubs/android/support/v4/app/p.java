package android.support.v4.app;

/** Alias of the FragmentPagerAdapter stand-in under the names the project calls it by. */
public abstract class p extends FragmentPagerAdapter {
    public p(FragmentManager manager) {
        super(manager);
    }

    @Override
    public Fragment getItem(int position) {
        return a(position);
    }

    public abstract Fragment a(int position);

    @Override
    public int getCount() {
        return b();
    }

    public abstract int b();

    @Override
    public CharSequence getPageTitle(int position) {
        return b(position);
    }

    public CharSequence b(int position) {
        return null;
    }
}
