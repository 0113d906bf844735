/*
 * Each bid amount it receives is written to the given view model's bidAmount LiveData for the
 * detail screen to observe. Errors get only the base observer's handling and post nothing.
 */
package com.galriria.auction.home.accident.detail;

import com.galriria.auction.model.entity.BidAmountEntity;
import com.galriria.auction.model.net.BaseObserver;

public final class BidAmountObserver extends BaseObserver<BidAmountEntity> {

    final CarDetailViewModel viewModel;

    public BidAmountObserver(CarDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onError(Throwable e) {
        super.onError(e);
    }

    @Override
    public final void onNext(BidAmountEntity data) {
        viewModel.bidAmount.setValue(data);
    }

}
