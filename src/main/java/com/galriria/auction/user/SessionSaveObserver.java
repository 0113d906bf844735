/*
 * Publishes a successful call's UserEntity to the LiveData, then saves its mobile, token, id and
 * level through UserStore; on error the base handling runs and null is published without saving
 * anything.
 */
package com.galriria.auction.user;

import android.arch.lifecycle.MutableLiveData;

import com.galriria.auction.model.entity.UserEntity;
import com.galriria.auction.model.net.BaseObserver;
import com.galriria.auction.util.UserStore;

public final class SessionSaveObserver extends BaseObserver {
    final UserViewModel model;
    final MutableLiveData result;

    public SessionSaveObserver(UserViewModel model, MutableLiveData result) {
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
        // Active observers run inside setValue, before the session is saved, so they may still
        // read the previous session from storage.
        this.result.setValue(userEntity);
        UserStore.saveUserSession(userEntity, userEntity.mobile, userEntity.token, userEntity.id, userEntity.level);
    }
}
