/*
 * Bill screen driven by the intent extras "type" and "amount": the type picks the title, and the
 * stored user's balance is shown. A bill list fetched from UserService is pushed into
 * TransferViewModel.bills, whose observer feeds BillHistoryAdapter. The bill button forwards the
 * same type and amount to the transfer route, and the back button finishes.
 */
package com.galriria.auction.bill;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galriria.auction.R;
import com.galriria.auction.base.BaseActivity;
import com.galriria.auction.model.entity.MyBillEntity;
import com.galriria.auction.model.entity.UserEntity;
import com.galriria.auction.model.net.BaseObserver;
import com.galriria.auction.model.net.request.UserService;
import com.galriria.auction.util.ResourceUtil;
import com.galriria.auction.util.UserStore;

import java.util.List;

@Deprecated
public class BillActivity extends BaseActivity implements View.OnClickListener {

    private Button billButton;
    private TextView moneyText;
    private RecyclerView billList;
    /**
     * Both are kept from the launching intent only to forward them unchanged when opening the
     * transfer screen; either may be null.
     */
    private String billType;
    private String amount;

    private TransferViewModel viewModel;

    private BillHistoryAdapter adapter;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_ib) {
            finish();
        } else if (id == R.id.bill_btn) {
            ARouter.getInstance().build("/auction/bill/transfer")
                    .withString("type", billType)
                    .withString("amount", amount)
                    .navigation();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);
        billType = getIntent().getStringExtra("type");
        amount = getIntent().getStringExtra("amount");
        TextView titleText = findViewById(R.id.title_tv);
        moneyText = findViewById(R.id.money_tv);
        billList = findViewById(R.id.bill_rv);
        billButton = findViewById(R.id.bill_btn);

        String title = "VIP";
        // equals is called on the literal, so a null or unknown type keeps "VIP"; e.g. type "4"
        // gives "退款".
        if ("1".equals(billType)) {
            title = "VIP充值";
        } else if ("2".equals(billType)) {
            title = "VIP退款";
        } else if ("3".equals(billType)) {
            title = "充值";
        } else if ("4".equals(billType)) {
            title = "退款";
        }
        titleText.setText(title);
        // Without a stored user (e.g. after logout) the balance stays at its layout default.
        UserEntity user = UserStore.getUser();
        if (user != null) {
            moneyText.setText(ResourceUtil.getString(R.string.user_balance, user.balance));
        }
        findViewById(R.id.left_ib).setOnClickListener(this);
        billButton.setOnClickListener(this);
        // Nested scrolling is off so an enclosing scrolling parent moves the list instead.
        billList.setNestedScrollingEnabled(false);
        billList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BillHistoryAdapter();
        billList.setAdapter(adapter);
        // Scoped to this activity, so the same view model survives a rotation.
        viewModel = ViewModelProviders.of(this)
                .get(TransferViewModel.class);
        // The reply goes through the view model's LiveData, so the adapter is only updated while
        // this activity is at least started.
        viewModel.bills.observe(this, new Observer<List<MyBillEntity>>() {
            @Override
            public void onChanged(List<MyBillEntity> billEntities) {
                adapter.setItems(billEntities);
            }
        });
        // Requested anew on every onCreate with the fixed argument "1", whatever billType is;
        // errors are left to BaseObserver.
        UserService.transformResponse(UserService.InstanceHolder.getInstance().api.getBillList("1"))
                .subscribe(new BaseObserver<List<MyBillEntity>>() {
                    @Override
                    public void onNext(List<MyBillEntity> list) {
                        viewModel.bills.setValue(list);
                    }
                });
    }
}
