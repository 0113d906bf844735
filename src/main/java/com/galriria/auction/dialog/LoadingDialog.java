/*
 * A loading dialog whose window background is made transparent so only the layout's content shows,
 * and touches outside it do not close it.
 */
package com.galriria.auction.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.galriria.auction.R;

public final class LoadingDialog extends AlertDialog {
    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only outside touches are blocked; without setCancelable(false), the back key can still
        // cancel the dialog.
        setCanceledOnTouchOutside(false);
    }
}
