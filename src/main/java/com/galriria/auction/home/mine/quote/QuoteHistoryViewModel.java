/*
 * Fetches the bid details for one id through OrderService and exposes the result as LiveData. The
 * response drives two values: statusLiveData chooses which status screen the activity shows, and
 * history carries the list to the adapter.
 */
package com.galriria.auction.home.mine.quote;

import android.arch.lifecycle.MutableLiveData;

import com.galriria.auction.base.BaseViewModel;
import com.galriria.auction.model.entity.BidDetailEntity;
import com.galriria.auction.model.net.BaseObserver;
import com.galriria.auction.model.net.request.OrderService;
import com.mumu.datastatuslayout.DataStatusLayout;

import java.util.List;

public class QuoteHistoryViewModel extends BaseViewModel {

    /**
     * 竞拍记录
     */
    public final MutableLiveData<List<BidDetailEntity>> history = new MutableLiveData<>();

    /**
     * transformResponse wraps the raw API call before subscribing. The callbacks use setValue,
     * which Android requires on the main thread, so they depend on the wrapped observable
     * delivering there.
     */
    public final void loadHistory(String id) {
        OrderService.transformResponse(OrderService.InstanceHolder.getInstance().orderApi.getBidDetails(id))
                .subscribe(new BaseObserver<List<BidDetailEntity>>() {
                    @Override
                    public final void onRequestError(int code, String msg) {
                        super.onRequestError(code, msg);
                        // Connection failures select the no-network screen; every other request
                        // error selects the generic error screen.
                        if (isNetworkError(code)) {
                            statusLiveData.setValue(DataStatusLayout.NO_NETWORK);
                        } else {
                            statusLiveData.setValue(DataStatusLayout.ERROR);
                        }
                    }

                    @Override
                    public final void onNext(List<BidDetailEntity> list) {
                        // A null or empty list selects EMPTY, and anything else selects CONTENT.
                        // The status is set before history, and the list is still handed on when
                        // it is null.
                        if (list != null && !list.isEmpty()) {
                            statusLiveData.setValue(DataStatusLayout.CONTENT);
                        } else {
                            statusLiveData.setValue(DataStatusLayout.EMPTY);
                        }
                        history.setValue(list);
                    }
                });
    }

}
