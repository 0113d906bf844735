package com.galriria.auction.base;

import android.arch.lifecycle.l;
import android.arch.lifecycle.q;

/**
 * Base for view models that report page state to their screen.
 */
public class BaseViewModel extends q {
    /**
     * Carries page-state codes; subclasses post values and the screen observes them.
     */
    public final l<Integer> statusLiveData = new l<>();
}
