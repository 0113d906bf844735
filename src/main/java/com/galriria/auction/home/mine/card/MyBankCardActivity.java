/*
 * Lists the user's bank cards, either for management or, through startForResult, to pick one card
 * whose id and label go back to the caller. The "from" extra decides both the title and the
 * adapter mode. Cards come from BankCardViewModel: its status LiveData drives the status layout
 * and its list LiveData feeds the adapter. onResume reloads, so coming back from the add or edit
 * screen shows current data. Deleting needs a confirmation dialog, then a view-model call, then
 * another reload.
 */
package com.galriria.auction.home.mine.card;

import android.app.AlertDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galriria.auction.R;
import com.galriria.auction.base.BaseActivity;
import com.galriria.auction.model.entity.BankCardEntity;
import com.mumu.datastatuslayout.DataStatusLayout;

import java.util.List;

@Route(path = "/auction/user/bank_card")
public class MyBankCardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * "from" = 1 puts the screen in selection mode. Request code 333 is the code the fragment sees
     * in onActivityResult.
     */
    public static void startForResult(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), MyBankCardActivity.class);
        intent.putExtra("from", 1);
        fragment.startActivityForResult(intent, 333);
    }

    private int fromMode;
    private RecyclerView bankCardRecycler;
    private DataStatusLayout statusLayout;
    private BankCardAdapter adapter;

    BankCardViewModel viewModel;

    private void showStatus(Integer status) {
        statusLayout.setStatus(status);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_ib:
                finish();
                break;
            case R.id.right_tv:
                // Opens the card editor without a "bank_card" extra, unlike onCardEdit, which
                // passes the card to edit.
                ARouter.getInstance().build("/auction/user/edit_bank_card").navigation();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bank_card);

        // A launch through the ARouter route has no extra, so it defaults to 0, which means
        // management mode.
        fromMode = getIntent().getIntExtra("from", 0);

        TextView titleTv = findViewById(R.id.title_tv);
        bankCardRecycler = findViewById(R.id.bank_card_rv);
        statusLayout = findViewById(R.id.content_dsl);

        titleTv.setText(fromMode == 1 ? "选择银行卡" : "银行卡管理");
        findViewById(R.id.left_ib).setOnClickListener(this);
        findViewById(R.id.right_tv).setOnClickListener(this);


        bankCardRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BankCardAdapter(fromMode == 1 ? BankCardAdapter.SELECTION : BankCardAdapter.EDITOR);
        bankCardRecycler.setAdapter(adapter);
        adapter.listener = new BankCardAdapter.BankCardClickListener() {
            @Override
            public void onCardSelected(final BankCardEntity entity) {
                Intent intent = new Intent();
                // Keeps the last four digits. For example, a number ending "…11112222" gives
                // "2222", so the label reads "<bank name> (2222)".
                String bankNumber = entity.bank_number.substring(entity.bank_number.length() - 4);
                intent.putExtra("bank_title", entity.bank_name + " (" + bankNumber + ")");
                intent.putExtra("bank_id", entity.id);
                // The caller's onActivityResult receives RESULT_OK with the "bank_title" and
                // "bank_id" extras.
                setResult(RESULT_OK, intent);
                MyBankCardActivity.this.finish();
            }

            @Override
            public void onCardEdit(BankCardEntity entity) {
                ARouter.getInstance().build("/auction/user/edit_bank_card")
                        .withSerializable("bank_card", entity)
                        .navigation();
            }

            @Override
            public void onCardDelete(final BankCardEntity entity) {
                new AlertDialog.Builder(MyBankCardActivity.this).setMessage("确定要删除此银行卡吗?")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Each confirmation creates a new LiveData tied to this activity's
                                // lifecycle. The list is reloaded whenever it emits, whatever the
                                // message says.
                                viewModel.deleteBankCard(entity.id).observe(MyBankCardActivity.this, new Observer<String>() {
                                    @Override
                                    public void onChanged(String message) {
                                        viewModel.loadBankCards();//删除卡后刷新列表
                                    }
                                });
                            }
                        }).show();
            }
        };

        // The listener above reads viewModel only when a card is clicked, after this assignment
        // has run, so the order is safe.
        viewModel = ViewModelProviders.of(this).get(BankCardViewModel.class);
        viewModel.statusLiveData.observe(this, this::showStatus);
        viewModel.bankCards.observe(this, new Observer<List<BankCardEntity>>() {
            @Override
            public void onChanged(List<BankCardEntity> list) {
                adapter.setItems(list);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreate on the first start as well, so this call also performs the
        // initial load.
        viewModel.loadBankCards();
    }
}
