/*
 * A plain alert dialog with a progress bar and an info line, updated through setProgress. Its
 * views are looked up in onCreate, so setProgress needs the dialog to have been created first or
 * it finds them null.
 */
package com.galriria.auction.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galriria.auction.R;

public final class DownloadProgressDialog extends AlertDialog {
    public ProgressBar progressBar;
    public TextView infoView;

    public DownloadProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download);
        progressBar = findViewById(R.id.progressBar);
        infoView = findViewById(R.id.info_tv);

        // With a maximum of 100, the value passed to setProgress is a percentage from 0 to 100.
        progressBar.setMax(100);
    }

    /**
     * Shows the percentage on the bar and the line of text below it.
     */
    public void setProgress(int progress, String info) {
        progressBar.setProgress(progress);
        infoView.setText(info);
    }
}
