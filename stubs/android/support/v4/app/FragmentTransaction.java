package android.support.v4.app;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the support FragmentTransaction: its operations run in order once committed. */
public class FragmentTransaction {
    private final FragmentManager manager;
    private final List<Runnable> operations = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        operations.add(() -> manager.add(fragment, tag, containerViewId, null));
        return this;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return add(0, fragment, tag);
    }

    /** Adds the fragment with its view in the given container (the pager adapters' pages). */
    FragmentTransaction add(ViewGroup container, Fragment fragment, String tag) {
        operations.add(() -> manager.add(fragment, tag, container.getId(), container));
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        operations.add(() -> manager.remove(fragment));
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        operations.add(() -> manager.setHidden(fragment, true));
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        operations.add(() -> manager.setHidden(fragment, false));
        return this;
    }

    public int commit() {
        manager.enqueue(this::run);
        // Always returns 0 here, unlike the support library, which returns a negative number when
        // the transaction was not added to the back stack.
        return 0;
    }

    public int commitAllowingStateLoss() {
        return commit();
    }

    public void commitNowAllowingStateLoss() {
        run();
    }

    private void run() {
        for (Runnable operation : operations) {
            operation.run();
        }
        operations.clear();
    }
}
