package android.support.v4.app;

/** Alias of the support FragmentManager stand-in under the name the project calls it by. */
public class l extends FragmentManager {
    l(FragmentActivity activity) {
        super(activity);
    }

    public r a() {
        return (r) beginTransaction();
    }
}
