/*
 * Copies an emitted list into the view model's brands with setValue, so it must receive its items
 * on the main thread.
 */
package com.galriria.auction.home.accident;

import com.galriria.auction.model.net.BaseObserver;

import java.util.List;

public final class BrandsObserver extends BaseObserver {
    final AccidentViewModel viewModel;

    public BrandsObserver(AccidentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onNext(Object obj) {
        this.viewModel.brands.setValue((List) obj);
    }
}
