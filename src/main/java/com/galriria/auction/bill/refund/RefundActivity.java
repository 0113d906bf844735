/*
 * Screen for transferring money to a chosen bank card. It shows the stored user's refundable
 * balance and opens the bank-card screen for a result to pick a card. It then submits the card id
 * and amount through TransferViewModel. The picker answers with request code 112, which fills
 * bankId and the card label. An empty message from the LiveData returned by refund counts as
 * success and shows a confirm dialog that opens the bill list and closes this screen; any other
 * message goes to a failure dialog.
 */
package com.galriria.auction.bill.refund;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galriria.auction.R;
import com.galriria.auction.base.BaseActivity;
import com.galriria.auction.bill.TransferViewModel;
import com.galriria.auction.dialog.TransferFailDialogFragment;
import com.galriria.auction.dialog.TransferSuccessDialogFragment;
import com.galriria.auction.model.entity.UserEntity;
import com.galriria.auction.util.ToastUtil;
import com.galriria.auction.util.UserStore;

@Route(path = "/auction/bill/refund")
public class RefundActivity extends BaseActivity implements View.OnClickListener {

    private TextView bankCardTv;
    private EditText amountEt;
    private TextView returnableMoneyTv;

    private TransferViewModel viewModel;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // 112 matches the request code used when opening the card picker in onClick; results
            // for other codes are ignored.
            if (requestCode == 112) {
                String title = data.getStringExtra("bank_title");
                // bankId is what the submit check and the refund call use; the title is only
                // displayed.
                bankId = data.getStringExtra("bank_id");
                bankCardTv.setText(title);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ib:
                finish();
                break;
            case R.id.my_bank_card_rl:
                // The picked card comes back through onActivityResult with request code 112.
                ARouter.getInstance().build("/auction/user/bank_card").withInt("from", 1).navigation(this, 112);
                break;
            case R.id.refund_btn:
                // The card is checked before the amount, so with neither set only the card prompt
                // appears.
                if (TextUtils.isEmpty(bankId)) {
                    ToastUtil.showToast("请选择银行卡");
                    return;
                }
                // The amount is only trimmed and tested for emptiness; any other format is passed
                // to refund as typed.
                String amount = amountEt.getText().toString().trim();
                if (TextUtils.isEmpty(amount)) {
                    ToastUtil.showToast("请输入转账金额");
                    return;
                }

                // Each tap calls refund again and registers another observer, bound to this
                // activity's lifecycle so it is dropped when the activity is destroyed.
                viewModel.refund(bankId, amount).observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String msg) {
                        // A null or empty message is treated as success.
                        if (TextUtils.isEmpty(msg)) {
                            TransferSuccessDialogFragment dialog = TransferSuccessDialogFragment.newInstance();
                            // Back press and outside touch cannot cancel this dialog.
                            dialog.setCancelable(false);
                            dialog.listener = new TransferSuccessDialogFragment.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    ARouter.getInstance().build("/auction/user/my_bill").navigation();
                                    finish();
                                }
                            };
                            dialog.show(getSupportFragmentManager(), "message");
                        } else {
                            TransferFailDialogFragment dialog = TransferFailDialogFragment.newInstance(msg);
                            dialog.show(getSupportFragmentManager(), "message");
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        TextView titleTv = findViewById(R.id.title_tv);
        bankCardTv = findViewById(R.id.my_bank_card_tv);
        amountEt = findViewById(R.id.amount_et);
        returnableMoneyTv = findViewById(R.id.returnable_money_tv);

        titleTv.setText("退款");
        findViewById(R.id.left_ib).setOnClickListener(this);
        findViewById(R.id.my_bank_card_rl).setOnClickListener(this);
        findViewById(R.id.refund_btn).setOnClickListener(this);

        // The balance comes from the user copy saved in preferences, not from a fresh request;
        // with no saved user the label keeps its layout text.
        UserEntity userEntity = UserStore.getUser();
        if (userEntity != null) {
            returnableMoneyTv.setText("可退余额：" + userEntity.balance);
        }

        // The view model is scoped to this activity, so it survives configuration changes.
        viewModel = ViewModelProviders.of(this).get(TransferViewModel.class);
    }

    /**
     * Null until a card is picked; the submit check treats null and empty alike.
     */
    private String bankId;
}
