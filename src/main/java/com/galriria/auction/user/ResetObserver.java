/*
 * Turns a finished password-reset call into a fixed success string in the LiveData and ignores the
 * response body; on error the base handling runs first, then the LiveData gets null.
 */
package com.galriria.auction.user;

import android.arch.lifecycle.MutableLiveData;

import com.galriria.auction.model.net.BaseObserver;

public final class ResetObserver extends BaseObserver<Object> {
    final UserViewModel model;
    final MutableLiveData result;

    public ResetObserver(UserViewModel model, MutableLiveData result) {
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
        this.result.setValue("重置成功");
    }
}
