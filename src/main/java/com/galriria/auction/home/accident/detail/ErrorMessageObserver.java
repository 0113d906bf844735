/*
 * Turns a request's outcome into one LiveData value: the response msg on success, or null after
 * the base observer has handled the error.
 */
package com.galriria.auction.home.accident.detail;

import android.arch.lifecycle.MutableLiveData;

import com.galriria.auction.model.net.BaseObserver;
import com.galriria.auction.model.net.response.HttpResponse;

final class ErrorMessageObserver extends BaseObserver<HttpResponse> {

    final CarDetailViewModel viewModel;
    final MutableLiveData liveData;

    ErrorMessageObserver(CarDetailViewModel viewModel, MutableLiveData liveData) {
        this.viewModel = viewModel;
        this.liveData = liveData;
    }

    @Override
    public final void onError(Throwable e) {
        super.onError(e);
        // Null is the failure signal, so observers must check for it before showing the message.
        liveData.setValue(null);
    }

    @Override
    public final void onNext(HttpResponse data) {
        liveData.setValue(data.msg);
    }
}
