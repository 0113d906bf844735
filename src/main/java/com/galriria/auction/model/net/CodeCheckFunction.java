package com.galriria.auction.model.net;

import com.galriria.auction.model.net.exception.ApiException;
import com.galriria.auction.model.net.response.HttpResponse;

import io.reactivex.functions.Function;

/**
 * Throws an ApiException unless the response code is 1, else passes the response on.
 */
public final class CodeCheckFunction implements Function {

    /**
     * Only code 1 passes; any other code, such as 4002, becomes an ApiException carrying the
     * server message.
     */
    @Override
    public final Object apply(Object httpResponse) throws Exception {
        HttpResponse response = (HttpResponse) httpResponse;
        if (response.code != 1) {
            throw new ApiException(response.code,response.msg);
        }
        // Returns the whole response; use UnwrapDataFunction for just the data.
        return response;
    }
}
