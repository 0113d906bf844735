package android.support.v7.app;

import android.content.Context;

/** Stand-in for the appcompat AlertDialog: the platform's. */
public class AlertDialog extends android.app.AlertDialog {
    protected AlertDialog(Context context) {
        super(context);
    }
}
