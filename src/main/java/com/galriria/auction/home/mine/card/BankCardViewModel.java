/*
 * Loads the user's bank cards and sends add, edit and delete requests through OrderService,
 * reporting outcomes as LiveData. loadBankCards writes the list to bankCards and a page status to
 * the inherited statusLiveData. add, edit and deleteBankCard each return a new LiveData that the
 * caller observes for a success message.
 */
package com.galriria.auction.home.mine.card;

import android.arch.lifecycle.MutableLiveData;

import com.galriria.auction.base.BaseViewModel;
import com.galriria.auction.model.entity.BankCardEntity;
import com.galriria.auction.model.net.BaseObserver;
import com.galriria.auction.model.net.request.OrderService;
import com.galriria.auction.model.net.response.HttpResponse;
import com.mumu.datastatuslayout.DataStatusLayout;

import java.util.List;

/**
 * 银行卡管理-ViewModel
 */
public class BankCardViewModel extends BaseViewModel {

  /** 银行卡 */
  public final MutableLiveData<List<BankCardEntity>> bankCards = new MutableLiveData<>();

  /**
   * 获取银行卡
   */
  public final void loadBankCards() {
    OrderService.transformResponse(OrderService.InstanceHolder.getInstance().orderApi.getBankCards(1))
        .subscribe(new BaseObserver<List<BankCardEntity>>() {
          @Override public void onNext(List<BankCardEntity> data) {
            // setValue delivers the status at once while postValue queues the list for the main
            // thread, so status observers run before bankCards observers. Null and empty data both
            // map to EMPTY.
            statusLiveData.setValue(data == null || data.isEmpty() ? DataStatusLayout.EMPTY : DataStatusLayout.CONTENT);
            bankCards.postValue(data);
          }

          // The base handling runs first; then network-error codes show NO_NETWORK and every other
          // code shows ERROR.
          @Override public void onRequestError(int code, String msg) {
            super.onRequestError(code, msg);
            statusLiveData.setValue(isNetworkError(code) ? DataStatusLayout.NO_NETWORK : DataStatusLayout.ERROR);
          }
        });
  }

  /**
   * 添加银行卡
   */
  public final MutableLiveData<String> add(String name, String number, String bankName, String subName,
      String province, String city, int def) {
    // A fresh LiveData per call means each save gets its own result and older observers are not
    // triggered. On failure it is never set.
    final MutableLiveData<String> result = new MutableLiveData<>();
    OrderService.transformResponse(OrderService.InstanceHolder.getInstance().orderApi
        .addBankCard(name, number, bankName, subName, province, city, def))
        .subscribe(new BaseObserver() {
          @Override public void onNext(Object o) {
            result.setValue("添加成功");
          }
        });
    return result;
  }

  /**
   * 编辑银行卡
   */
  public final MutableLiveData<String> edit(String id, String name, String number, String bankName,
      String subName, String province, String city, int def) {
    final MutableLiveData<String> result = new MutableLiveData<>();
    OrderService.transformResponse(OrderService.InstanceHolder.getInstance().orderApi
        .editBankCard(id, name, number, bankName, subName, province, city, def))
        .subscribe(new BaseObserver() {
          @Override public void onNext(Object o) {
            result.setValue("编辑成功");
          }
        });
    return result;
  }

  /**
   * 删除银行卡
   */
  public final MutableLiveData<String> deleteBankCard(String id) {
    // Like add and edit, the holder gets the server's message only when the delete succeeds.
    final MutableLiveData<String> result = new MutableLiveData<>();
    // transformHttp passes the whole HttpResponse to onNext, so the server's msg can be handed
    // back.
    OrderService.transformHttp(OrderService.InstanceHolder.getInstance().orderApi.deleteBankCard(id))
        .subscribe(new BaseObserver<HttpResponse>() {
          @Override public void onNext(HttpResponse response) {
            result.setValue(response.msg);
          }
        });
    return result;
  }
}
