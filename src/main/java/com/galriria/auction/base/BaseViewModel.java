/*
 * ViewModel base exposing one status LiveData that subclasses set and screens observe for page
 * state.
 */
package com.galriria.auction.base;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {
    public final MutableLiveData<Integer> statusLiveData = new MutableLiveData<>();
}
