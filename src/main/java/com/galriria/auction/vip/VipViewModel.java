/*
 * Holds the VIP level list that VipLevelsObserver writes and UpgradeFragment observes.
 */
package com.galriria.auction.vip;

import android.arch.lifecycle.MutableLiveData;

import com.galriria.auction.base.BaseViewModel;
import com.galriria.auction.model.entity.VipConfigEntity;

import java.util.List;

public class VipViewModel extends BaseViewModel {
    public final MutableLiveData<List<VipConfigEntity>> levels = new MutableLiveData<>();
}
