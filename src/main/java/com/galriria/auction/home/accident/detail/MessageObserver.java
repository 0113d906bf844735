/*
 * Writes the msg of each successful response into the caller's LiveData. On error it only runs the
 * base observer's handling, so observers of that LiveData hear only of success and get no value on
 * failure.
 */
package com.galriria.auction.home.accident.detail;

import android.arch.lifecycle.MutableLiveData;

import com.galriria.auction.model.net.BaseObserver;
import com.galriria.auction.model.net.response.HttpResponse;

final class MessageObserver extends BaseObserver<HttpResponse> {

    final CarDetailViewModel viewModel;
    final MutableLiveData liveData;

    MessageObserver(CarDetailViewModel viewModel, MutableLiveData liveData) {
        this.viewModel = viewModel;
        this.liveData = liveData;
    }

    @Override
    public final void onError(Throwable e) {
        super.onError(e);
    }

    @Override
    public final void onNext(HttpResponse data) {
        liveData.setValue(data.msg);
    }

}
