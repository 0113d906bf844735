/*
 * Shows the user's favorite cars with a status layout for loading, empty and error states. Tapping
 * a car opens its detail page. Tapping the favorite control toggles it through the view model,
 * then flips the car's local is_fav flag and redraws. Only page 1 is requested, once, in onCreate.
 */
package com.galriria.auction.home.mine.favorite;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galriria.auction.R;
import com.galriria.auction.base.BaseActivity;
import com.galriria.auction.home.accident.CarListAdapter;
import com.galriria.auction.model.entity.CarEntity;
import com.galriria.auction.util.ToastUtil;
import com.mumu.datastatuslayout.DataStatusLayout;

import java.util.List;

@Route(path = "/auction/user/favorite")
public class FavoriteActivity extends BaseActivity implements View.OnClickListener {

    FavoriteViewModel viewModel;
    CarListAdapter carAdapter;
    private DataStatusLayout statusLayout;

    /**
     * Passed to setCars with each list that arrives. It is set to 1 before the first load and not
     * changed anywhere else here.
     */
    private int pageNo;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.left_ib) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        TextView titleTv = findViewById(R.id.title_tv);
        RecyclerView recyclerView = findViewById(R.id.favorite_rv);
        statusLayout = findViewById(R.id.content_dsl);

        titleTv.setText("我的收藏");
        findViewById(R.id.left_ib).setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        carAdapter = new CarListAdapter();
        carAdapter.clickListener = new CarListAdapter.CarClickListener() {
            @Override
            public void onItemClick(CarEntity car) {
                ARouter.getInstance().build("/auction/car/detail").withString("id", car.id).navigation();
            }

            @Override
            public void onFavoriteClick(final CarEntity car) {
                // A non-empty message in the toggle response is taken as success; an empty one
                // changes nothing.
                viewModel.addOrDeleteFavorite(car.id).observe(FavoriteActivity.this, new Observer<String>() {
                    @Override
                    public void onChanged(String message) {
                        if (!TextUtils.isEmpty(message)) {
                            String tip;
                            // is_fav 0 becomes 1 with the "saved" tip, and any other value becomes
                            // 0. An un-favorited car stays in the list and is only redrawn.
                            if (car.is_fav == 0) {
                                tip = "收藏成功";
                                car.is_fav = 1;
                            } else {
                                tip = "取消收藏";
                                car.is_fav = 0;
                            }
                            ToastUtil.showToast(tip);
                            // A full refresh is used because the car's index is not known here.
                            carAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(carAdapter);


        viewModel = ViewModelProviders.of(this).get(FavoriteViewModel.class);

        viewModel.statusLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer status) {
                FavoriteActivity.this.statusLayout.setStatus(status);
            }
        });
        viewModel.carList.observe(this, new Observer<List<CarEntity>>() {
            @Override
            public void onChanged(List<CarEntity> cars) {
                // pageNo is read when the list arrives, not when the request was made.
                FavoriteActivity.this.carAdapter.setCars(cars, pageNo);
            }
        });
        // LOADING shows until the view model sets CONTENT, EMPTY, ERROR or NO_NETWORK.
        statusLayout.setStatus(DataStatusLayout.LOADING);
        // Must be set before the request so the list observer passes 1 to setCars.
        pageNo = 1;
        viewModel.loadMyFavorite(pageNo);
    }
}
