/*
 * Car-listing calls built on a CarApi from the shared ApiClient and reached through the holder's
 * single instance. The list, detail and preference calls go through transformResponse, so
 * subscribers get only the unwrapped data payload; getCarStatus goes through transformHttp and
 * delivers the whole HttpResponse with its code and msg.
 */
package com.galriria.auction.model.net.request;

import io.reactivex.Observable;

import com.galriria.auction.model.entity.CarDetailEntity;
import com.galriria.auction.model.entity.CarEntity;
import com.galriria.auction.model.entity.PreferenceEntity;
import com.galriria.auction.model.net.ApiClient;
import com.galriria.auction.model.net.api.CarApi;
import com.galriria.auction.model.net.response.HttpResponse;

import java.util.List;

public final class CarService extends RxTransformers {
    public CarApi carApi;

    private CarService() {
        carApi = ApiClient.getInstance().create(CarApi.class);
    }

    public final Observable<List<CarEntity>> getCars(int page) {
        return transformResponse(carApi.getCars(page));
    }

    public final Observable<CarDetailEntity> getCarDetail(String goods_id) {
        return transformResponse(carApi.getCarDetail(goods_id));
    }

    public final Observable<List<PreferenceEntity>> getPreferences(int type) {
        return transformResponse(carApi.getPreferences(type));
    }

    /**
     * Uses the raw HttpResponse type, so data stays untyped and the subscriber reads code, msg or
     * data itself.
     */
    public final Observable<HttpResponse> getCarStatus(String goods_id) {
        return transformHttp(carApi.getCarStatus(goods_id));
    }

    public static final class InstanceHolder {
        private static final CarService instance = new CarService();

        public static CarService getInstance() {
            return instance;
        }
    }
}
