package com.galriria.auction;

import a.a.b.b_2;
import a.a.s;

/**
 * Subscriber for the config fetch; every callback is empty, so failures are silently dropped.
 */
final class MainViewModel$2
    implements s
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

    public final void onSubscribe(b_2 disposable)
    {
    }
}
