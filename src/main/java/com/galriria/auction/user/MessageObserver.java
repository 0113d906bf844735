/*
 * Passes an HTTP call's outcome into a LiveData as a string: the response's msg on success, or
 * null on error after the base observer's error handling has run.
 */
package com.galriria.auction.user;

import android.arch.lifecycle.MutableLiveData;

import com.galriria.auction.model.net.BaseObserver;
import com.galriria.auction.model.net.response.HttpResponse;

public final class MessageObserver extends BaseObserver {
    final UserViewModel model;
    final MutableLiveData result;

    public MessageObserver(UserViewModel model, MutableLiveData result) {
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
        // Any value that is not an HttpResponse throws ClassCastException here.
        HttpResponse response = (HttpResponse) value;
        this.result.setValue(response.msg);
    }
}
