package android.support.v4.app;

/** Alias of the support FragmentTransaction stand-in under the name the project calls it by. */
public class r extends FragmentTransaction {
    r(FragmentManager manager) {
        super(manager);
    }

    public r a(int containerViewId, Fragment fragment, String tag) {
        add(containerViewId, fragment, tag);
        return this;
    }

    public r b(Fragment fragment) {
        hide(fragment);
        return this;
    }

    public r c(Fragment fragment) {
        show(fragment);
        return this;
    }

    public int b() {
        return commit();
    }
}
