/*
 * Settings screen whose rows route by ARouter path to the user info, password change, bank card
 * and about pages, plus a logout button. Every click goes through one onClick switch on the view
 * id. Logout goes through UserViewModel, and a non-empty message in the LiveData it returns closes
 * this screen and opens login.
 */
package com.galriria.auction.home.mine.setting;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galriria.auction.R;
import com.galriria.auction.base.BaseActivity;
import com.galriria.auction.user.UserViewModel;
import com.galriria.auction.util.ToastUtil;

/**
 * Registered under this ARouter path, so other screens open it by path rather than by class.
 */
@Route(path = "/auction/user/setting")
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private UserViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ((TextView) findViewById(R.id.title_tv)).setText("设置");

        findViewById(R.id.left_ib).setOnClickListener(this);
        findViewById(R.id.user_info_rl).setOnClickListener(this);
        findViewById(R.id.update_password_rl).setOnClickListener(this);
        findViewById(R.id.bank_card_rl).setOnClickListener(this);
        findViewById(R.id.about_us_rl).setOnClickListener(this);
        findViewById(R.id.logout_btn).setOnClickListener(this);

        // Scoped to this activity, so every later logout click reuses this instance; listeners
        // only fire after onCreate returns, so it is set before onClick can use it.
        viewModel = ViewModelProviders.of(this).get(UserViewModel.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ib:
                finish();
                break;
            case R.id.user_info_rl:
                ARouter.getInstance().build("/auction/user/info").navigation();
                break;
            case R.id.update_password_rl:
                // The reset screen gets its heading through the title extra rather than choosing
                // one itself.
                ARouter.getInstance().build("/auction/user/reset")
                        .withString("title", "修改密码")
                        .navigation();
                break;
            case R.id.bank_card_rl:
                ARouter.getInstance().build("/auction/user/bank_card")
                        .withInt("from", 0)
                        .navigation();
                break;
            case R.id.about_us_rl:
                ARouter.getInstance().build("/auction/user/about")
                        .withString("url", "https://api.service.example/v1/about_us")
                        .navigation();
                break;
            case R.id.logout_btn:
                // The spinner is hidden as soon as the observer receives any value. Only a
                // non-empty message counts as success: login opens and this screen finishes, so
                // pressing back does not return to settings.
                showLoading();
                // Observed with this activity as lifecycle owner, so the callback stops once the
                // activity is destroyed.
                viewModel.loginOut("")
                        .observe(this, response -> {
                            hideLoading();
                            if (!TextUtils.isEmpty(response)) {
                                ToastUtil.showToast("退出成功");
                                ARouter.getInstance()
                                        .build("/auction/user/login")
                                        .navigation();
                                finish();
                            }

                        });
                break;
        }
    }
}
