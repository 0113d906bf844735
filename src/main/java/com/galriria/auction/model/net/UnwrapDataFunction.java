package com.galriria.auction.model.net;

import com.galriria.auction.model.net.exception.ApiException;
import com.galriria.auction.model.net.response.HttpResponse;

import io.reactivex.functions.Function;

/**
 * Throws an ApiException unless the response code is 1, else returns the response data.
 */
public final class UnwrapDataFunction<T> implements Function {
    /**
     * Only code 1 passes; any other code becomes an ApiException carrying the server message.
     */
    @Override
    public final Object apply(Object httpResponse) throws Exception {
        HttpResponse response = (HttpResponse) httpResponse;
        if (response.code != 1) {
            throw new ApiException(response.code, response.msg);
        }
        // Data may be null even when the code is 1.
        return response.data;
    }
}
