/*
 * One-button message dialog whose text is chosen by an integer type passed through the arguments:
 * 0 shows the refund_success string and 1 the refund_check string. The button only closes the
 * dialog.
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

public final class RefundMessageDialogFragment extends DialogFragment implements View.OnClickListener {
    private int type;

    public static RefundMessageDialogFragment newInstance(int type) {
        RefundMessageDialogFragment fragment = new RefundMessageDialogFragment();

        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_refund_message, container, false);

        if (getArguments() != null) {
            // A missing "type" reads as 0, so the dialog shows the success text.
            type = getArguments().getInt("type");
        }

        TextView messageView = root.findViewById(R.id.message_tv);
        root.findViewById(R.id.positive_btn).setOnClickListener(this);

        // Any other type sets no text, leaving whatever the layout declares for message_tv.
        switch (type) {
            case 0:
                messageView.setText(R.string.refund_success);
                break;

            case 1:
                messageView.setText(R.string.refund_check);
                break;
        }

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // FEATURE_NO_TITLE removes the title and must be requested before super creates the
        // dialog; afterwards width is full and height wraps.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        super.onActivityCreated(savedInstanceState);

        // Runs after super has created the dialog: the window fills the screen width and wraps its
        // content height.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.positive_btn:
                // Only the positive button is given this listener, so this is the only case
                // reached.
                dismiss();
                break;
        }
    }
}
