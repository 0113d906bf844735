/*
 * Shows one paged list of the user's orders for a single order state, given as the "state"
 * argument. Loading goes through BuyCarViewModel: the fragment keeps the page number and asks the
 * view model for that page, and two LiveData observers update the status layout and the adapter.
 * Pull-to-refresh resets to page 1 and load-more moves to the next page; an empty or failed page
 * rolls the counter back.
 */
package com.galriria.auction.order;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galriria.auction.R;
import com.galriria.auction.model.entity.OrderEntity;
import com.galriria.auction.widget.LMRecyclerView;
import com.mumu.datastatuslayout.DataStatusLayout;

import java.util.List;

/**
 * 我的买车子选项Fragment
 */

public final class BuyCarFragment extends Fragment {

    /**
     * 订单状态
     */
    private String state;

    /**
     * 数据Adapter
     */
    private OrderAdapter adapter;

    /**
     * 当前页面
     * init value 1
     */
    private int page;

    private BuyCarViewModel viewModel;

    /**
     * 搜索按钮
     */
    private TextView searchTv;
    /**
     * 刷新控件
     */
    private SwipeRefreshLayout swipeRefresh;
    /**
     * 上拉加载更多的RecyclerView
     */
    private LMRecyclerView buyCarList;
    /**
     * 状态展示控件
     */
    private DataStatusLayout statusLayout;

    /**
     * 创建指定订单状态的Fragment
     */
    public static BuyCarFragment newInstance(String state) {
        BuyCarFragment fragment = new BuyCarFragment();
        Bundle bundle = new Bundle();
        // The key must match the one read back in onCreateView.
        bundle.putString("state", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 加载数据
     */
    private void loadData() {
        viewModel.loadOrders(state, page);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ================================ init view ================================
        View view = inflater.inflate(R.layout.fragment_buy_car, container, false);
        swipeRefresh = view.findViewById(R.id.buy_car_srl);
        statusLayout = view.findViewById(R.id.content_dsl);

        searchTv = view.findViewById(R.id.search_tv);
        buyCarList = view.findViewById(R.id.buy_car_rv);
        buyCarList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new OrderAdapter();
        buyCarList.setAdapter(adapter);
        // ================================ init args ================================
        Bundle args = getArguments();
        if (args != null) {
            // A missing key gives an empty state; with no arguments at all, state stays null and
            // is sent to the view model as is.
            state = args.getString("state", "");
        }
        // Paging restarts at page 1 whenever the view is created.
        page = 1;
        // ================================ init data live data ================================
        viewModel = ViewModelProviders.of(this).get(BuyCarViewModel.class);
        // Every status, including one that comes from a load-more, ends the refresh spinner.
        viewModel.statusLiveData.observe(this, new Observer<Integer>() {
            @Override
            public final void onChanged(Integer status) {
                //刷新完成
                swipeRefresh.setRefreshing(false);
                statusLayout.setStatus(status);
            }
        });
        viewModel.orders.observe(this, new Observer<List<OrderEntity>>() {
            @Override
            public final void onChanged(List<OrderEntity> orders) {
                // A non-empty page 1 replaces the adapter's list and a later page is appended to
                // it. A null or empty result changes nothing on screen, and for a page above 1 it
                // steps the counter back: requesting page 3 and getting nothing leaves page at 2,
                // so the next load-more asks for page 3 again.
                if (orders != null && !orders.isEmpty()) {
                    if (page == 1) {
                        // Keeps the list object that came from LiveData, so later pages are added
                        // into that same list.
                        adapter.orders = orders;
                    } else if (orders != null && !orders.isEmpty()) {
                        adapter.orders.addAll(orders);
                    }
                    adapter.notifyDataSetChanged();
                } else if (page > 1) {
                    page--;
                }
            }
        });
        // ================================ init other ================================
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // Refresh drops any deeper position and starts from the first page, whose result
                // replaces the list.
                page = 1;
                loadData();
            }
        });
        buyCarList.setLoadMoreListener(new LMRecyclerView.OnLoadMoreListener() {
            @Override
            public final void onLoadMore() {
                // The page is bumped before the request and rolled back by the observer if that
                // page comes back empty or fails.
                page++;
                loadData();
            }
        });
        // ================================ start ================================
        loadData();
        // ================================ end ================================
        return view;
    }
}
