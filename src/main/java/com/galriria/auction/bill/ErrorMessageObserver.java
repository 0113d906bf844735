/*
 * Turns a request's outcome into one string value: the API error message when the server refuses,
 * and null on success, so observers read null as success.
 */
package com.galriria.auction.bill;

import android.arch.lifecycle.MutableLiveData;

import com.galriria.auction.model.net.BaseObserver;

public final class ErrorMessageObserver extends BaseObserver {

    final TransferViewModel viewModel;
    final MutableLiveData result;

    public ErrorMessageObserver(TransferViewModel viewModel, MutableLiveData result) {
        this.viewModel = viewModel;
        this.result = result;
    }

    @Override
    public final void onApiError(int code, String message) {
        // Base handling runs before the message is published.
        super.onApiError(code, message);
        result.setValue(message);
    }

    @Override
    public final void onNext(Object o) {
        result.setValue(null);
    }
}
