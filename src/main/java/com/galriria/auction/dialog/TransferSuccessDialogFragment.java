/*
 * Success dialog on the same transfer layout as the failure dialog. It shows a fixed title and a
 * message built from the transfer_success string and the stored user's service_tel. Its button
 * closes the dialog and then calls the ConfirmListener if one was set.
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
import com.galriria.auction.util.ResourceUtil;
import com.galriria.auction.util.UserStore;

public final class TransferSuccessDialogFragment extends DialogFragment implements View.OnClickListener {
    public ConfirmListener listener;

    public static TransferSuccessDialogFragment newInstance() {
        // No arguments are set, because everything shown is read when the view is built.
        return new TransferSuccessDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_fragment_transfer, container, false);

        TextView titleMessageView = root.findViewById(R.id.title_message_tv);
        TextView messageView = root.findViewById(R.id.message_tv);
        root.findViewById(R.id.positive_btn).setOnClickListener(this);

        titleMessageView.setText("\u64cd\u4f5c\u6210\u529f\uff01");
        // The user's service_tel is formatted into the transfer_success string each time the view
        // is created, so it reflects the stored user at that moment.
        messageView.setText(ResourceUtil.getString(R.string.transfer_success, UserStore.getUser().service_tel));

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        super.onActivityCreated(savedInstanceState);

        // After super has built the dialog, the window fills the screen width and wraps its
        // content height.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.positive_btn:
                // As in the refund dialog, it dismisses before notifying; a recreated fragment has
                // no listener, so confirm then only closes it.
                dismiss();

                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
