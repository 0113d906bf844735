package com.galriria.auction.base;

import android.support.v4.app.g;
import android.support.v7.app.AlertDialog;

/**
 * Base fragment that owns an optional loading dialog.
 */
public abstract class BaseFragment extends g {

    protected AlertDialog loadingDialog;

    @Override
    public final void c() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.c();
    }
}
