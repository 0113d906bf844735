/*
 * Hosts the VIP screen. A header shows the saved member level, and two tabs hold the upgrade and
 * downgrade pages in a ViewPager. The title bar's back button simply closes the activity.
 */
package com.galriria.auction.vip;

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
import com.galriria.auction.util.SpUtil;

import java.util.ArrayList;

@Route(path = "/auction/user/vip")
public class MyVipActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_vip);

        TextView titleTv = findViewById(R.id.title_tv);
        TextView vipTv = findViewById(R.id.vip_tv);
        TabLayout vipTb = findViewById(R.id.vip_tb);
        ViewPager vipVp = findViewById(R.id.vip_vp);

        titleTv.setText("升级VIP");
        // The level comes from the value saved under "user_level", not from UserStore.
        vipTv.setText("当前会员等级:" + SpUtil.getString("user_level"));
        findViewById(R.id.left_ib).setOnClickListener(this);

        // Pages and titles are matched by index, so both lists must be kept in the same order.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(UpgradeFragment.newInstance());
        fragments.add(DowngradeFragment.newInstance());


        ArrayList<String> titles = new ArrayList<>();
        titles.add("升级VIP");
        titles.add("退VIP");
        vipVp.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, titles));

        // The tabs are built from the adapter's page titles, so this must run after setAdapter.
        vipTb.setupWithViewPager(vipVp);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_ib:
                // Unlike VerifyActivity, closing here posts no event.
                finish();
                break;

        }
    }
}
