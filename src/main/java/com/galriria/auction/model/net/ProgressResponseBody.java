/*
 * Wraps an OkHttp response body so that its content is read through a ProgressSource, which
 * reports the bytes read for this URL. The content type and length come straight from the wrapped
 * body.
 */
package com.galriria.auction.model.net;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

/**
 * Wraps a response body so that reading it reports download progress.
 */
public final class ProgressResponseBody extends ResponseBody {
    /**
     * Kept so ProgressSource can tag each progress event with this URL.
     */
    HttpUrl url;
    final ResponseBody responseBody;
    private   BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, HttpUrl url) {
        this.responseBody = responseBody;
        this.url = url;
    }

    @Override
    public final MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public final long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public final BufferedSource source() {
        // Builds the wrapper once and reuses it. A second wrapper would start its byte count from
        // zero again, and the underlying body source can be read only once.
        if (null == bufferedSource) {
            BufferedSource source = responseBody.source();
            bufferedSource = Okio.buffer((new ProgressSource(this, source)));
        }
        return bufferedSource;
    }

}
