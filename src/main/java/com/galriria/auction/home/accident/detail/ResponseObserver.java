/*
 * Passes each whole response, code and message alike, into the caller's LiveData so the screen can
 * branch on the code. Errors fall to the base observer's own handling and post nothing.
 */
package com.galriria.auction.home.accident.detail;

import android.arch.lifecycle.MutableLiveData;

import com.galriria.auction.model.net.BaseObserver;
import com.galriria.auction.model.net.response.HttpResponse;

final class ResponseObserver extends BaseObserver<HttpResponse> {

    final CarDetailViewModel viewModel;
    final MutableLiveData liveData;

    ResponseObserver(CarDetailViewModel viewModel, MutableLiveData liveData) {
        this.viewModel = viewModel;
        this.liveData = liveData;
    }

    @Override
    public final void onNext(HttpResponse data) {
        liveData.setValue(data);
    }

}
