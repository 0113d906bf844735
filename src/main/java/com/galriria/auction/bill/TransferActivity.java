/*
 * Form that records a bank transfer. The user picks their own card through the bank card route,
 * and that choice arrives in onActivityResult. The user also picks a company card from a list
 * loaded from AuctionService into TransferViewModel.bankCards, and enters an amount prefilled from
 * the "amount" extra. Submitting checks the three inputs and calls TransferViewModel.transfer with
 * the "type" extra; on a reply it shows a non-cancelable dialog whose confirm opens the wallet
 * screen and closes this one.
 */
package com.galriria.auction.bill;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galriria.auction.R;
import com.galriria.auction.dialog.TransferSuccessDialogFragment;
import com.galriria.auction.model.entity.BankCardEntity;
import com.galriria.auction.model.net.BaseObserver;
import com.galriria.auction.model.net.request.AuctionService;
import com.galriria.auction.util.ToastUtil;

import java.util.List;

@Route(path = "/auction/bill/transfer")
public class TransferActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Taken from the "type" extra and passed to transfer unchanged.
     */
    private String transferType;
    /**
     * Set only by the bank card picker's result; while it is empty, submitting stops with a toast.
     */
    private String bankId;
    private TextView bankCardText;
    private EditText amountEdit;
    private RecyclerView bankCardList;

    private BankCardAdapter adapter;
    private TransferViewModel viewModel;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && data != null) {
            // 111 is the request code used when opening the picker in onClick; a cancelled pick or
            // missing data keeps the earlier selection.
            if (requestCode == 111) {
                String bankTitle = data.getStringExtra("bank_title");
                bankId = data.getStringExtra("bank_id");
                bankCardText.setText(bankTitle);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_ib) {
            finish();
        } else if (id == R.id.my_bank_card_rl) {
            ARouter.getInstance().build("/auction/user/bank_card")
                    .withInt("from", 1)
                    .navigation(this, 111);
        } else if (id == R.id.transfer_btn) {
            // Checks run in order and stop at the first failure: with no card chosen and an empty
            // amount, only "请选择银行卡" is shown.
            if (TextUtils.isEmpty(bankId)) {
                ToastUtil.showToast("请选择银行卡");
                return;
            }
            String amount = amountEdit.getText().toString().trim();
            // Only emptiness is checked; the trimmed text is passed on as typed.
            if (TextUtils.isEmpty(amount)) {
                ToastUtil.showToast("请输入转账金额");
                return;
            }
            BankCardEntity companyCard;
            // A negative or out-of-range selectedPosition, or a null list, yields no company card.
            if (adapter.selectedPosition >= 0 && adapter.items != null
                    && adapter.selectedPosition < adapter.items.size()) {
                companyCard = adapter.items.get(adapter.selectedPosition);
            } else {
                companyCard = null;
            }
            if (companyCard == null) {
                ToastUtil.showToast("请选择公司银行卡");
                return;
            }
            // Each tap makes a new LiveData with its own observer tied to this activity. The
            // dialog is shown for whatever message value the view model sets, and not at all if
            // none is ever set.
            viewModel.transfer(transferType, bankId, companyCard.id, amount).observe(this, new Observer<String>() {
                @Override
                public void onChanged(String message) {
                    TransferSuccessDialogFragment dialog = TransferSuccessDialogFragment.newInstance();
                    // Not cancelable, so confirm is the only way out: it opens the wallet route
                    // and finishes this form so the user does not return to it.
                    dialog.setCancelable(false);
                    dialog.listener = new TransferSuccessDialogFragment.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            ARouter.getInstance().build("/auction/user/my_bill")
                                    .navigation();
                            finish();
                        }
                    };
                    dialog.show(getSupportFragmentManager(), "message");
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer);
        transferType = getIntent().getStringExtra("type");
        String amount = getIntent().getStringExtra("amount");
        TextView titleText = findViewById(R.id.title_tv);
        bankCardText = findViewById(R.id.my_bank_card_tv);
        amountEdit = findViewById(R.id.amount_et);
        bankCardList = findViewById(R.id.business_bank_card_rv);
        titleText.setText("填写银行转账记录");
        findViewById(R.id.left_ib).setOnClickListener(this);
        findViewById(R.id.my_bank_card_rl).setOnClickListener(this);
        findViewById(R.id.transfer_btn).setOnClickListener(this);
        bankCardList.setLayoutManager(new LinearLayoutManager(this));
        bankCardList.setNestedScrollingEnabled(false);
        adapter = new BankCardAdapter();
        bankCardList.setAdapter(adapter);
        // A null extra leaves the field empty.
        amountEdit.setText(amount);
        viewModel = ViewModelProviders.of(this)
                .get(TransferViewModel.class);
        viewModel.bankCards.observe(this, new Observer<List<BankCardEntity>>() {
            @Override
            public void onChanged(List<BankCardEntity> bankCardEntities) {
                adapter.setItems(bankCardEntities);
            }
        });
        // Fetched on every onCreate; the list reaches the adapter through the view model's
        // LiveData.
        AuctionService.transformResponse(AuctionService.InstanceHolder.getInstance().auctionApi.getBankCards())
                .subscribe(new BaseObserver<List<BankCardEntity>>() {
                    @Override
                    public void onNext(List<BankCardEntity> list) {
                        viewModel.bankCards.setValue(list);
                    }
                });
    }
}
