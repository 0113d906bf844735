package com.galriria.auction.home.accident;

import com.galriria.auction.model.net.BaseObserver;
import com.mumu.datastatuslayout.DataStatusLayout;

import java.util.List;

/**
 * Turns one page of the car list into a status code plus the list itself; page is captured when
 * the request is built. An answer to any but the latest request is dropped, so a late load-more
 * page cannot land after a refresh.
 */
final class CarsObserver extends BaseObserver {
    final AccidentViewModel viewModel;
    final int page;
    final int request;

    CarsObserver(AccidentViewModel viewModel, int page) {
        this.viewModel = viewModel;
        this.page = page;
        this.request = ++viewModel.carRequests;
    }

    @Override
    public final void onError(Throwable e) {
        super.onError(e);
        // Null lets the fragment step its page number back, as for an empty page.
        if (this.request == this.viewModel.carRequests) {
            this.viewModel.cars.postValue(null);
        }
    }

    @Override
    public final void onRequestError(int code, String msg) {
        super.onRequestError(code, msg);
        // NO_NETWORK marks a network failure and ERROR any other failure.
        if (isNetworkError(code)) {
            this.viewModel.statusLiveData.setValue(DataStatusLayout.NO_NETWORK);
        } else {
            this.viewModel.statusLiveData.setValue(DataStatusLayout.ERROR);
        }
    }

    @Override
    public final void onNext(Object obj) {
        if (this.request != this.viewModel.carRequests) {
            return;
        }
        List list = (List) obj;
        /*第一页没有数据时显示空状态*/
        if ((list != null && !list.isEmpty()) || this.page != 1) {
            this.viewModel.statusLiveData.setValue(DataStatusLayout.CONTENT);
        } else {
            this.viewModel.statusLiveData.setValue(DataStatusLayout.EMPTY);
        }
        // Posts even null or empty lists; the fragment handles page rollback on those.
        this.viewModel.cars.postValue(list);
    }
}
