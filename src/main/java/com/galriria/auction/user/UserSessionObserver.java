/*
 * Publishes the UserEntity from a successful call, then saves its mobile, token, id and level with
 * UserStore.saveUserSession; after an error and the base handling, the LiveData gets null and
 * storage is left untouched.
 */
package com.galriria.auction.user;

import android.arch.lifecycle.MutableLiveData;

import com.galriria.auction.model.entity.UserEntity;
import com.galriria.auction.model.net.BaseObserver;
import com.galriria.auction.util.UserStore;

public final class UserSessionObserver extends BaseObserver {
    final UserViewModel model;
    final MutableLiveData result;

    public UserSessionObserver(UserViewModel model, MutableLiveData result) {
        super();
        this.model = model;
        this.result = result;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        this.result.setValue(null);
    }

    @Override
    public void onNext(Object value) {
        UserEntity userEntity = (UserEntity) value;
        // Any observer that reads UserStore while handling this value sees the session as it was
        // before this save.
        this.result.setValue(userEntity);
        UserStore.saveUserSession(userEntity, userEntity.mobile, userEntity.token, userEntity.id, userEntity.level);
    }
}
