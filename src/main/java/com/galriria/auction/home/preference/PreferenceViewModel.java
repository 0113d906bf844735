/*
 * Holds the LiveData that screens observe for the car list and the preference lists, and fills
 * each from CarService calls. loadCars tracks which request is the latest and sets the inherited
 * status LiveData from each result. The getPreferences loaders differ only in the type number they
 * pass and how they store the answer. addPreference, updatePreference and favorite each return
 * their own LiveData carrying the server's message, which the caller observes for that one action.
 */
package com.galriria.auction.home.preference;

import android.arch.lifecycle.MutableLiveData;

import com.galriria.auction.base.BaseViewModel;
import com.galriria.auction.model.entity.CarEntity;
import com.galriria.auction.model.entity.PreferenceEntity;
import com.galriria.auction.model.net.BaseObserver;
import com.galriria.auction.model.net.request.CarService;
import com.galriria.auction.model.net.response.HttpResponse;
import com.galriria.auction.util.SpUtil;
import com.mumu.datastatuslayout.DataStatusLayout;

import java.util.List;

public class PreferenceViewModel extends BaseViewModel {
    /**
     * Null until the first answer and after a failed latest request; the fragment treats both as
     * nothing loaded and rolls its page back.
     */
    public final MutableLiveData<List<CarEntity>> cars = new MutableLiveData<>();
    public final MutableLiveData<List<PreferenceEntity>> brands = new MutableLiveData<>();
    public final MutableLiveData<List<PreferenceEntity>> series = new MutableLiveData<>();
    /**
     * Holds one entry, the first item of the type 3 list, or null when that list is empty.
     */
    public final MutableLiveData<PreferenceEntity> currentPreference = new MutableLiveData<>();
    public final MutableLiveData<List<PreferenceEntity>> priceRanges = new MutableLiveData<>();

    /**
     * Counts the car requests; an answer to any but the latest one is dropped, so a late load-more
     * page cannot land after a refresh.
     */
    private int carRequests;

    public final void loadCars(int page) {
        // The pre-increment tags this call before it subscribes. Example: a refresh sent as
        // request 5 while a load-more sent as request 4 is still in flight makes request 4's later
        // onNext return early, so it cannot overwrite the refreshed page.
        final int request = ++carRequests;
        CarService.InstanceHolder.getInstance().getCars(page)
                .subscribe(new BaseObserver<List<CarEntity>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Null lets the fragment step its page number back, as for an empty page.
                        if (request == carRequests) {
                            cars.postValue(null);
                        }
                    }

                    @Override
                    public void onNext(List<CarEntity> list) {
                        if (request != carRequests) {
                            return;
                        }
                        // 根据返回结果更新页面状态
                        if (list == null || (list.isEmpty() && page == 1)) {
                            statusLiveData.setValue(DataStatusLayout.EMPTY);
                        } else {
                            statusLiveData.setValue(DataStatusLayout.CONTENT);
                        }
                        cars.postValue(list);
                    }

                    @Override
                    public void onRequestError(int errorCode, String errorMsg) {
                        super.onRequestError(errorCode, errorMsg);
                        // Network failures get a separate status so the layout can show the
                        // no-network view apart from other errors.
                        if (isNetworkError(errorCode)) {
                            statusLiveData.setValue(DataStatusLayout.NO_NETWORK);
                        } else {
                            statusLiveData.setValue(DataStatusLayout.ERROR);
                        }
                    }
                });
    }

    public final void loadBrands() {
        // Type 1 feeds brands; series, the current preference and the price ranges make the same
        // call with 2, 3 and 4.
        CarService.InstanceHolder.getInstance().getPreferences(1)
                .subscribe(new BaseObserver<List<PreferenceEntity>>() {
                    @Override
                    public void onNext(List<PreferenceEntity> list) {
                        brands.postValue(list);
                    }
                });
    }

    public final void loadSeries() {
        CarService.InstanceHolder.getInstance().getPreferences(2)
                .subscribe(new BaseObserver<List<PreferenceEntity>>() {
                    @Override
                    public void onNext(List<PreferenceEntity> list) {
                        series.postValue(list);
                    }
                });
    }

    public final void loadCurrentPreference() {
        CarService.InstanceHolder.getInstance().getPreferences(3)
                .subscribe(new BaseObserver<List<PreferenceEntity>>() {
                    @Override
                    public void onNext(List<PreferenceEntity> list) {
                        // Only the first entry is kept; a null or empty list sets the value to
                        // null so observers see no current preference.
                        if (list == null || list.isEmpty()) {
                            currentPreference.postValue(null);
                            return;
                        }
                        currentPreference.postValue(list.get(0));
                    }
                });
    }

    public final void loadPriceRanges() {
        CarService.InstanceHolder.getInstance().getPreferences(4)
                .subscribe(new BaseObserver<List<PreferenceEntity>>() {
                    @Override
                    public void onNext(List<PreferenceEntity> list) {
                        // An empty list is stored as null, so observers need only a null check to
                        // detect no price ranges.
                        if (list == null || list.isEmpty()) {
                            priceRanges.postValue(null);
                            return;
                        }
                        priceRanges.postValue(list);
                    }
                });
    }

    public final MutableLiveData<String> addPreference(
            int type,
            String name,
            String value
    ) {
        // A fresh LiveData per call, set only when onNext delivers a response, with its msg. If
        // the request fails it is never set and the observer is not called.
        MutableLiveData<String> result = new MutableLiveData<>();
        CarService.transformHttp(CarService.InstanceHolder.getInstance().carApi.addPreference(type, name, value))
                .subscribe(new BaseObserver<HttpResponse>() {
                    @Override
                    public void onNext(HttpResponse response) {
                        result.setValue(response.msg);
                    }
                });
        return result;
    }


    public final MutableLiveData<String> updatePreference(
            int type,
            String id,
            String value
    ) {
        MutableLiveData<String> result = new MutableLiveData<>();
        CarService service = CarService.InstanceHolder.getInstance();
        // The token is read from preferences at call time, so the one saved most recently is sent
        // with the update.
        String token = SpUtil.getString("token");
        CarService.transformHttp(service.carApi.updatePreference(token, type, id, value))
                .subscribe(new BaseObserver<HttpResponse>() {
                    @Override
                    public void onNext(HttpResponse response) {
                        result.setValue(response.msg);
                    }
                });
        return result;
    }

    /**
     * The server only toggles the state and the new state is not read from the reply, so the
     * fragment flips is_fav itself when a message arrives.
     */
    public final MutableLiveData<String> favorite(String id) {
        MutableLiveData<String> result = new MutableLiveData<>();
        CarService.transformHttp(CarService.InstanceHolder.getInstance().carApi.toggleFavorite(id))
                .subscribe(new BaseObserver<HttpResponse>() {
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
