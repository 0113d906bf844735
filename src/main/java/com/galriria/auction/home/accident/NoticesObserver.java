package com.galriria.auction.home.accident;

import com.galriria.auction.model.net.BaseObserver;

import java.util.List;

/**
 * Forwards the notice list into the view model with postValue, unlike the brand and city
 * observers, which use setValue.
 */
final class NoticesObserver extends BaseObserver {
    final AccidentViewModel viewModel;

    NoticesObserver(AccidentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onNext(Object obj) {
        // A null result passes straight through, so observers of notices must accept null.
        this.viewModel.notices.postValue((List) obj);
    }
}
