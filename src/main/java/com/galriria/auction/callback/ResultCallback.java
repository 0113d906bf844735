/*
 * Reports success or failure, and both carry a value of type T.
 */
package com.galriria.auction.callback;

public interface ResultCallback<T> {

    void onSuccess(T data);

    void onFailure(T msg);
}
