package com.galriria.auction.home.mine.result;

import android.arch.lifecycle.MutableLiveData;

import com.galriria.auction.base.BaseViewModel;
import com.galriria.auction.model.entity.BidResultEntity;
import com.galriria.auction.model.net.BaseObserver;
import com.galriria.auction.model.net.request.OrderService;
import com.mumu.datastatuslayout.DataStatusLayout;

import java.util.List;

public class BidResultViewModel extends BaseViewModel {

    /**
     * 列表
     */
    public final MutableLiveData<List<BidResultEntity>> results = new MutableLiveData<>();

    /**
     * Counts the requests; an answer to any but the latest one is dropped, so a late load-more
     * page cannot land after a refresh.
     */
    private int requests;

    public final void loadResults(String state, int pageIndex) {
        final int request = ++requests;
        OrderService.InstanceHolder.getInstance()
                .getBidResults(state, pageIndex)
                .subscribe(new BaseObserver<List<BidResultEntity>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Null lets the fragment step its page number back, as for an empty page.
                        if (request == requests) {
                            results.postValue(null);
                        }
                    }

                    @Override
                    public final void onRequestError(int code, String msg) {
                        super.onRequestError(code, msg);
                        // 260 marks a network failure and 259 any other request error. The
                        // fragment also stops its refresh spinner on either one.
                        if (isNetworkError(code)) {
                            statusLiveData.setValue(DataStatusLayout.NO_NETWORK);
                        } else {
                            statusLiveData.setValue(DataStatusLayout.ERROR);
                        }
                    }

                    @Override
                    public void onNext(List<BidResultEntity> list) {
                        if (request != requests) {
                            return;
                        }
                        // an empty later page still counts as loaded; only an empty first page or no list is "empty"
                        if (list != null && (!list.isEmpty() || pageIndex != 1)) {
                            statusLiveData.setValue(DataStatusLayout.CONTENT);
                        } else {
                            statusLiveData.setValue(DataStatusLayout.EMPTY);
                        }
                        // Unlike the quote history, the list is posted with postValue, not setValue. Null and
                        // empty lists are still posted, so the fragment can step the page back.
                        results.postValue(list);
                    }
                });
    }

}
