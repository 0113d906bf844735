/*
 * Static Rx helpers inherited by the service classes, which wrap each API observable before it is
 * returned to callers.
 */
package com.galriria.auction.model.net.request;

import io.reactivex.Observable;

import com.galriria.auction.model.net.CodeCheckFunction;
import com.galriria.auction.model.net.ResultTransformer;
import com.galriria.auction.model.net.response.HttpResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxTransformers {
    /**
     * Delegates entirely to ResultTransformer, which turns the stream of HttpResponse envelopes
     * into a stream of their T payloads.
     */
    public static <T> Observable<T> transformResponse(Observable<HttpResponse<T>> observable) {
        return observable.compose(new ResultTransformer<T>());
    }

    public static Observable<HttpResponse> transformHttp(Observable<HttpResponse> observable) {
        // Each response passes through CodeCheckFunction before delivery; the call runs on the io
        // scheduler and results arrive on the Android main thread.
        return observable.map(new CodeCheckFunction())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only subscribes and observes on the schedulers above: every code, such as the bid check's
     * 2001 to 2003, reaches the observer's onNext.
     */
    public static <T> Observable<T> applySchedulers(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
