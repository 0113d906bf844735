package com.galriria.auction.home.accident.detail;

import android.arch.lifecycle.l;

import com.galriria.auction.base.BaseViewModel;
import com.galriria.auction.model.entity.BidAmountEntity;
import com.galriria.auction.model.entity.CarDetailEntity;
import com.galriria.auction.model.net.BaseObserver;
import com.galriria.auction.model.net.request.CarService;

/**
 * Loads one car's detail and reports load state through statusLiveData: 257 on success, 260 for a
 * network error, 259 for any other failure.
 */
public class CarDetailViewModel extends BaseViewModel {

    public final l<CarDetailEntity> carDetail = new l<>();
    public final l<BidAmountEntity> bidAmount = new l<>();

    public final void loadCarDetail(String id) {
        CarService.InstanceHolder.getInstance().getCarDetail(id)
                .subscribe(new BaseObserver<CarDetailEntity>() {
                    @Override
                    public final void onApiError(int code, String msg) {
                        super.onApiError(code, msg);
                        statusLiveData.b(259);
                    }

                    @Override
                    public final void onRequestError(int code, String msg) {
                        super.onRequestError(code, msg);
                        // Network failures get their own status, 260, so the screen can tell them
                        // apart from server or parse errors, which share 259.
                        if (isNetworkError(code)) {
                            statusLiveData.b(260);
                        } else {
                            statusLiveData.b(259);
                        }
                    }

                    @Override
                    public final void onNext(CarDetailEntity data) {
                        // Status is posted before the data, so observers see the success state
                        // before carDetail changes.
                        statusLiveData.b(257);
                        carDetail.b(data);
                    }
                });
    }

}
