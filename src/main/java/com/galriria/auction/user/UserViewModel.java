package com.galriria.auction.user;

import android.arch.lifecycle.MutableLiveData;

import com.galriria.auction.base.BaseViewModel;
import com.galriria.auction.model.net.BaseObserver;
import com.galriria.auction.model.net.http.HttpManager;

public class UserViewModel extends BaseViewModel {

    /**
     * Each call returns a new LiveData. It is only passed a value on a successful response, so on
     * error its observers get no update at all.
     */
    public final MutableLiveData<String> sendCode(String phone, String verifyType) {
        MutableLiveData<String> result = new MutableLiveData<>();
        HttpManager.wrap(HttpManager.Client.getInstance().api.securityCode(phone, verifyType))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The payload of the response is ignored. Reaching onNext is what counts
                        // as success.
                        result.b("发送成功");
                    }
                });

        return result;
    }
}
