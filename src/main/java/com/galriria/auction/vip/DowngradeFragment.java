/*
 * Lets a VIP member give up their level and get the level amount back. A tap first fetches a
 * detail message. An empty message shows an info dialog, and otherwise a non-cancelable refund
 * dialog opens, whose confirm launches the bank-card screen for a result. When a card comes back,
 * a transfer of type "2" is sent to that card for the stored level amount, and a message dialog is
 * shown when it answers.
 */
package com.galriria.auction.vip;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galriria.auction.R;
import com.galriria.auction.base.BaseFragment;
import com.galriria.auction.bill.TransferViewModel;
import com.galriria.auction.bill.LoginRedirectObserver;
import com.galriria.auction.dialog.RefundDialogFragment;
import com.galriria.auction.dialog.RefundMessageDialogFragment;
import com.galriria.auction.home.mine.card.MyBankCardActivity;
import com.galriria.auction.model.entity.UserEntity;
import com.galriria.auction.model.net.request.UserService;
import com.galriria.auction.util.UserStore;

public final class DowngradeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Shared by the detail request, through LoginRedirectObserver, and the later transfer call,
     * and scoped to this fragment.
     */
    private TransferViewModel transferViewModel;

    public static DowngradeFragment newInstance() {
        DowngradeFragment fragment = new DowngradeFragment();
        // An empty arguments bundle is set, so getArguments() returns a bundle rather than null.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_downgrade, container, false);

        TextView levelTv = view.findViewById(R.id.level_tv);

        UserEntity user = UserStore.getUser();

        // Both values are joined as text, so level "3" with amount "100" shows "3 - 100".
        levelTv.setText(user.level + " - " + user.level_amount);


        view.findViewById(R.id.action_btn).setOnClickListener(this);

        transferViewModel = ViewModelProviders.of(this).get(TransferViewModel.class);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result with no intent is ignored, and so is any request code other
        // than 333.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 333:
                    String bankName = data.getStringExtra("bank_title");
                    String bankId = data.getStringExtra("bank_id");
                    // The amount is read from the stored user when the result arrives, not when
                    // the screen was built. The third argument is passed as an empty string.
                    transferViewModel.transfer("2", bankId, "", UserStore.getUser().level_amount)
                            .observe(this, new Observer() {
                                @Override
                                public void onChanged(@Nullable Object o) {
                                    // Any value the transfer LiveData emits, null included, shows
                                    // the message dialog with argument 0.
                                    RefundMessageDialogFragment.newInstance(0)
                                            .show(getFragmentManager(), "refund_message");
                                }
                            });
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_btn:
                // A new LiveData and observer are made per tap, so repeated taps each show their
                // own dialog.
                MutableLiveData<String> detail = new MutableLiveData<>();
                UserService.transformHttp(UserService.InstanceHolder.getInstance().api.detail(""))
                        .subscribe(new LoginRedirectObserver(transferViewModel, detail));
                detail.observe(this, new Observer<String>() {
                            @Override
                            public void onChanged(@Nullable String message) {
                                // Both null and "" take this branch and show the message dialog
                                // with argument 1 instead of the refund flow.
                                if (TextUtils.isEmpty(message)) {
                                    RefundMessageDialogFragment.newInstance(1).show(getFragmentManager(), "refund_message");
                                } else {
                                    RefundDialogFragment refundDialogFragment = RefundDialogFragment.newInstance();
                                    // Back presses and outside touches do not close the dialog, so
                                    // it goes away only through its own controls.
                                    refundDialogFragment.setCancelable(false);
                                    refundDialogFragment.listener = new RefundDialogFragment.RefundListener() {
                                        @Override
                                        public void onConfirm() {
                                            // Started from this fragment, so the picked card is
                                            // delivered to this fragment's onActivityResult.
                                            MyBankCardActivity.startForResult(DowngradeFragment.this);
                                        }
                                    };
                                    refundDialogFragment.show(getFragmentManager(), "refund");
                                }
                            }
                        });
                break;
        }
    }
}
