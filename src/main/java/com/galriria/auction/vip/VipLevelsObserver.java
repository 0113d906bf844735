/*
 * Forwards the VIP level list from the config response into the ViewModel's levels LiveData, from
 * which UpgradeFragment fills its adapter.
 */
package com.galriria.auction.vip;

import com.galriria.auction.model.entity.VipConfigEntity;
import com.galriria.auction.model.net.BaseObserver;

import java.util.List;

final class VipLevelsObserver extends BaseObserver<List<VipConfigEntity>> {

    final VipViewModel viewModel;

    VipLevelsObserver(VipViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onNext(List<VipConfigEntity> levels) {
        // setValue delivers to observers on the thread that calls it.
        viewModel.levels.setValue(levels);
    }
}
