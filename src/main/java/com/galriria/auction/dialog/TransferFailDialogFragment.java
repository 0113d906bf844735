/*
 * Failure dialog on the shared transfer layout, showing a fixed title above a message the caller
 * passes through the arguments; its one button closes it. Unlike the success dialog, it has no
 * listener, so closing it notifies no one.
 */
package com.galriria.auction.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.galriria.auction.R;

public final class TransferFailDialogFragment extends DialogFragment implements View.OnClickListener {
    private String message;

    public static TransferFailDialogFragment newInstance(String message) {
        TransferFailDialogFragment fragment = new TransferFailDialogFragment();

        Bundle args = new Bundle();
        args.putString("message", message);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_fragment_transfer, container, false);

        if (getArguments() != null) {
            // A missing message becomes an empty string, leaving the message line blank.
            message = getArguments().getString("message", "");
        }

        TextView titleMessageView = root.findViewById(R.id.title_message_tv);
        TextView messageView = root.findViewById(R.id.message_tv);
        root.findViewById(R.id.positive_btn).setOnClickListener(this);

        // The title is fixed text; only the message line below it varies.
        titleMessageView.setText("\u64cd\u4f5c\u5931\u8d25\uff01");
        messageView.setText(message);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Requested before super so no title bar is drawn; afterwards the window is sized to full
        // width and wrapped height.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        super.onActivityCreated(savedInstanceState);

        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.positive_btn:
                // Dismissing is the only effect; there is no callback to tell the caller the
                // dialog closed.
                dismiss();
                break;
        }
    }
}
