/*
 * Shows one paged list of bid results for the state code given to newInstance, with
 * pull-to-refresh and load-more. pageIndex is shared between the listeners and the results
 * observer: refresh resets it to 1, load-more raises it, and the observer replaces the adapter
 * list on page 1, appends on later pages, or steps pageIndex back when a page brings nothing.
 * loadData asks the view model for the current state and pageIndex. Tapping a row opens the quote
 * history screen for that car.
 */
package com.galriria.auction.home.mine.result;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galriria.auction.R;
import com.galriria.auction.model.entity.BidResultEntity;
import com.galriria.auction.widget.LMRecyclerView;
import com.mumu.datastatuslayout.DataStatusLayout;

import java.util.List;

public final class BidResultFragment extends Fragment {


    /**
     * The state is stored in the arguments Bundle, so it is restored when the system recreates the
     * fragment. onCreateView reads it back.
     */
    public static BidResultFragment newInstance(String state) {
        BidResultFragment instance = new BidResultFragment();
        Bundle args = new Bundle();
        args.putString("state", state);
        instance.setArguments(args);
        return instance;
    }

    /**
     * A static method reference used as the adapter's ItemClickListener. The position is unused,
     * and car_base_id becomes the "id" extra that QuoteHistoryActivity reads.
     */
    private static void openQuoteHistory(int position, BidResultEntity item) {
        ARouter.getInstance()
                .build("/auction/user/quote_history")
                .withString("id", item.car_base_id)
                .navigation();
    }

    private String state;
    /**
     * Page number of the latest request, counting from 1.
     */
    int pageIndex;

    private DataStatusLayout    statusLayout;
    private SwipeRefreshLayout  refreshLayout;
    private BidResultAdapter    adapter;
    private BidResultViewModel  viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //格式化布局文件
        View root = inflater.inflate(R.layout.fragment_bid_result, container, false);
        LMRecyclerView recyclerView = root.findViewById(R.id.bid_result_rv);
        statusLayout = root.findViewById(R.id.content_dsl);
        refreshLayout = root.findViewById(R.id.bid_result_srl);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BidResultAdapter();
        recyclerView.setAdapter(adapter);
        adapter.itemClickListener = BidResultFragment::openQuoteHistory;

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting the page back to 1 makes the observer replace the adapter list instead
                // of appending to it.
                pageIndex = 1;
                loadData();
            }
        });
        recyclerView.setLoadMoreListener(new LMRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number goes up before the request. If the page comes back null or
                // empty, or fails, the results observer steps it back, so the same page is asked
                // for again next time.
                pageIndex++;
                loadData();
            }
        });

        //init data
        if (getArguments() != null) {
            state = getArguments().getString("state");
        }
        // Reset on every onCreateView, so a recreated view starts again from the first page.
        pageIndex = 1;

        viewModel = ViewModelProviders.of(this).get(BidResultViewModel.class);
        viewModel.statusLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer status) {
                // Every status update stops the refresh spinner, whether the reply was content,
                // empty or an error.
                refreshLayout.setRefreshing(false);
                statusLayout.setStatus(status);
            }
        });
        viewModel.results.observe(this, new Observer<List<BidResultEntity>>() {
            @Override
            public void onChanged(List<BidResultEntity> items) {
                // For example, an empty reply to page 3 moves pageIndex to 2, so the next
                // load-more asks for page 3 again. On page 1 the index stays 1 and the current
                // rows are left as they are.
                if (items == null || items.isEmpty()) {
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                } else {
                    if (pageIndex == 1) {
                        // Page 1 hands the posted list object itself to the adapter, so later
                        // pages are appended into that same list.
                        adapter.items = items;
                    } else if (items != null && !items.isEmpty()) {
                        adapter.items.addAll(items);
                    }
                    // tell the list that its data changed
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // The first load uses page 1 and the state from the arguments. It runs only after both
        // observers are registered.
        loadData();

        return root;
    }

    /**
     * state and pageIndex are read when this is called, so the listeners change pageIndex before
     * they call it.
     */
    final void loadData() {
        viewModel.loadResults(state, pageIndex);
    }

}
