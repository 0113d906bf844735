/*
 * Feeds ProgressResponseBody: each read, including the final one at end of stream, posts a
 * ProgressEvent on the default EventBus from the reading thread.
 */
package com.galriria.auction.model.net;

import com.galriria.auction.event.ProgressEvent;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

import org.greenrobot.eventbus.EventBus;

/**
 * Counts the bytes read and sends a progress event after each read.
 */
final class ProgressSource extends ForwardingSource {
    final ProgressResponseBody progressResponseBody;
    long totalBytesRead = 0L;

    ProgressSource(ProgressResponseBody progressResponseBody, Source source) {
        super(source);
        this.progressResponseBody = progressResponseBody;
    }

    @Override
    public final long read(Buffer sink, long byteCount) throws IOException {
        long bytesRead = super.read(sink, byteCount);

        // At end of stream read returns -1, which is not added. For example, reads of 8192, then
        // 3000, then -1 give totals of 8192, 11192 and 11192.
        totalBytesRead += bytesRead != -1 ? bytesRead : 0;
        // The last argument is true only on the -1 read, which marks completion. The content
        // length may be -1 when the body's length is unknown.
        EventBus.getDefault().post((new ProgressEvent(progressResponseBody.url.toString(), totalBytesRead, progressResponseBody.responseBody.contentLength(), bytesRead == -1)));
        return bytesRead;
    }
}
