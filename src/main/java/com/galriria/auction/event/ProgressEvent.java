package com.galriria.auction.event;

/**
 * Download progress of one URL: the URL, the bytes read so far, the full content length (-1 when
 * the server gives none), and whether the stream has ended.
 */
public final class ProgressEvent {
    public final String url;
    public final long bytesRead;
    public final long contentLength;
    public final boolean done;

    /**
     * No checks are made; a percentage only makes sense when contentLength is positive.
     */
    public ProgressEvent(String url, long bytesRead, long contentLength, boolean done) {
        this.url = url;
        this.bytesRead = bytesRead;
        this.contentLength = contentLength;
        this.done = done;
    }
}
