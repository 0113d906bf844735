/*
 * Two GET endpoints without parameters, bank cards and VIP levels, each returning its list inside
 * an HttpResponse; ApiClient.create makes them into calls.
 */
package com.galriria.auction.model.net.api;

import com.galriria.auction.model.entity.BankCardEntity;
import com.galriria.auction.model.entity.VipConfigEntity;
import com.galriria.auction.model.net.response.HttpResponse;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;

/**
 * The company's bank cards for transfers, and the VIP levels.
 */
public interface AuctionApi {

    @GET("company/bank_cards")
    Observable<HttpResponse<List<BankCardEntity>>> getBankCards();

    @GET("vip/levels")
    Observable<HttpResponse<List<VipConfigEntity>>> getVipConfig();
}
