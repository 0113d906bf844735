package com.galriria.auction.user;

import android.arch.lifecycle.MutableLiveData;

import com.galriria.auction.base.BaseViewModel;
import com.galriria.auction.model.entity.UserEntity;
import com.galriria.auction.model.net.BaseObserver;
import com.galriria.auction.model.net.request.UserService;

public class UserViewModel extends BaseViewModel {

    /**
     * Each call returns a new LiveData. It is only passed a value on a successful response, so on
     * error its observers get no update at all.
     */
    public final MutableLiveData<String> sendCode(String phone, String verifyType) {
        MutableLiveData<String> result = new MutableLiveData<>();
        UserService.transformHttp(UserService.InstanceHolder.getInstance().api.securityCode(phone, verifyType))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        // The payload of the response is ignored. Reaching onNext is what counts
                        // as success.
                        result.setValue("发送成功");
                    }
                });

        return result;
    }

    /**
     * Creates the account; on success the new user's session is saved. Null means it failed.
     */
    public final MutableLiveData<UserEntity> register(String phone, String code, String password) {
        MutableLiveData<UserEntity> result = new MutableLiveData<>();
        UserService.transformResponse(UserService.InstanceHolder.getInstance().api.register(phone, code, password))
                .subscribe(new SessionSaveObserver(this, result));
        return result;
    }

    /**
     * Sets a new password with the SMS code; "重置成功" on success, null on failure.
     */
    public final MutableLiveData<String> resetPassword(String phone, String code, String password) {
        MutableLiveData<String> result = new MutableLiveData<>();
        UserService.transformHttp(UserService.InstanceHolder.getInstance().api.resetPassword(phone, code, password))
                .subscribe(new ResetObserver(this, result));
        return result;
    }

    /**
     * Ends the session on the server; the server's message on success, null on failure.
     */
    public final MutableLiveData<String> loginOut(String device) {
        MutableLiveData<String> result = new MutableLiveData<>();
        UserService.transformHttp(UserService.InstanceHolder.getInstance().api.loginOut(device))
                .subscribe(new MessageObserver(this, result));
        return result;
    }
}
