/*
 * ViewModel for the bill and transfer screens. The activities fill bankCards and bills themselves.
 * transfer and refund each return a fresh LiveData per call, while loadBillPage reports into the
 * shared billPage and statusLiveData.
 */
package com.galriria.auction.bill;

import android.arch.lifecycle.MutableLiveData;

import com.galriria.auction.base.BaseViewModel;
import com.galriria.auction.model.entity.BankCardEntity;
import com.galriria.auction.model.entity.MyBillEntity;
import com.galriria.auction.model.net.BaseObserver;
import com.galriria.auction.model.net.request.OrderService;
import com.galriria.auction.model.net.request.UserService;
import com.galriria.auction.model.net.response.HttpResponse;
import com.mumu.datastatuslayout.DataStatusLayout;

import java.util.List;

public class TransferViewModel extends BaseViewModel {

    public final MutableLiveData<List<BankCardEntity>> bankCards = new MutableLiveData<>();
    public final MutableLiveData<List<MyBillEntity>> bills = new MutableLiveData<>();
    public final MutableLiveData<List<MyBillEntity>> billPage = new MutableLiveData<>();

    /**
     * result is set only in onNext, with the server's msg; on an error it never gets a value, so
     * its observers are not called.
     */
    public final MutableLiveData<String> transfer(String transferType, String bankId, String cardId, String amount) {
        final MutableLiveData<String> result = new MutableLiveData<>();
        UserService.InstanceHolder.getInstance().transfer(transferType, bankId, cardId, amount)
                .subscribe(new BaseObserver<HttpResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(HttpResponse response) {
                        result.setValue(response.msg);
                    }
                });
        return result;
    }

    /**
     * Returns a new live value that gets null on success and the server's message when refused.
     */
    public final MutableLiveData<String> refund(String bankId, String amount) {
        final MutableLiveData<String> result = new MutableLiveData<>();
        UserService.transformHttp(UserService.InstanceHolder.getInstance().api.refund(bankId, amount))
                .subscribe(new ErrorMessageObserver(this, result));
        return result;
    }

    // 页面状态：257 有数据，258 首页无数据，259 请求失败，260 网络错误
    public final void loadBillPage(final int page) {
        // Each call subscribes its own observer, and all of them write to the same billPage.
        OrderService.InstanceHolder.getInstance().getMyBills(page).subscribe(new BaseObserver<List<MyBillEntity>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Null lets the screen step its page number back, as for an empty page.
                billPage.postValue(null);
            }

            @Override
            public void onRequestError(int code, String message) {
                super.onRequestError(code, message);
                // isNetworkError comes from BaseObserver and decides between the NO_NETWORK and
                // ERROR states.
                if (isNetworkError(code)) {
                    statusLiveData.setValue(DataStatusLayout.NO_NETWORK);
                } else {
                    statusLiveData.setValue(DataStatusLayout.ERROR);
                }
            }

            @Override
            public void onNext(List<MyBillEntity> list) {
                // An empty later page still counts as CONTENT so rows already shown stay visible:
                // an empty page 3 gives CONTENT, an empty page 1 gives EMPTY, and a null list
                // gives EMPTY on any page.
                if (list != null && (!list.isEmpty() || page != 1)) {
                    statusLiveData.setValue(DataStatusLayout.CONTENT);
                } else {
                    statusLiveData.setValue(DataStatusLayout.EMPTY);
                }
                // setValue delivers the status at once, while the list is posted to the main
                // thread, so observers see the status before the list.
                billPage.postValue(list);
            }
        });
    }
}
