/*
 * Base for activities: it keeps one lazily built loading dialog that showLoading and hideLoading
 * reuse. It pins the font scale to 1 so text ignores the system font size. It hides the soft
 * keyboard for a given view, and it drops the dialog when the activity is destroyed.
 */
package com.galriria.auction.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.galriria.auction.dialog.LoadingDialog;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Null until the first showLoading; onDestroy resets it to null so a later call builds a new
     * one.
     */
    protected AlertDialog loadingDialog;

    public final void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    public final void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources != null) {
            Configuration configuration = resources.getConfiguration();
            if (configuration != null) {
                if (configuration.fontScale != 1) {//非默认值
                    // Runs on each getResources call but only rewrites the configuration when
                    // fontScale differs; e.g. 1.3 becomes 1 and the display metrics are applied
                    // again.
                    configuration.fontScale = 1;
                    resources.updateConfiguration(configuration, resources.getDisplayMetrics());
                }
            }
        }
        return resources;
    }

    public void hideSoft(View view) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so no dialog window stays open on a destroyed activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }
}
