package android.arch.lifecycle;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/** Alias of the ViewModelProviders stand-in under the name the project calls it by. */
public class s extends ViewModelProviders {
    public static ViewModelProvider a(FragmentActivity activity) {
        return of(activity);
    }

    public static ViewModelProvider a(Fragment fragment) {
        return of(fragment);
    }
}
