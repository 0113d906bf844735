/*
 * Refund confirmation dialog with cancel and confirm buttons: confirm closes it and then calls the
 * RefundListener, while cancel only closes it. The listener is a public field set by the caller,
 * so it is lost if the fragment is recreated.
 */
package com.galriria.auction.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.galriria.auction.R;

public final class RefundDialogFragment extends DialogFragment implements View.OnClickListener {
    public RefundListener listener;

    public static RefundDialogFragment newInstance() {
        RefundDialogFragment fragment = new RefundDialogFragment();

        Bundle args = new Bundle();
        // The bundle is empty; setting it means getArguments() returns non-null.
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_refund, container, false);

        root.findViewById(R.id.negative_btn).setOnClickListener(this);
        root.findViewById(R.id.positive_btn).setOnClickListener(this);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // FEATURE_NO_TITLE removes the title and must be requested before super builds the
        // dialog; full width, wrap content height follows.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        super.onActivityCreated(savedInstanceState);

        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.negative_btn:
                dismiss();
                break;

            case R.id.positive_btn:
                // Dismiss comes before the callback, so the dialog is already closing when the
                // listener runs.
                dismiss();

                // Without a listener, confirm behaves exactly like cancel.
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }
    }

    public interface RefundListener{
        void onConfirm();
    }
}
