/*
 * Declares the car endpoints for Retrofit: paged lists, notices, detail and status by goods_id,
 * favourite toggling, bid checks and bids, and the preference calls. Every method returns an
 * RxJava Observable of HttpResponse, typed where the body carries data, and POST methods send
 * form-encoded fields.
 */
package com.galriria.auction.model.net.api;

import com.galriria.auction.model.entity.BidAmountEntity;
import com.galriria.auction.model.entity.CarDetailEntity;
import com.galriria.auction.model.entity.CarEntity;
import com.galriria.auction.model.entity.NoticeBean;
import com.galriria.auction.model.entity.PreferenceEntity;
import com.galriria.auction.model.net.response.HttpResponse;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Cars: lists, notices, detail, favourites, bidding and the user's preferences.
 */
public interface CarApi {

    /** The cars that match the user's preference. */
    @GET("car/preferred")
    Observable<HttpResponse<List<CarEntity>>> getCars(@Query("page") int page);

    @GET("car/list")
    Observable<HttpResponse<List<CarEntity>>> getCarList(@Query("brand_ids") String brandIds, @Query("parking_ids") String parkingIds, @Query("census_ids") String censusIds, @Query("category_id") String carTypeId, @Query("year_id") String carAgeId, @Query("page") int page);

    @GET("car/notices")
    Observable<HttpResponse<List<NoticeBean>>> getNotices();

    @GET("car/detail")
    Observable<HttpResponse<CarDetailEntity>> getCarDetail(@Query("goods_id") String goods_id);

    @GET("car/status")
    Observable<HttpResponse> getCarStatus(@Query("goods_id") String goods_id);

    @FormUrlEncoded
    @POST("car/favorite")
    Observable<HttpResponse> toggleFavorite(@Field("goods_id") String carId);

    @GET("car/check_bid")
    Observable<HttpResponse> checkBid();

    /**
     * Sends a proposed amount for one car and gets a BidAmountEntity back; the amount is a string,
     * as in bid.
     */
    @GET("car/bid_amount")
    Observable<HttpResponse<BidAmountEntity>> getBidAmount(@Query("goods_id") String id, @Query("amount") String amount);

    @FormUrlEncoded
    @POST("car/bid")
    Observable<HttpResponse> bid(@Field("goods_id") String carId, @Field("amount") String price);

    /** type: 1 brands, 2 series, 3 the current preference, 4 price ranges. */
    @GET("preference/list")
    Observable<HttpResponse<List<PreferenceEntity>>> getPreferences(@Query("type") int type);

    /**
     * type uses the same codes as getPreferences; PreferenceSettingActivity builds value by
     * joining the checked option ids with commas.
     */
    @FormUrlEncoded
    @POST("preference/add")
    Observable<HttpResponse> addPreference(@Field("type") int type, @Field("name") String name, @Field("value") String value);

    /**
     * Unlike addPreference, this call sends a token as a form field, and id names the preference
     * to change.
     */
    @FormUrlEncoded
    @POST("preference/update")
    Observable<HttpResponse> updatePreference(@Field("token") String token, @Field("type") int type, @Field("id") String id, @Field("value") String value);
}
