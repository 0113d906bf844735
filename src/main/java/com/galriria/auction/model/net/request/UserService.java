/*
 * Account calls on an AccountApi from the shared ApiClient, exposed through the holder's single
 * instance. Both wrapped calls use transformHttp, so subscribers receive the full HttpResponse
 * after the code check, on the main thread.
 */
package com.galriria.auction.model.net.request;

import io.reactivex.Observable;

import com.galriria.auction.model.net.ApiClient;
import com.galriria.auction.model.net.api.AccountApi;
import com.galriria.auction.model.net.response.HttpResponse;

public final class UserService extends RxTransformers {

    public AccountApi api;

    private UserService() {
        api = ApiClient.getInstance().create(AccountApi.class);
    }

    /**
     * All four arguments are strings forwarded unchanged, so is_check and invite_code carry
     * whatever text the caller passes.
     */
    public final Observable<HttpResponse> sendRequest(String platform, String code, String is_check, String invite_code) {
        return transformHttp(api.sendRequest(platform, code, is_check, invite_code));
    }

    /**
     * Records a bank transfer; the caller reads the server's msg from the whole HttpResponse.
     */
    public final Observable<HttpResponse> transfer(String transferType, String bankId, String cardId, String amount) {
        return transformHttp(api.transfer(transferType, bankId, cardId, amount));
    }

    public static final class InstanceHolder {
        private static final UserService instance = new UserService();

        public static UserService getInstance() {
            return instance;
        }
    }
}
