/*
 * Declares the account endpoints as Retrofit service methods, which ApiClient.create turns into
 * calls. POST methods send form-encoded fields and GET methods send query parameters, all relative
 * to the base URL. Each call returns an RxJava Observable of HttpResponse: the raw HttpResponse
 * carries no typed data, login and register carry a UserEntity, and the list calls carry bills or
 * cars.
 */
package com.galriria.auction.model.net.api;

import com.galriria.auction.model.entity.CarEntity;
import com.galriria.auction.model.entity.MyBillEntity;
import com.galriria.auction.model.entity.UserEntity;
import com.galriria.auction.model.net.response.HttpResponse;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Account calls: SMS code, register, login, password reset, logout, bills, transfers and refunds.
 */
public interface AccountApi {

    @FormUrlEncoded
    @POST("user/sms_code")
    Observable<HttpResponse> securityCode(@Field("mobile") String phone, @Field("type") String verifyType);

    @FormUrlEncoded
    @POST("user/login")
    Observable<HttpResponse<UserEntity>> login(@Field("mobile") String phone, @Field("password") String password);

    @FormUrlEncoded
    @POST("user/register")
    Observable<HttpResponse<UserEntity>> register(@Field("mobile") String phone, @Field("code") String code, @Field("password") String password);

    @FormUrlEncoded
    @POST("user/reset_password")
    Observable<HttpResponse> resetPassword(@Field("mobile") String phone, @Field("code") String code, @Field("password") String password);

    @FormUrlEncoded
    @POST("user/logout")
    Observable<HttpResponse> loginOut(@Field("device") String device);

    /**
     * Sends a third-party platform's code, with is_check and invite_code passed through as given.
     */
    @FormUrlEncoded
    @POST("user/third_login")
    Observable<HttpResponse> sendRequest(@Field("platform") String platform, @Field("code") String code, @Field("is_check") String is_check, @Field("invite_code") String invite_code);

    /**
     * page is sent as a string here, while getFavoriteList takes an int.
     */
    @GET("user/bills")
    Observable<HttpResponse<List<MyBillEntity>>> getBillList(@Query("page") String page);

    @FormUrlEncoded
    @POST("user/transfer")
    Observable<HttpResponse> transfer(@Field("type") String transferType, @Field("bank_id") String bankId, @Field("card_id") String cardId, @Field("amount") String amount);

    @FormUrlEncoded
    @POST("user/refund")
    Observable<HttpResponse> refund(@Field("bank_id") String bankId, @Field("amount") String amount);

    @GET("user/vip_refund_detail")
    Observable<HttpResponse> detail(@Query("id") String id);

    /**
     * Favourites list under the user path, paged by an int page number.
     */
    @GET("user/favorites")
    Observable<HttpResponse<List<CarEntity>>> getFavoriteList(@Query("page") int page);
}
