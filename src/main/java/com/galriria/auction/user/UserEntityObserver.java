/*
 * Receives the UserEntity from LoginActivity's login request, publishes it to the LiveData and
 * then stores its session fields through UserStore; errors run the base handling and publish null,
 * which the login screen treats as failure.
 */
package com.galriria.auction.user;

import android.arch.lifecycle.MutableLiveData;

import com.galriria.auction.model.entity.UserEntity;
import com.galriria.auction.model.net.BaseObserver;
import com.galriria.auction.util.UserStore;

public final class UserEntityObserver extends BaseObserver {
    final UserViewModel model;
    final MutableLiveData result;

    public UserEntityObserver(UserViewModel model, MutableLiveData result) {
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
        // Observers are called during this setValue, so the session save below has not happened
        // yet when they run.
        this.result.setValue(userEntity);
        UserStore.saveUserSession(userEntity, userEntity.mobile, userEntity.token, userEntity.id, userEntity.level);
    }
}
