package com.galriria.auction;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Subscriber for the config fetch; every callback is empty, so failures are silently dropped.
 */
final class MainViewModel$2
    implements Observer
{

    final MainViewModel mainViewModel;

    MainViewModel$2(MainViewModel mainviewmodel)
    {
        mainViewModel = mainviewmodel;
    }

    public final void onComplete()
    {
    }

    public final void onError(Throwable throwable)
    {
    }

    public final void onNext(Object obj)
    {
    }

    public final void onSubscribe(Disposable disposable)
    {
    }
}
