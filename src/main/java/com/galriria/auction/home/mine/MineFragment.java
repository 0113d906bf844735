/*
 * Shows the signed-in user's profile header and turns taps on its rows into ARouter navigations.
 * onCreateView inflates the layout and binds the text views. It also makes the fragment the click
 * listener of every tappable view, gets a MineViewModel scoped to this fragment and observes its
 * user LiveData. Each time the fragment resumes with a stored login it asks the view model to load
 * the profile. Every UserEntity the view model sets flows back into the observer, which rewrites
 * the name, verification tag, member level and balance.
 */
package com.galriria.auction.home.mine;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galriria.auction.R;
import com.galriria.auction.base.BaseFragment;
import com.galriria.auction.model.entity.UserEntity;
import com.galriria.auction.util.ResourceUtil;
import com.galriria.auction.util.UserStore;

public final class MineFragment extends BaseFragment
    implements View.OnClickListener {

  private MineViewModel viewModel;
  private TextView userNameTv, authenticationTagTv, memberTagTv, moneyTv;
  /** 待确认、待付款 */
  private TextView unconfirmedNumTv, waitPayNumTv,
  /** 待提车、待转户 */
  waitTakeNumTv, waitTransferNumTv,
  /** 已完成、已舍弃 */
  alreadyFinishNumTv, alreadyAbandonNumTv;

  /**
   * Builds the fragment with no arguments bundle, since nothing in this class reads arguments.
   */
  public static MineFragment newInstance() {
    return new MineFragment();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_mine, container, false);

    userNameTv = view.findViewById(R.id.user_name_tv);
    authenticationTagTv = view.findViewById(R.id.authentication_tag_tv);
    memberTagTv = view.findViewById(R.id.member_tag_tv);
    moneyTv = view.findViewById(R.id.money_tv);

    unconfirmedNumTv = view.findViewById(R.id.unconfirmed_num_tv);
    waitPayNumTv = view.findViewById(R.id.wait_pay_num_tv);
    waitTakeNumTv = view.findViewById(R.id.wait_take_num_tv);
    waitTransferNumTv = view.findViewById(R.id.wait_transfer_num_tv);
    alreadyFinishNumTv = view.findViewById(R.id.already_finish_num_tv);
    alreadyAbandonNumTv = view.findViewById(R.id.already_abandon_num_tv);

    // The balance text itself is clickable and opens the bill list, alongside the separate
    // recharge and refund buttons.
    moneyTv.setOnClickListener(this);
    view.findViewById(R.id.recharge_tv).setOnClickListener(this);
    view.findViewById(R.id.refund_tv).setOnClickListener(this);
    view.findViewById(R.id.unconfirmed_tv).setOnClickListener(this);
    view.findViewById(R.id.wait_pay_tv).setOnClickListener(this);
    view.findViewById(R.id.wait_take_tv).setOnClickListener(this);
    view.findViewById(R.id.wait_transfer_tv).setOnClickListener(this);
    view.findViewById(R.id.already_finish_tv).setOnClickListener(this);
    view.findViewById(R.id.already_abandon_tv).setOnClickListener(this);
    view.findViewById(R.id.setting_tv).setOnClickListener(this);
    view.findViewById(R.id.bidding_result_rl).setOnClickListener(this);
    view.findViewById(R.id.favorite_rl).setOnClickListener(this);
    view.findViewById(R.id.vip_rl).setOnClickListener(this);
    view.findViewById(R.id.verify_rl).setOnClickListener(this);

    /* 初始化ViewModel */
    viewModel = ViewModelProviders.of(this).get(MineViewModel.class);
    /* 设置观察者 */
    viewModel.user.observe(this, new Observer<UserEntity>() {
      // Runs on the main thread for each value set on user while this fragment is at least
      // started. An is_cert of 1 gives the verified label and any other value the unverified one,
      // and balance is formatted through the user_balance string resource.
      @Override public void onChanged(UserEntity user) {
        /* 用户名 */
        userNameTv.setText(user.name);
        /* 实名认证?已实名:未实名 */
        authenticationTagTv.setText(user.is_cert == 1 ? "已实名认证" : "未实名认证");
        /* 会员等级 */
        memberTagTv.setText(user.level);
        /* 余额 */
        moneyTv.setText(ResourceUtil.getString(R.string.user_balance, user.balance));
      }
    });

    return view;
  }

  @Override public void onClick(View v) {
    // Dispatches on the tapped view's id, and ids with no case fall to default and do nothing. A
    // new clickable view therefore needs both a listener in onCreateView and a case here.
    switch (v.getId()) {
      case R.id.money_tv:
        ARouter.getInstance().build("/auction/user/my_bill").navigation();
        break;
      case R.id.recharge_tv:
        // Recharge and refund open different bill routes and pass type as a string, "3" and "4",
        // not as an int.
        ARouter.getInstance().build("/auction/bill/transfer").withString("type", "3").navigation();
        break;
      case R.id.refund_tv:
        ARouter.getInstance().build("/auction/bill/refund").withString("type", "4").navigation();
        break;
      case R.id.unconfirmed_tv:
        // The six order rows open the same buy_car route and differ only in the int state extra: 0
        // unconfirmed, 1 waiting to pay, 2 waiting for pickup, 3 waiting for transfer, 4 finished,
        // 5 abandoned. Tapping wait_take_tv, for example, sends state 2.
        ARouter.getInstance().build("/auction/order/buy_car").withInt("state", 0).navigation();
        break;
      case R.id.wait_pay_tv:
        ARouter.getInstance().build("/auction/order/buy_car").withInt("state", 1).navigation();
        break;
      case R.id.wait_take_tv:
        ARouter.getInstance().build("/auction/order/buy_car").withInt("state", 2).navigation();
        break;
      case R.id.wait_transfer_tv:
        ARouter.getInstance().build("/auction/order/buy_car").withInt("state", 3).navigation();
        break;
      case R.id.already_finish_tv:
        ARouter.getInstance().build("/auction/order/buy_car").withInt("state", 4).navigation();
        break;
      case R.id.already_abandon_tv:
        ARouter.getInstance().build("/auction/order/buy_car").withInt("state", 5).navigation();
        break;
      case R.id.setting_tv:
        ARouter.getInstance().build("/auction/user/setting").navigation();
        break;
      case R.id.bidding_result_rl:
        ARouter.getInstance().build("/auction/user/bid_result").navigation();
        break;
      case R.id.favorite_rl:
        ARouter.getInstance().build("/auction/user/favorite").navigation();
        break;
      case R.id.vip_rl:
        ARouter.getInstance().build("/auction/user/vip").navigation();
        break;
      case R.id.verify_rl:
        ARouter.getInstance().build("/auction/user/verify").navigation();
        break;
      default:
        break;
    }
  }

  @Override public void onResume() {
    super.onResume();

    // Without a stored login this opens the login route and returns, so no profile request is
    // made; the check runs on every call to onResume().
    if (!UserStore.isLoggedIn()) {
      ARouter.getInstance().build("/auction/user/login").navigation();
      return;
    }
    /* 请求用户信息 */
    viewModel.loadUserInfo();
  }
}
