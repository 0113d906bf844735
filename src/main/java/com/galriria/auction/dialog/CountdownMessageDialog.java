/*
 * Shows a message with a five-second countdown appended and then closes itself. The timer starts
 * in onCreateView and ticks once a second, rewriting the text as the message plus the remaining
 * whole seconds. It dismisses at zero or on finish, and onDestroyView cancels it. show and dismiss
 * are guarded against a failing show and a missing or finishing activity, and the dismiss listener
 * is told whenever the dialog is dismissed.
 */
package com.galriria.auction.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.galriria.auction.R;

public final class CountdownMessageDialog extends DialogFragment {
    private TextView messageView;
    private String message;

    public DismissListener dismissListener;

    private CountDownTimer countDownTimer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Seconds are millisUntilFinished / 1000, truncated: e.g. 3400 ms left shows (3), and
            // 800 ms shows (0), which dismisses at once.
            messageView.setText(message + "(" + (int) (millisUntilFinished / 1000) + ")");
            if ((int) (millisUntilFinished / 1000) == 0) {
                dismiss();
            }
        }

        @Override
        public void onFinish() {
            // Closes the dialog even when the last tick still had a second or more left; a
            // repeated dismiss goes through the same guard.
            messageView.setText(message + "(" + 0 + ")");
            dismiss();
        }
    };

    public static CountdownMessageDialog newInstance(String message) {
        CountdownMessageDialog fragment = new CountdownMessageDialog();

        Bundle args = new Bundle();
        args.putString("message", message);
        fragment.setArguments(args);

        return fragment;
    }

    /** The countdown closes the dialog, so the user cannot cancel it first. */
    public void init() {
        setCancelable(false);
    }

    public interface DismissListener{
        void onDismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_fragment_bid_befor, container, false);

        if (getArguments() != null) {
            // An absent message becomes an empty string, so the countdown then shows only the
            // bracketed number.
            message=getArguments().getString("message","");
        }
        messageView = root.findViewById(R.id.message_tv);
        // The timer starts each time the view is created; it is cancelled and nulled in onDestroyView(), so it
        // cannot be started again after that.
        countDownTimer.start();
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Window feature must be requested before super creates the dialog content;
        // FEATURE_NO_TITLE removes the title bar.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        super.onActivityCreated(savedInstanceState);

        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Any exception from super.show is printed and swallowed, so the dialog does not
            // appear and the caller carries on.
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // Without an activity, or while it is finishing, dismiss does nothing, so late timer
        // callbacks cannot dismiss a detached fragment.
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        if (countDownTimer != null) {
            // Cancelling stops further ticks that would write to messageView after the view is
            // gone.
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for every dismissal, whether it comes from the countdown or elsewhere.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
