/*
 * Loads favorite cars by page and toggles a car's favorite state through the network services,
 * giving results back as LiveData. Load outcomes set the inherited statusLiveData. Each toggle
 * returns its own LiveData for a single reply.
 */
package com.galriria.auction.home.mine.favorite;

import android.arch.lifecycle.MutableLiveData;

import com.galriria.auction.base.BaseViewModel;
import com.galriria.auction.model.entity.CarEntity;
import com.galriria.auction.model.net.BaseObserver;
import com.galriria.auction.model.net.request.CarService;
import com.galriria.auction.model.net.request.UserService;
import com.galriria.auction.model.net.response.HttpResponse;
import com.mumu.datastatuslayout.DataStatusLayout;

import java.util.List;

public class FavoriteViewModel extends BaseViewModel {
    /**
     * Holds the most recently loaded page, which the screen observes.
     */
    public final MutableLiveData<List<CarEntity>> carList = new MutableLiveData<>();

    public void loadMyFavorite(final int page) {
        UserService.transformResponse(UserService.InstanceHolder.getInstance().api.getFavoriteList(page)).subscribe(new BaseObserver<List<CarEntity>>() {
            @Override
            public void onRequestError(int code, String msg) {
                super.onRequestError(code, msg);
                // Network failures map to NO_NETWORK and all other errors to ERROR, and carList is
                // left unchanged.
                if (isNetworkError(code)) {
                    statusLiveData.setValue(DataStatusLayout.NO_NETWORK);
                } else {
                    statusLiveData.setValue(DataStatusLayout.ERROR);
                }
            }

            @Override
            public void onNext(List<CarEntity> list) {
                // an empty first page means there is nothing to show
                if (list != null && (!list.isEmpty() || page != 1)) {
                    statusLiveData.setValue(DataStatusLayout.CONTENT);
                } else {
                    statusLiveData.setValue(DataStatusLayout.EMPTY);
                }
                // Posted even when empty or null, so the observer always receives the result.
                carList.postValue(list);
            }
        });
    }

    public MutableLiveData<String> addOrDeleteFavorite(String id) {
        // Gets a value only on success, so observers of a failed request are never called.
        final MutableLiveData<String> result = new MutableLiveData<>();
        CarService.transformHttp(CarService.InstanceHolder.getInstance().carApi.toggleFavorite(id)).subscribe(new BaseObserver<HttpResponse>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(HttpResponse response) {
                result.setValue(response.msg);
            }
        });
        return result;
    }
}
