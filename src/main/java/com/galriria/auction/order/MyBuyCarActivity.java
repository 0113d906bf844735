/*
 * Screen with six tabs of the user's orders, each a BuyCarFragment for one order state. The
 * "state" intent extra, default 1, is used directly as the zero-based tab index, so the default
 * opens the second tab.
 */
package com.galriria.auction.order;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galriria.auction.R;
import com.galriria.auction.base.BaseActivity;
import com.galriria.auction.base.TabPagerAdapter;

import java.util.ArrayList;

/**
 * 我的->我的买车
 */

@Route(path = "/auction/order/buy_car")
public class MyBuyCarActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Only the left button registers this listener; clicks from any other id are ignored.
     */
    @Override
    public void onClick(View view) {
        //返回
        if (view.getId() == R.id.left_ib) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_buy_car);

        TextView titleTv = findViewById(R.id.title_tv);
        TabLayout titleTb = findViewById(R.id.title_tb);
        ViewPager buyCarVp = findViewById(R.id.buy_car_vp);

        titleTv.setText("我的买车");
        //设置返回按钮的点击事件
        findViewById(R.id.left_ib).setOnClickListener(this);

        //获取要显示的选项
        int state = getIntent().getIntExtra("state", 1);

        // Fragment order must match the titles below: index i shows state i+1 under the i-th
        // title, so index 0 is state "1".
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(BuyCarFragment.newInstance("1"));
        fragments.add(BuyCarFragment.newInstance("2"));
        fragments.add(BuyCarFragment.newInstance("3"));
        fragments.add(BuyCarFragment.newInstance("4"));
        fragments.add(BuyCarFragment.newInstance("5"));
        fragments.add(BuyCarFragment.newInstance("6"));
        ArrayList<String> titles = new ArrayList<>();
        titles.add("待确认");
        titles.add("待付款");
        titles.add("待提车");
        titles.add("待过户");
        titles.add("已完成");
        titles.add("已放弃");
        buyCarVp.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // A limit of 6 with six pages keeps every tab's fragment alive, so each one loads its
        // first page when the pager is set up rather than when it is shown.
        buyCarVp.setOffscreenPageLimit(6);
        //与Viewpager关联
        titleTb.setupWithViewPager(buyCarVp);
        //显示要显示的选项
        buyCarVp.setCurrentItem(state);
    }
}
