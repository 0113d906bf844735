/*
 * Declares Retrofit endpoints, relative to the client's base URL, that each return a cold RxJava
 * Observable, so nothing is sent until it is subscribed. Reads pass their arguments as query
 * parameters and unpack an HttpResponse envelope whose data is a list. The three bank-card writes
 * post form-encoded fields instead.
 */
package com.galriria.auction.model.net.api;

import com.galriria.auction.model.entity.BankCardEntity;
import com.galriria.auction.model.entity.BidDetailEntity;
import com.galriria.auction.model.entity.BidResultEntity;
import com.galriria.auction.model.entity.MyBillEntity;
import com.galriria.auction.model.entity.OrderEntity;
import com.galriria.auction.model.net.response.HttpResponse;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Bills, orders, bid results and quotes, and the user's bank cards.
 */
public interface OrderApi {

    /**
     * Paged: the page number goes in the query string, so each page is a separate request.
     */
    @GET("order/bills")
    Observable<HttpResponse<List<MyBillEntity>>> getMyBills(@Query("page") int page);

    @GET("order/list")
    Observable<HttpResponse<List<OrderEntity>>> getOrders(@Query("state") String state, @Query("page") int page);

    /** state: "0" all, "1" won, "2" lost. */
    @GET("order/bid_results")
    Observable<HttpResponse<List<BidResultEntity>>> getBidResults(@Query("state") String state, @Query("page") int page);

    /**
     * Unpaged; the id is sent as car_base_id.
     */
    @GET("order/bid_details")
    Observable<HttpResponse<List<BidDetailEntity>>> getBidDetails(@Query("car_base_id") String id);

    @GET("bank_card/list")
    Observable<HttpResponse<List<BankCardEntity>>> getBankCards(@Query("page") int page);

    @FormUrlEncoded
    @POST("bank_card/add")
    Observable<HttpResponse<Object>> addBankCard(@Field("user_name") String name, @Field("bank_number") String number, @Field("bank_name") String bankName, @Field("bank_sub_name") String subName, @Field("province") String province, @Field("city") String city, @Field("is_def") int def);

    /**
     * Same fields as addBankCard, plus the id of the card to change.
     */
    @FormUrlEncoded
    @POST("bank_card/edit")
    Observable<HttpResponse<Object>> editBankCard(@Field("id") String id, @Field("user_name") String name, @Field("bank_number") String number, @Field("bank_name") String bankName, @Field("bank_sub_name") String subName, @Field("province") String province, @Field("city") String city, @Field("is_def") int def);

    /**
     * Raw HttpResponse type, so the envelope's data is not typed.
     */
    @FormUrlEncoded
    @POST("bank_card/delete")
    Observable<HttpResponse> deleteBankCard(@Field("id") String id);
}
