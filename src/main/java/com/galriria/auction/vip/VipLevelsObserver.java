package com.galriria.auction.vip;

import com.galriria.auction.model.entity.VipConfigEntity;
import com.galriria.auction.model.net.BaseObserver;

import java.util.List;

/**
 * Delivers a loaded VIP config list into the view model's levels LiveData.
 */
final class VipLevelsObserver extends BaseObserver {

    final VipViewModel viewModel;

    VipLevelsObserver(VipViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onNext(Object o) {
        // Unchecked cast: the subscribed call must emit a List of VipConfigEntity, or this fails
        // with a ClassCastException when the items are used.
        List<VipConfigEntity> levels = (List<VipConfigEntity>) o;
        viewModel.levels.setValue(levels);
    }
}
