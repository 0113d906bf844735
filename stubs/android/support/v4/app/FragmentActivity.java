package android.support.v4.app;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.ViewModelStore;
import android.arch.lifecycle.ViewModelStoreOwner;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support FragmentActivity (com.android.support is not served): a platform
 * activity with an arch lifecycle, view models and a support FragmentManager whose fragments follow
 * the activity's lifecycle and get the results of the activities they start.
 */
public class FragmentActivity extends Activity implements LifecycleOwner, ViewModelStoreOwner {
    private final Lifecycle lifecycle = new Lifecycle();
    private final ViewModelStore viewModelStore = new ViewModelStore();
    private final FragmentManager fragments = new FragmentManager(this);
    private final List<Fragment> requesters = new ArrayList<>();

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    /** Starts an activity for a fragment; the high bits of the request code name the fragment. */
    void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        if (requestCode == -1) {
            startActivity(intent);
            return;
        }
        if (!requesters.contains(fragment)) {
            requesters.add(fragment);
        }
        // The request code is masked to its low sixteen bits without a check, unlike the support
        // library, which throws IllegalArgumentException when a fragment's request code uses
        // higher bits.
        startActivityForResult(intent, ((requesters.indexOf(fragment) + 1) << 16) + (requestCode & 0xffff));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 16) - 1;
        if (index >= 0 && index < requesters.size()) {
            requesters.get(index).onActivityResult(requestCode & 0xffff, resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.markState(Lifecycle.State.CREATED);
        // Fragments are not rebuilt from savedInstanceState in this stub, unlike the support
        // library, which recreates the fragments saved in the bundle.
        fragments.dispatch(FragmentManager.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragments.dispatch(FragmentManager.ACTIVITY_CREATED);
        fragments.dispatch(FragmentManager.STARTED);
        lifecycle.markState(Lifecycle.State.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        fragments.dispatch(FragmentManager.RESUMED);
        lifecycle.markState(Lifecycle.State.RESUMED);
    }

    @Override
    protected void onPause() {
        lifecycle.markState(Lifecycle.State.STARTED);
        fragments.dispatch(FragmentManager.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.markState(Lifecycle.State.CREATED);
        fragments.dispatch(FragmentManager.ACTIVITY_CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycle.markState(Lifecycle.State.DESTROYED);
        fragments.dispatch(FragmentManager.INITIALIZING);
        if (!isChangingConfigurations()) {
            viewModelStore.clear();
        }
        super.onDestroy();
    }
}
