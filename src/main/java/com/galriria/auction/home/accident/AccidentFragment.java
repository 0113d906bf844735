/*
 * Drives a paged car list screen: a notice list at the top, a car list with pull-to-refresh and
 * load-more, and an end-side drawer of filters. Filter picks come back through onActivityResult
 * into three grid adapters' ids and two single-id fields. loadCars joins these into request
 * parameters, asks for the current car page and the notices, and hands each answer to an observer
 * that writes into AccidentViewModel's LiveData. The fragment observes that LiveData to update the
 * status layout, the car adapter and the notice adapter. The page field is shared by the
 * listeners, loadCars and the cars observer, which steps it back after an empty or failed page.
 */
package com.galriria.auction.home.accident;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galriria.auction.R;
import com.galriria.auction.base.BaseFragment;
import com.galriria.auction.home.accident.selected.SelectedConfigActivity;
import com.galriria.auction.home.accident.selected.SelectedSingleActivity;
import com.galriria.auction.home.accident.selected.city.SelectedCityActivity;
import com.galriria.auction.model.entity.CarEntity;
import com.galriria.auction.model.entity.NoticeBean;
import com.galriria.auction.model.net.request.CarService;
import com.galriria.auction.util.ToastUtil;
import com.galriria.auction.widget.LMRecyclerView;
import com.mumu.datastatuslayout.DataStatusLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 事故车
 */
public final class AccidentFragment extends BaseFragment implements View.OnClickListener {

    /*筛选*/
    private TextView filtrateTv;
    /*公告*/
    private RecyclerView noticeRv;
    private NoticeAdapter noticeAdapter;
    /*车辆列表*/
    private LMRecyclerView carRv;
    CarListAdapter carAdapter;
    /*下拉刷新*/
    private SwipeRefreshLayout refreshLayout;
    /*状态*/
    private DataStatusLayout statusLayout;
    /*筛选*/
    private DrawerLayout drawerLayout;
    /**
     * Each filter grid's adapter holds both the shown names, set through setItems, and an ids list
     * that loadCars reads. onActivityResult sets the two together, and reset clears them together.
     */
    private RecyclerView brandRv;
    private HistoryAdapter brandAdapter;
    private RecyclerView parkingRv;
    private SearchAdapter parkingAdapter;
    private RecyclerView censusRv;
    private FilterAdapter censusAdapter;
    private TextView carTypeTv;
    /**
     * Null until a type is first picked, and "" after it is cleared. Either value is passed to
     * getCarList as it is.
     */
    private String carTypeId;
    private TextView carAgeTv;
    /**
     * Follows the same rules as carTypeId, filled by request code 5 and cleared by tapping
     * carAgeTv or by reset.
     */
    private String carAgeId;
    AccidentViewModel viewModel;
    /*currentPage*/
    int page;

    public static AccidentFragment newInstance() {
        return new AccidentFragment();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_accident, container, false);
        filtrateTv = view.findViewById(R.id.filtrate_tv);
        noticeRv = view.findViewById(R.id.notice_rv);
        carRv = view.findViewById(R.id.car_rv);
        refreshLayout = view.findViewById(R.id.car_srl);
        statusLayout = view.findViewById(R.id.content_dsl);
        filtrateTv.setOnClickListener(this);
        // LOADING is the initial status, shown until the first car page reports CONTENT or EMPTY
        // and so on.
        statusLayout.setStatus(DataStatusLayout.LOADING);
        // Refresh restarts from page 1. The spinner is turned off only in the status observer
        // below, so it stays on until a status value arrives.
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            loadCars();
        });
        carRv.setLoadMoreListener(() -> {
            // The page is raised before the request. The cars observer lowers it again if that
            // page comes back empty or fails, so the next load-more retries the same number.
            page++;
            loadCars();
        });
        noticeRv.setLayoutManager(new LinearLayoutManager(getContext()));
        noticeAdapter = new NoticeAdapter();
        noticeRv.setAdapter(noticeAdapter);
        // Opens the routed page with a url extra built by appending the tapped notice's id.
        noticeAdapter.itemClickHandler = (position, noticeBean) -> {
            ARouter.getInstance().build("/auction/user/about")
                    .withString("url", "https://api.auction.example/v1/notice/" + noticeBean.id)
                    .navigation();
        };
        carRv.setLayoutManager(new LinearLayoutManager(getContext()));
        carAdapter = new CarListAdapter();
        carRv.setAdapter(carAdapter);
        carAdapter.clickListener = new CarListAdapter.CarClickListener() {
            @Override
            public void onItemClick(CarEntity entity) {
                // Opens the routed detail page, passing the car's id as its only extra.
                ARouter.getInstance().build("/auction/car/detail")
                        .withString("id", entity.id)
                        .navigation();
            }

            @Override
            public void onFavoriteClick(final CarEntity entity) {
                // Each favorite tap gets its own LiveData, which carries the response message from
                // FavoriteObserver back here. The fragment is the lifecycle owner, so the callback
                // stops once the fragment is destroyed.
                MutableLiveData<String> result = new MutableLiveData<>();
                CarService.transformHttp(CarService.InstanceHolder.getInstance().carApi.toggleFavorite(entity.id))
                        .subscribe(new FavoriteObserver(viewModel, result));
                result.observe(AccidentFragment.this, new Observer<String>() {
                    @Override
                    public void onChanged(String message) {
                        // A non-empty message is taken as success and flips is_fav locally, for
                        // example 0 becomes 1 with the added toast. A null or empty message, or an
                        // error (FavoriteObserver sets nothing then), leaves the entry and the
                        // list unchanged.
                        if (!TextUtils.isEmpty(message)) {
                            String msg;
                            if (entity.is_fav == 0) {
                                entity.is_fav = 1;
                                msg = "收藏成功";
                            } else {
                                entity.is_fav = 0;
                                msg = "取消收藏";
                            }
                            ToastUtil.showToast(msg);
                            carAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        brandRv = view.findViewById(R.id.select_brand_rv);
        parkingRv = view.findViewById(R.id.select_parking_rv);
        carTypeTv = view.findViewById(R.id.select_car_type_tv);
        censusRv = view.findViewById(R.id.select_census_register_rv);
        carAgeTv = view.findViewById(R.id.select_car_age_tv);
        drawerLayout = view.findViewById(R.id.drawer_layout);
        view.findViewById(R.id.brand_tv).setOnClickListener(this);
        view.findViewById(R.id.parking_tv).setOnClickListener(this);
        view.findViewById(R.id.car_type_tv).setOnClickListener(this);
        view.findViewById(R.id.census_register_tv).setOnClickListener(this);
        view.findViewById(R.id.car_age_tv).setOnClickListener(this);
        // The picked type and age labels are clickable so that tapping one clears that filter (see
        // the select_ cases in onClick).
        carTypeTv.setOnClickListener(this);
        carAgeTv.setOnClickListener(this);
        view.findViewById(R.id.reset_btn).setOnClickListener(this);
        view.findViewById(R.id.confirm_btn).setOnClickListener(this);
        // Each filter grid shows three picks per row with nested scrolling turned off.
        brandRv.setNestedScrollingEnabled(false);
        brandRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        brandAdapter = new HistoryAdapter();
        brandRv.setAdapter(brandAdapter);
        parkingRv.setNestedScrollingEnabled(false);
        parkingRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        parkingAdapter = new SearchAdapter();
        parkingRv.setAdapter(parkingAdapter);
        censusRv.setNestedScrollingEnabled(false);
        censusRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        censusAdapter = new FilterAdapter();
        censusRv.setAdapter(censusAdapter);

        // Scoped to this fragment, so the view model and its data outlive view recreation. The
        // observers are added once, with the first view, and draw into whichever view the
        // fields hold, so a recreated view does not add a second set.
        if (viewModel == null) {
            viewModel = ViewModelProviders.of(this).get(AccidentViewModel.class);
            viewModel.statusLiveData.observe(this, new Observer<Integer>() {
                @Override
                public final void onChanged(Integer status) {
                    // Every status value stops the refresh indicator, including statuses that come
                    // from load-more requests.
                    refreshLayout.setRefreshing(false);
                    statusLayout.setStatus(status);
                }
            });
            viewModel.cars.observe(this, new Observer<List<CarEntity>>() {
                @Override
                public final void onChanged(List<CarEntity> carEntities) {
                    // Nothing is drawn for empty or failed pages. For example, if page 3 comes back
                    // empty, page returns to 2.
                    if (carEntities == null || carEntities.isEmpty()) {
                        // The guard keeps page at 1 or above, so an empty first page leaves it at
                        // 1.
                        if (page > 1) {
                            page--;
                        }
                        return;
                    }
                    // The adapter gets the fragment's current page number along with this page's
                    // list.
                    carAdapter.setCars(carEntities, page);
                }
            });
            viewModel.notices.observe(this, new Observer<List<NoticeBean>>() {
                @Override
                public final void onChanged(List<NoticeBean> noticeBeans) {
                    // The list is replaced outright, and every loadCars call triggers a new notice
                    // fetch.
                    noticeAdapter.notices = noticeBeans;
                    noticeAdapter.notifyDataSetChanged();
                }
            });
        }
        // Each view creation, including a recreated one, starts over at page 1 and reloads both
        // lists.
        page = 1;
        loadCars();
        return view;
    }

    /**
     * Builds comma-joined filters from the selected ids. For example, ids [a, b] become
     * "a,b"; an empty list becomes "".
     */
    final void loadCars() {
        // A null ids list is replaced with an empty one, so after a reset the loops below see
        // nothing selected.
        List<String> brandIdList = brandAdapter.ids == null ? (brandAdapter.ids = new ArrayList<>()) : brandAdapter.ids;
        // Parking and census ids follow the same rule as brand ids, so all three loops below can
        // run on non-null lists.
        List<String> parkingIdList = parkingAdapter.ids == null ? (parkingAdapter.ids = new ArrayList<>()) : parkingAdapter.ids;
        List<String> censusIdList = censusAdapter.ids == null ? (censusAdapter.ids = new ArrayList<>()) : censusAdapter.ids;
        StringBuilder brandIds = new StringBuilder();
        StringBuilder parkingIds = new StringBuilder();
        StringBuilder censusIds = new StringBuilder();
        // A comma is added only once the builder already holds text, so there is no leading comma.
        // An id that is an empty string adds no text, so the next id gets no comma either: ["",
        // "5"] gives "5".
        for (String id : brandIdList) {
            if (!TextUtils.isEmpty(brandIds)) {
                brandIds.append(",");
            }
            brandIds.append(id);
        }
        for (String id : parkingIdList) {
            if (!TextUtils.isEmpty(parkingIds)) {
                parkingIds.append(",");
            }
            parkingIds.append(id);
        }
        for (String id : censusIdList) {
            if (!TextUtils.isEmpty(censusIds)) {
                censusIds.append(",");
            }
            censusIds.append(id);
        }
        // The type and age ids go out as they are, null or "" included. page is read at this
        // moment and copied into CarsObserver, so later changes to the field do not affect how
        // this answer is judged.
        CarService.transformResponse(CarService.InstanceHolder.getInstance().carApi.getCarList(brandIds.toString(), parkingIds.toString(), censusIds.toString(), carTypeId, carAgeId, page))
                .subscribe(new CarsObserver(viewModel, page));
        // Notices are fetched again on every car load, load-more included.
        CarService.transformResponse(CarService.InstanceHolder.getInstance().carApi.getNotices())
                .subscribe(new NoticesObserver(viewModel));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that returns no data, leaves the filters as they were.
        if (data == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        // The request codes match onClick: 1 brand, 2 parking, 3 census, 4 car type, 5 car age.
        // Results only change the filter state. The list is reloaded when confirm, refresh or
        // load-more calls loadCars.
        if (requestCode == 1) {
            ArrayList<String> brandNames = data.getStringArrayListExtra("name");
            ArrayList<String> ids = data.getStringArrayListExtra("ids");
            brandAdapter.setItems(brandNames);
            // If the ids extra is missing this sets null, which loadCars then replaces with an
            // empty list.
            brandAdapter.ids = ids;
        } else if (requestCode == 2) {
            ArrayList<String> parkingNames = data.getStringArrayListExtra("name");
            ArrayList<String> ids = data.getStringArrayListExtra("ids");
            parkingAdapter.setItems(parkingNames);
            parkingAdapter.ids = ids;
        } else if (requestCode == 3) {
            ArrayList<String> censusNames = data.getStringArrayListExtra("name");
            ArrayList<String> ids = data.getStringArrayListExtra("ids");
            censusAdapter.setItems(censusNames);
            // loadCars sends these ids as the census filter.
            censusAdapter.ids = ids;
        } else if (requestCode == 4) {
            String name = data.getStringExtra("name");
            // Single-choice pickers return one id under "id" rather than an "ids" list.
            carTypeId = data.getStringExtra("id");
            carTypeTv.setText(name);
            carTypeTv.setVisibility(View.VISIBLE);
        } else if (requestCode == 5) {
            String name = data.getStringExtra("name");
            carAgeId = data.getStringExtra("id");
            carAgeTv.setText(name);
            carAgeTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.filtrate_tv: {
                // findDrawerWithGravity returns null when the layout has no end-gravity drawer.
                // The explicit throw reports that with the gravity name instead of handing null to
                // openDrawer.
                View drawerView = drawerLayout.findDrawerWithGravity(Gravity.END);
                if (drawerView == null) {
                    throw new IllegalArgumentException("No drawer view found with gravity "
                            + DrawerLayout.gravityToString(Gravity.END));
                }
                drawerLayout.openDrawer(drawerView);
                break;
            }
            case R.id.brand_tv:
                SelectedConfigActivity.start(this, 1);
                break;
            case R.id.parking_tv:
                SelectedCityActivity.startForResult(this, 2);
                break;
            case R.id.select_car_type_tv:
                // Clearing the type only changes the filter state. The list keeps its current cars
                // until confirm or a refresh reloads it.
                carTypeTv.setText("");
                carTypeTv.setVisibility(View.GONE);
                carTypeId = "";
                break;
            case R.id.car_type_tv:
                // The second argument differs between type (0) and age (1). The third is the
                // request code that onActivityResult checks.
                SelectedSingleActivity.start(this, 0, 4);
                break;
            case R.id.census_register_tv:
                SelectedCityActivity.startForResult(this, 3);
                break;
            case R.id.select_car_age_tv:
                carAgeTv.setText("");
                carAgeTv.setVisibility(View.GONE);
                carAgeId = "";
                break;
            case R.id.car_age_tv:
                SelectedSingleActivity.start(this, 1, 5);
                break;
            // Reset has no break. After clearing every filter it falls through to the confirm
            // case, which reloads from page 1 and closes the drawer. The null ids are turned into
            // empty lists by loadCars.
            case R.id.reset_btn:
                brandAdapter.setItems(null);
                brandAdapter.ids = null;
                parkingAdapter.setItems(null);
                parkingAdapter.ids = null;
                censusAdapter.setItems(null);
                censusAdapter.ids = null;
                carTypeId = "";
                carTypeTv.setText("");
                carTypeTv.setVisibility(View.GONE);
                carAgeId = "";
                carAgeTv.setText("");
                carAgeTv.setVisibility(View.GONE);
            case R.id.confirm_btn:
                page = 1;
                loadCars();
                drawerLayout.closeDrawers();
                break;
        }
    }
}
