/*
 * Passes the message of a favorite-toggle response into the LiveData the fragment created for that
 * tap. The fragment reads a non-empty message as success.
 */
package com.galriria.auction.home.accident;

import android.arch.lifecycle.MutableLiveData;

import com.galriria.auction.model.net.BaseObserver;
import com.galriria.auction.model.net.response.HttpResponse;

final class FavoriteObserver extends BaseObserver {
    final AccidentViewModel viewModel;
    final MutableLiveData<String> result;

    FavoriteObserver(AccidentViewModel viewModel, MutableLiveData<String> result) {
        this.viewModel = viewModel;
        this.result = result;
    }

    @Override
    public final void onError(Throwable e) {
        // On error only the base handling runs, and result is never set, so the fragment shows no
        // toast and keeps is_fav as it was.
        super.onError(e);
    }

    @Override
    public final void onNext(Object obj) {
        HttpResponse response = (HttpResponse) obj;
        // The cast requires the subscribed request to emit HttpResponse. setValue requires
        // delivery on the main thread.
        this.result.setValue(response.msg);
    }
}
