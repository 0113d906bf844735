package android.arch.lifecycle;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/** Stand-in for the arch ViewModelProviders: the provider of an activity's or fragment's view models. */
public class ViewModelProviders {
    public static ViewModelProvider of(FragmentActivity activity) {
        return new ViewModelProvider(activity);
    }

    public static ViewModelProvider of(Fragment fragment) {
        return new ViewModelProvider(fragment);
    }
}
