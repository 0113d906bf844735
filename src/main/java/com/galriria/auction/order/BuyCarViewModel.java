package com.galriria.auction.order;

import android.arch.lifecycle.MutableLiveData;

import com.galriria.auction.base.BaseViewModel;
import com.galriria.auction.model.entity.OrderEntity;
import com.galriria.auction.model.net.BaseObserver;
import com.galriria.auction.model.net.request.OrderService;
import com.mumu.datastatuslayout.DataStatusLayout;

import java.util.List;

public class BuyCarViewModel extends BaseViewModel {
    public final MutableLiveData<List<OrderEntity>> orders = new MutableLiveData<>();

    /**
     * Counts the requests; an answer to any but the latest one is dropped, so a late load-more
     * page cannot land after a refresh.
     */
    private int requests;

    /**
     * Pushes a status code to statusLiveData, and on success pushes the page of orders to orders;
     * a failed page pushes null to orders.
     */
    public final void loadOrders(String state, final int page) {
        final int request = ++requests;
        OrderService.InstanceHolder.getInstance().getOrders(state, page).subscribe(new BaseObserver<List<OrderEntity>>() {
            @Override
            public final void onError(Throwable e) {
                super.onError(e);
                // Null lets the observer roll back its page counter, as for an empty page.
                if (request == requests) {
                    orders.postValue(null);
                }
            }

            @Override
            public final void onRequestError(int code, String msg) {
                super.onRequestError(code, msg);
                // A network failure gets status 260, any other request error gets 259.
                if (isNetworkError(code)) {
                    statusLiveData.setValue(DataStatusLayout.NO_NETWORK);
                } else {
                    statusLiveData.setValue(DataStatusLayout.ERROR);
                }
            }

            @Override
            public final void onNext(List<OrderEntity> data) {
                if (request != requests) {
                    return;
                }
                // Status 258 is used only for a null list, or an empty first page. An empty later
                // page still counts as 257 and just ends paging.
                if (data != null && (!data.isEmpty() || page != 1)) {
                    statusLiveData.setValue(DataStatusLayout.CONTENT);
                } else {
                    statusLiveData.setValue(DataStatusLayout.EMPTY);
                }
                // The list is published even when null or empty, so the observer can roll back its
                // page counter.
                orders.postValue(data);
            }
        });
    }
}
