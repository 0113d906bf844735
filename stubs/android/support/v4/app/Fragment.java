package android.support.v4.app;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.ViewModelStore;
import android.arch.lifecycle.ViewModelStoreOwner;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support Fragment (com.android.support is not served): a part of an activity's
 * screen, moved through its lifecycle by its FragmentManager, with an arch lifecycle and view models.
 */
public class Fragment implements LifecycleOwner, ViewModelStoreOwner {
    final Lifecycle lifecycle = new Lifecycle();
    private final ViewModelStore viewModelStore = new ViewModelStore();
    FragmentActivity activity;
    FragmentManager manager;
    String tag;
    int containerId;
    ViewGroup container;
    View view;
    boolean hidden;
    private Bundle arguments;

    public Fragment() {
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public final FragmentActivity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public final Resources getResources() {
        // Without an activity this throws NullPointerException; the library throws
        // IllegalStateException for a fragment that is not attached.
        return activity.getResources();
    }

    public final String getString(int resId, Object... formatArgs) {
        return activity.getString(resId, formatArgs);
    }

    public final FragmentManager getFragmentManager() {
        return manager;
    }

    public final Fragment getParentFragment() {
        // Always null, since child fragments are not modeled; the library returns the enclosing
        // fragment for a nested one.
        return null;
    }

    public final String getTag() {
        return tag;
    }

    public View getView() {
        return view;
    }

    public final boolean isAdded() {
        return activity != null;
    }

    public final boolean isHidden() {
        return hidden;
    }

    public void startActivity(Intent intent) {
        // Unattached, this throws NullPointerException; the library throws IllegalStateException.
        activity.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        activity.startActivityFromFragment(this, intent, requestCode);
    }

    public void onAttach(Context context) {
        onAttach(activity);
    }

    @Deprecated
    public void onAttach(android.app.Activity activity) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onLowMemory() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    View performCreateView(LayoutInflater inflater, ViewGroup container) {
        return onCreateView(inflater, container, null);
    }

    void performActivityCreated() {
        onActivityCreated(null);
    }

    void performStart() {
        onStart();
        lifecycle.markState(Lifecycle.State.STARTED);
    }

    void performStop() {
        lifecycle.markState(Lifecycle.State.CREATED);
        onStop();
    }

    void performDestroyView() {
        onDestroyView();
    }
}
