/*
 * Consumes the car configuration stream started in VersionCheckObserver; every callback is empty,
 * so subscribing with it only starts the stream and drops its items, errors and completion.
 */
package com.galriria.auction;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

final class CarConfigObserver
    implements Observer
{

    final MainViewModel mainViewModel;

    CarConfigObserver(MainViewModel mainViewModel)
    {
        this.mainViewModel = mainViewModel;
    }

    public final void onComplete()
    {
    }

    public final void onError(Throwable e)
    {
    }

    public final void onNext(Object config)
    {
    }

    public final void onSubscribe(Disposable disposable)
    {
    }
}
