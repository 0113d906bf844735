/*
 * Holds one AuctionApi proxy created from the shared ApiClient; the nested holder class builds the
 * single instance on the first getInstance call, and callers use auctionApi directly.
 */
package com.galriria.auction.model.net.request;

import com.galriria.auction.model.net.ApiClient;
import com.galriria.auction.model.net.api.AuctionApi;

public final class AuctionService extends RxTransformers {
    public AuctionApi auctionApi;


    private AuctionService() {
        auctionApi = ApiClient.getInstance().create(AuctionApi.class);
    }

    public static final class InstanceHolder {
        private static final AuctionService instance = new AuctionService();

        public static AuctionService getInstance() {
            return instance;
        }
    }
}
