/*
 * Shows the bid history for one item whose id arrives as the "id" intent extra; BidResultFragment
 * opens this route with the car_base_id of a tapped row. onCreate wires the views, registers
 * observers on the view model's status and history LiveData, and then calls loadHistory, so each
 * value the request sets reaches the status layout and the adapter. The back button finishes the
 * activity.
 */
package com.galriria.auction.home.mine.quote;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galriria.auction.R;
import com.mumu.datastatuslayout.DataStatusLayout;

@Route(path = "/auction/user/quote_history")
public class QuoteHistoryActivity extends AppCompatActivity implements View.OnClickListener {

    private DataStatusLayout statusLayout;
    private RecyclerView     recyclerView;

    private QuoteHistoryViewModel viewModel;
    private QuoteHistoryAdapter   adapter;

    /**
     * Used as a method-reference observer. It passes the view model's DataStatusLayout codes
     * (CONTENT, EMPTY, ERROR, NO_NETWORK) straight to the layout, which switches the visible
     * screen.
     */
    private void showStatus(Integer status) {
        statusLayout.setStatus(status);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote_history);
        TextView title = findViewById(R.id.title_tv);
        recyclerView = findViewById(R.id.history_rv);
        statusLayout = findViewById(R.id.content_dsl);
        title.setText("出价记录详情");
        findViewById(R.id.left_ib).setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new QuoteHistoryAdapter();
        recyclerView.setAdapter(adapter);

        // getStringExtra gives null when the launcher left the extra out, and that null is passed
        // to the request unchanged.
        String id = getIntent().getStringExtra("id");

        // ViewModelProviders scopes the view model to this activity. Because observers use this
        // activity as owner, delivery stops once it is destroyed.
        viewModel = ViewModelProviders.of(this).get(QuoteHistoryViewModel.class);
        viewModel.statusLiveData.observe(this, this::showStatus);
        viewModel.history.observe(this, historyList -> {
            adapter.setItems(historyList);
        });

        // Runs on every onCreate, including after a configuration change, so the history is
        // requested again each time the activity is recreated.
        viewModel.loadHistory(id);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_ib) {
            finish();
        }
    }
}
