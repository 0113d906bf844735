package com.contrarywind.adapter;

/** Stand-in for the wheel view's adapter (com.contrarywind:wheelview is not served): the items a wheel shows. */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
