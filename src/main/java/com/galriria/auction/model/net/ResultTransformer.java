package com.galriria.auction.model.net;

import com.galriria.auction.model.net.response.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Unwraps the data of a response whose code is 1 (else an ApiException), requesting on the io
 * scheduler and delivering on the main thread.
 */
public final class ResultTransformer<T> implements ObservableTransformer<HttpResponse<T>, T> {

    @Override
    @SuppressWarnings("unchecked")
    public ObservableSource<T> apply(Observable<HttpResponse<T>> upstream) {
        // The cast only retypes the mapped stream. subscribeOn puts the request on the io
        // scheduler, and observeOn delivers every item and error on the main thread.
        return ((Observable<T>) upstream.map(new UnwrapDataFunction<T>()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
