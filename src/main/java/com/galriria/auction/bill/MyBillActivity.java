/*
 * Wallet screen showing the stored user's available and frozen balance above a paged bill list.
 * The page field is shared by two callers. The load-more listener advances it and calls loadBills.
 * The billPage observer steps it back on an empty reply, or adds a header row and then replaces or
 * extends the adapter's list. Status updates from the view model switch the DataStatusLayout, and
 * tapping a row offers to dial the user's service number.
 */
package com.galriria.auction.bill;

import android.app.AlertDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galriria.auction.R;
import com.galriria.auction.base.BaseActivity;
import com.galriria.auction.callback.ItemClickListener;
import com.galriria.auction.model.entity.MyBillEntity;
import com.galriria.auction.model.entity.UserEntity;
import com.galriria.auction.util.UserStore;
import com.galriria.auction.widget.LMRecyclerView;
import com.mumu.datastatuslayout.DataStatusLayout;

import java.util.List;

@Route(path = "/auction/user/my_bill")
public class MyBillActivity extends BaseActivity implements View.OnClickListener {

    private LMRecyclerView billList;

    private TransferViewModel viewModel;

    private BillHistoryAdapter adapter;

    private DataStatusLayout statusLayout;

    /**
     * The 1-based page last requested; set to 1 before the first load.
     */
    int page;

    /**
     * Returns nothing; the result arrives later through billPage and statusLiveData.
     */
    final void loadBills() {
        viewModel.loadBillPage(page);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_ib) {
            finish();
        } else if (id == R.id.recharge_tv) {
            // Type "3" is the code BillActivity titles "充值"; no amount is passed, so the transfer
            // form starts with an empty amount.
            ARouter.getInstance().build("/auction/bill/transfer")
                    .withString("type", "3")
                    .navigation();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bill);
        TextView titleText = findViewById(R.id.title_tv);
        TextView moneyText = findViewById(R.id.money_tv);
        TextView frozenText = findViewById(R.id.frozen_monty_tv);
        billList = findViewById(R.id.bill_rv);
        statusLayout = findViewById(R.id.content_dsl);

        titleText.setText("钱包");
        findViewById(R.id.left_ib).setOnClickListener(this);
        findViewById(R.id.recharge_tv).setOnClickListener(this);
        // Final so the row click listener can read it; a null user leaves both amounts at their
        // layout defaults and the phone number empty.
        final UserEntity user = UserStore.getUser();
        if (user != null) {
            moneyText.setText(String.format("可用余额：%s", user.balance));
            frozenText.setText(String.format("冻结金额：%s", user.freeze));
        }
        billList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BillHistoryAdapter();
        billList.setAdapter(adapter);
        adapter.itemClickListener = new ItemClickListener() {
            @Override
            public void onItemClick(int dataPosition, Object data) {
                // The dialog ignores which row was tapped, so every row offers the same number;
                // ACTION_DIAL only opens the dialer with that number filled in.
                String tel = user == null ? "" : user.service_tel;
                new AlertDialog.Builder(MyBillActivity.this).setMessage("如需加急服务请拔打 " + tel).setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + tel));
                                startActivity(intent);
                            }
                        }).show();
            }
        };
        billList.setLoadMoreListener(new LMRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advances the page before loading; an empty or failed reply steps it back.
                page++;
                loadBills();
            }
        });
        viewModel = ViewModelProviders.of(this)
                .get(TransferViewModel.class);
        viewModel.statusLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer status) {
                statusLayout.setStatus(status);
            }
        });
        viewModel.billPage.observe(this, new Observer<List<MyBillEntity>>() {
            @Override
            public void onChanged(List<MyBillEntity> billEntities) {
                // Trace: page 1 with 5 rows gives a 6-item list with the header first; page 2 with
                // 5 rows appends them, making 11; an empty page 3 sets page back to 2 and leaves
                // the list as it is; an empty page 1 keeps page at 1.
                if (billEntities == null || billEntities.isEmpty()) {
                    if (page > 1) {
                        page--;
                    }
                } else {
                    if (page == 1) {
                        // 表头占位数据
                        MyBillEntity entity = new MyBillEntity();
                        entity.id = "id";
                        entity.name = "业务名称";
                        entity.amount = "金额";
                        entity.state = -1;
                        entity.state_cn = "状态";
                        entity.created_at = "时间";
                        // Inserts into the received list, so that list must be mutable.
                        billEntities.add(0, entity);
                    }
                    if (page == 1) {
                        adapter.items = billEntities;
                    } else {
                        // Appending relies on page 1 having set adapter.items first.
                        adapter.items.addAll(billEntities);
                    }
                    // 通知列表刷新
                    adapter.notifyDataSetChanged();
                }
            }
        });
        page = 1;
        loadBills();
    }
}
