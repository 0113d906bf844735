/*
 * Publishes the response's msg on success. On API error code 4002 it opens the login route and
 * leaves result untouched, while any other code sets null.
 */
package com.galriria.auction.bill;

import android.arch.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galriria.auction.model.net.BaseObserver;
import com.galriria.auction.model.net.response.HttpResponse;

public final class LoginRedirectObserver extends BaseObserver<HttpResponse> {

    final TransferViewModel viewModel;
    final MutableLiveData result;

    public LoginRedirectObserver(TransferViewModel viewModel, MutableLiveData result) {
        this.viewModel = viewModel;
        this.result = result;
    }

    @Override
    public final void onApiError(int code, String message) {
        if (code == 4002) {
            ARouter.getInstance().build("/auction/user/login")
                    .navigation();
        } else {
            result.setValue(null);
        }
    }

    @Override
    public final void onNext(HttpResponse response) {
        result.setValue(response.msg);
    }
}
