package com.galriria.auction.home.mine;

import android.arch.lifecycle.MutableLiveData;

import com.galriria.auction.base.BaseViewModel;
import com.galriria.auction.model.entity.UserEntity;
import com.galriria.auction.model.net.BaseObserver;
import com.galriria.auction.model.net.request.SettingService;
import com.galriria.auction.util.UserStore;

public class MineViewModel extends BaseViewModel {

  /** 用户个人信息 */
  public final MutableLiveData<UserEntity> user = new MutableLiveData<>();

  /**
   * 获取用户信息
   */
  public final void loadUserInfo() {
    // Fetches the current user's profile; each result updates user and is then passed to
    // UserStore.saveUserSession together with its mobile, token, id and level.
    SettingService.transformResponse(SettingService.InstanceHolder.getInstance().settingApi.getUserInfo())
        .subscribe(new BaseObserver<UserEntity>() {
          @Override public void onNext(UserEntity entity) {
            user.setValue(entity);
            /* 保存用户信息 */
            UserStore.saveUserSession(entity, entity.mobile, entity.token, entity.id, entity.level);
          }
        });
  }
}
