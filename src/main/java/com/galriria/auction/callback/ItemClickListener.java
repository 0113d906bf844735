/*
 * Callback that reports a tapped row's position and its item.
 */
package com.galriria.auction.callback;

public interface ItemClickListener<T> {

    /**
     * item被点击
     */
    void onItemClick(int position, T item);
}
