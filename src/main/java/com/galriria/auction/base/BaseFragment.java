/*
 * Base fragment whose loadingDialog, assigned by subclasses, is dismissed and cleared when the
 * fragment's view is destroyed; subclasses cannot override onDestroyView.
 */
package com.galriria.auction.base;

import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

public abstract class BaseFragment extends Fragment {

    protected AlertDialog loadingDialog;

    @Override
    public final void onDestroyView() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroyView();
    }
}
