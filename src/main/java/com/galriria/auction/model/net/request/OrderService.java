/*
 * Order-related calls on an OrderApi built from the shared ApiClient and exposed through the
 * holder's single instance; each method forwards its arguments unchanged and unwraps the data list
 * with transformResponse.
 */
package com.galriria.auction.model.net.request;

import io.reactivex.Observable;

import com.galriria.auction.model.entity.BidResultEntity;
import com.galriria.auction.model.entity.MyBillEntity;
import com.galriria.auction.model.entity.OrderEntity;
import com.galriria.auction.model.net.ApiClient;
import com.galriria.auction.model.net.api.OrderApi;

import java.util.List;

public final class OrderService extends RxTransformers {

    public OrderApi orderApi;

    private OrderService() {
        orderApi = ApiClient.getInstance().create(OrderApi.class);
    }

    public final Observable<List<MyBillEntity>> getMyBills(int page) {
        return transformResponse(orderApi.getMyBills(page));
    }

    /**
     * state is the order-state string, passed through as given; BuyCarViewModel calls this with
     * its fragment's state and a page number that starts at 1.
     */
    public final Observable<List<OrderEntity>> getOrders(String state, int page) {
        return transformResponse(orderApi.getOrders(state, page));
    }

    public final Observable<List<BidResultEntity>> getBidResults(String state, int page) {
        return transformResponse(orderApi.getBidResults(state, page));
    }

    public static final class InstanceHolder {
        private static final OrderService instance = new OrderService();

        public static OrderService getInstance() {
            return instance;
        }
    }
}
