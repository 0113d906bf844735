/*
 * Hosts three tabs of bid results, each a BidResultFragment filtered by a state code: "0" for all,
 * "1" for won, "2" for not won. Fragments and tab titles are built as parallel lists, so titleList
 * index i labels the fragment at index i. TabPagerAdapter pairs the two lists, and the TabLayout
 * takes its tabs from the pager.
 */
package com.galriria.auction.home.mine.result;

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

@Route(path = "/auction/user/bid_result")
public class BidResultActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bid_result);
        TextView title = findViewById(R.id.title_tv);
        TabLayout tabs = findViewById(R.id.title_tb);
        ViewPager viewPager = findViewById(R.id.result_vp);

        title.setText("暗标结果");
        findViewById(R.id.left_ib).setOnClickListener(this);

        ArrayList<Fragment> fragmentList = new ArrayList<>();
        //0:全部    1:已胜出    2:未胜出
        fragmentList.add(BidResultFragment.newInstance("0"));
        fragmentList.add(BidResultFragment.newInstance("1"));
        fragmentList.add(BidResultFragment.newInstance("2"));
        ArrayList<String> titleList = new ArrayList<>();
        titleList.add("全部车辆");
        titleList.add("已胜出");
        titleList.add("未胜出");
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragmentList, titleList);

        viewPager.setAdapter(adapter);
        // With three pages, a limit of 3 keeps every fragment alive once it is created. Switching
        // tabs then does not rebuild a fragment's view, which would run onCreateView and loadData
        // again.
        viewPager.setOffscreenPageLimit(3);

        // Called after the pager has its adapter, so the tabs are created from that adapter's
        // pages.
        tabs.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_ib) {
            finish();
        }
    }
}
