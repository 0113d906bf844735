/*
 * Shows a paged car list from PreferenceViewModel with pull-to-refresh, load-more, per-car
 * favorite toggling and a link to preference settings. The page field is the shared state: refresh
 * and onResume set it to 1, load-more adds 1, loadData sends it to the ViewModel, and the cars
 * observer steps it back when a page comes back empty or failed. The ViewModel's status LiveData
 * drives the DataStatusLayout and ends the refresh spinner. A logged-out user is sent to the login
 * screen instead of a request being made.
 */
package com.galriria.auction.home.preference;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galriria.auction.R;
import com.galriria.auction.base.BaseFragment;
import com.galriria.auction.home.accident.CarListAdapter;
import com.galriria.auction.home.preference.setting.PreferenceSettingActivity;
import com.galriria.auction.model.entity.CarEntity;
import com.galriria.auction.util.ToastUtil;
import com.galriria.auction.util.UserStore;
import com.galriria.auction.widget.LMRecyclerView;
import com.mumu.datastatuslayout.DataStatusLayout;

import java.util.List;

public final class PreferenceFragment extends BaseFragment implements View.OnClickListener {
    private TextView settingText;
    private SwipeRefreshLayout refreshLayout;
    private LMRecyclerView carList;
    private DataStatusLayout statusLayout;

    CarListAdapter carAdapter;
    PreferenceViewModel viewModel;
    /**
     * Page numbers start at 1; onResume() and pull-to-refresh reset to 1, load-more adds 1.
     */
    int page; // 分页页码

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preference, container, false);
        settingText = view.findViewById(R.id.setting_tv);
        carList = view.findViewById(R.id.car_rv);
        refreshLayout = view.findViewById(R.id.car_srl);
        statusLayout = view.findViewById(R.id.content_dsl);

        settingText.setOnClickListener(this);

        // Stays on the loading view until the first status arrives from the ViewModel.
        statusLayout.setStatus(DataStatusLayout.LOADING);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                /* 下拉刷新 */
                page = 1;
                loadData();
            }
        });
        carList.setLoadMoreListener(new LMRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                /* 上拉加载更多 */
                page = page + 1;
                loadData();
            }
        });
        carList.setLayoutManager(new LinearLayoutManager(getContext()));
        carAdapter = new CarListAdapter();
        carList.setAdapter(carAdapter);
        // The adapter exposes its listener as a field, so it is assigned straight after
        // construction, before any rows are shown.
        carAdapter.clickListener = new CarListAdapter.CarClickListener() {
            @Override
            public void onItemClick(CarEntity car) {
                ARouter.getInstance()
                        .build("/auction/car/detail")
                        .withString("id", car.id)
                        .navigation();
            }

            @Override
            public void onFavoriteClick(CarEntity car) {
                // The reply only confirms the toggle; the new state is worked out here from
                // is_fav, e.g. 0 becomes 1 with the success toast. The whole list is redrawn
                // because the changed row's position is not known here.
                viewModel.favorite(car.id)
                        .observe(PreferenceFragment.this, response -> {
                            // An empty or missing message leaves is_fav untouched and shows no
                            // toast.
                            if (!TextUtils.isEmpty(response)) {
                                String message = "";
                                if (car.is_fav == 0) {
                                    car.is_fav = 1;
                                    message = "收藏成功";
                                } else {
                                    car.is_fav = 0;
                                    message = "取消收藏";
                                }
                                ToastUtil.showToast(message);
                                carAdapter.notifyDataSetChanged();
                            }
                        });
            }
        };

        // Created before any listener or onResume can use it, since both run only after
        // onCreateView returns.
        viewModel = ViewModelProviders.of(PreferenceFragment.this).get(PreferenceViewModel.class);
        viewModel.statusLiveData.observe(PreferenceFragment.this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer status) {
                // Every status change, errors included, stops the refresh spinner, so a failed
                // refresh does not keep spinning.
                refreshLayout.setRefreshing(false);
                statusLayout.setStatus(status);
            }
        });
        viewModel.cars.observe(PreferenceFragment.this, new Observer<List<CarEntity>>() {
            @Override
            public void onChanged(List<CarEntity> list) {
                if (list == null || list.isEmpty()) {
                    // An empty or failed page rolls the counter back, e.g. page 3 empty returns to
                    // 2, so the next load-more asks for 3 again; page 1 never drops below 1.
                    if (page > 1) {
                        page--;
                    }
                } else {
                    /* 列表数据不为空时交给适配器显示 */
                    carAdapter.setCars(list, page);
                }
            }
        });

        return view;
    }

    /**
     * 加载当前页的数据
     */
    final void loadData() {
        /* 未登录用户需要判断是否登录 */
        if (!UserStore.isLoggedIn()) {
            // Logged-out users are sent to login and no request is made, so the spinner stops
            // here and a load-more's page step is taken back.
            refreshLayout.setRefreshing(false);
            if (page > 1) {
                page--;
            }
            ARouter.getInstance().build("/auction/user/login")
                    .navigation();
            return;
        }
        // Only the page number is passed; the ViewModel drops answers to earlier calls, so the
        // latest call here is the one whose result is shown.
        viewModel.loadCars(page);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_tv:
                // 车辆偏好设置
                PreferenceSettingActivity.start(PreferenceFragment.this);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // cars is null until the first answer arrives, and again after a failed latest request or
        // when loadData stopped for a logged-out user. Resuming in any of those cases reloads page
        // 1, while a list that is already shown is kept, e.g. on return from a car detail page.
        if (viewModel.cars.getValue() == null) {
            /* 若订阅数据源的值为空则加载数据，否则使用已有的数据显示 */
            page = 1;
            loadData();
        }
    }

    public static PreferenceFragment newInstance() {
        return new PreferenceFragment();
    }
}
