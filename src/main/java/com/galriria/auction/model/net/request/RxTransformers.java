package com.galriria.auction.model.net.request;

import a.a.l;

import com.galriria.auction.model.net.CodeCheckFunction;
import com.galriria.auction.model.net.ResultTransformer;
import com.galriria.auction.model.net.response.HttpResponse;

public class RxTransformers {
    /**
     * Unwraps the response envelope through ResultTransformer so callers receive the data payload,
     * not the HttpResponse wrapper.
     */
    public static <T> l<T> transformResponse(l<HttpResponse<T>> observable) {
        return observable.compose(new ResultTransformer<T>());
    }

    /**
     * Keeps the whole HttpResponse but runs it through CodeCheckFunction, subscribing and
     * observing on the schedulers given here.
     */
    public static l<HttpResponse> transformHttp(l<HttpResponse> observable) {
        return observable.map(new CodeCheckFunction())
                .subscribeOn(a.a.i.a_2.b())
                .observeOn(a.a.a.b.a_2.a());
    }
}
