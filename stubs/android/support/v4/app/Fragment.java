package android.support.v4.app;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.ViewModelStore;
import android.arch.lifecycle.ViewModelStoreOwner;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support Fragment (com.android.support is not served), on the platform's
 * fragments: a fragment added to a container shows its view there, one added without a container
 * shows it in a dialog (see DialogFragment). It has an arch lifecycle and view models. The one-line
 * members with short names are the names the project calls them by.
 */
public class Fragment extends android.app.DialogFragment implements LifecycleOwner, ViewModelStoreOwner {
    private final Lifecycle lifecycle = new Lifecycle();
    private final ViewModelStore viewModelStore = new ViewModelStore();
    /** The arguments, as the project reads them. */
    public Bundle q;

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        q = args;
    }

    public void e(Bundle args) {
        setArguments(args);
    }

    public boolean q() {
        return isAdded();
    }

    public Context m() {
        return getContext();
    }

    public FragmentActivity n() {
        return (FragmentActivity) getActivity();
    }

    public l p() {
        return new l(getFragmentManager());
    }

    public void a(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        a(savedInstanceState);
    }

    public void a(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (q == null) {
            q = getArguments();
        }
        lifecycle.markState(Lifecycle.State.CREATED);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container);
    }

    public View a(LayoutInflater inflater, ViewGroup container) {
        return onCreateView(inflater, container);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        c(savedInstanceState);
    }

    public void c(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycle.markState(Lifecycle.State.STARTED);
    }

    @Override
    public void onResume() {
        s();
    }

    public void s() {
        super.onResume();
        lifecycle.markState(Lifecycle.State.RESUMED);
    }

    @Override
    public void onPause() {
        lifecycle.markState(Lifecycle.State.STARTED);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycle.markState(Lifecycle.State.CREATED);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        c();
    }

    public void c() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycle.markState(Lifecycle.State.DESTROYED);
        viewModelStore.clear();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        a(requestCode, resultCode, data);
    }

    public void a(int requestCode, int resultCode, Intent data) {
    }
}
