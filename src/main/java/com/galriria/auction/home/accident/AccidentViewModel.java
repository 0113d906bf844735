/*
 * Holds the LiveData this screen reads. notices and cars are filled by NoticesObserver and
 * CarsObserver, brands and cities by BrandsObserver and CitiesObserver, and categories and years
 * by the two loaders here. Each loader reads every row of one table from the application's
 * database on an io thread. It then delivers the list on the main thread, because
 * LiveData.setValue must be called there. carRequests is bumped by each new CarsObserver so that
 * only the latest car answer is applied.
 */
package com.galriria.auction.home.accident;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.arch.lifecycle.MutableLiveData;

import com.galriria.auction.AuctionApplication;
import com.galriria.auction.base.BaseViewModel;
import com.galriria.auction.model.entity.BrandBean;
import com.galriria.auction.model.entity.CarEntity;
import com.galriria.auction.model.entity.CategoryBean;
import com.galriria.auction.model.entity.CityBean;
import com.galriria.auction.model.entity.NoticeBean;
import com.galriria.auction.model.entity.YearBean;
import com.galriria.auction.model.net.BaseObserver;

import java.util.List;

public class AccidentViewModel extends BaseViewModel {

    public final MutableLiveData<List<NoticeBean>> notices = new MutableLiveData<>();
    /**
     * Holds only the latest page's list, not an accumulated list. A failed latest request sets it
     * to null, which the fragment treats like an empty page.
     */
    public final MutableLiveData<List<CarEntity>> cars = new MutableLiveData<>();
    public final MutableLiveData<List<BrandBean>> brands = new MutableLiveData<>();
    public final MutableLiveData<List<CityBean>> cities = new MutableLiveData<>();
    public final MutableLiveData<List<CategoryBean>> categories = new MutableLiveData<>();
    public final MutableLiveData<List<YearBean>> years = new MutableLiveData<>();
    /**
     * Counts the car requests, so that CarsObserver can drop an answer to any but the latest one.
     */
    int carRequests;

    /**
     * Used as a method reference by loadYears. It does for YearBean what the anonymous subscriber
     * in loadCategories does for CategoryBean.
     */
    private static void queryYears(ObservableEmitter<List<YearBean>> emitter) throws Exception {
        emitter.onNext(AuctionApplication.getInstance().database.loadAll(YearBean.class));
    }

    public final void loadCategories() {
        io.reactivex.Observable
                .create(new ObservableOnSubscribe<List<CategoryBean>>() {
                    @Override
                    public final void subscribe(ObservableEmitter<List<CategoryBean>> emitter) throws Exception {
                        emitter.onNext(AuctionApplication.getInstance().database.loadAll(CategoryBean.class));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<CategoryBean>>() {
                    @Override
                    public final void onNext(List<CategoryBean> categoryBeans) {
                        // Runs on the main thread because of observeOn, which setValue requires.
                        categories.setValue(categoryBeans);
                    }
                });
    }

    public final void loadYears() {
        io.reactivex.Observable
                .create(AccidentViewModel::queryYears)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<YearBean>>() {
                    @Override
                    public final void onNext(List<YearBean> yearBeans) {
                        years.setValue(yearBeans);
                    }
                });
    }

}
