package com.galriria.auction.home.accident.detail;

import android.arch.lifecycle.MutableLiveData;

import com.galriria.auction.base.BaseViewModel;
import com.galriria.auction.model.entity.BidAmountEntity;
import com.galriria.auction.model.entity.CarDetailEntity;
import com.galriria.auction.model.net.BaseObserver;
import com.galriria.auction.model.net.request.CarService;
import com.galriria.auction.model.net.request.RxTransformers;
import com.galriria.auction.model.net.response.HttpResponse;
import com.mumu.datastatuslayout.DataStatusLayout;

/**
 * Loads one car's detail and reports load state through statusLiveData: CONTENT on success,
 * NO_NETWORK for a network error, ERROR for any other failure.
 */
public class CarDetailViewModel extends BaseViewModel {

    public final MutableLiveData<CarDetailEntity> carDetail = new MutableLiveData<>();
    public final MutableLiveData<BidAmountEntity> bidAmount = new MutableLiveData<>();

    public final void loadCarDetail(String id) {
        CarService.InstanceHolder.getInstance().getCarDetail(id)
                .subscribe(new BaseObserver<CarDetailEntity>() {
                    @Override
                    public final void onApiError(int code, String msg) {
                        super.onApiError(code, msg);
                        statusLiveData.setValue(DataStatusLayout.ERROR);
                    }

                    @Override
                    public final void onRequestError(int code, String msg) {
                        super.onRequestError(code, msg);
                        // Network failures get their own status, NO_NETWORK, so the screen can tell
                        // them apart from server or parse errors, which share ERROR.
                        if (isNetworkError(code)) {
                            statusLiveData.setValue(DataStatusLayout.NO_NETWORK);
                        } else {
                            statusLiveData.setValue(DataStatusLayout.ERROR);
                        }
                    }

                    @Override
                    public final void onNext(CarDetailEntity data) {
                        // Status is posted before the data, so observers see the success state
                        // before carDetail changes.
                        statusLiveData.setValue(DataStatusLayout.CONTENT);
                        carDetail.setValue(data);
                    }
                });
    }

    /** Toggles the car's favourite; the server's message is the sign of success. */
    public final MutableLiveData<String> collect(String carId) {
        MutableLiveData<String> liveData = new MutableLiveData<>();
        RxTransformers.transformHttp(CarService.InstanceHolder.getInstance().carApi.toggleFavorite(carId))
                .subscribe(new MessageObserver(this, liveData));
        return liveData;
    }

    /** The bid check: every code, such as 2001 to 2003, reaches the observer. */
    public final MutableLiveData<HttpResponse> checkBid() {
        MutableLiveData<HttpResponse> liveData = new MutableLiveData<>();
        RxTransformers.applySchedulers(CarService.InstanceHolder.getInstance().carApi.checkBid())
                .subscribe(new ResponseObserver(this, liveData));
        return liveData;
    }

    /** Places the bid; the message, or null on failure, is posted. */
    public final MutableLiveData<String> bid(String carId, String price) {
        MutableLiveData<String> liveData = new MutableLiveData<>();
        RxTransformers.transformHttp(CarService.InstanceHolder.getInstance().carApi.bid(carId, price))
                .subscribe(new ErrorMessageObserver(this, liveData));
        return liveData;
    }
}
