/*
 * Single-method callback for objects that are asked to refresh.
 */
package com.galriria.auction.callback;

public interface Refreshable {

    void refresh();
}
