package com.galriria.auction.event;

/**
 * Download progress of one URL: a the URL, b the bytes read so far, c the full length (-1 when the
 * server gives none), d whether the stream has ended.
 */
public final class ProgressEvent {
    public final String a;
    public final long b;
    public final long c;
    public final boolean d;

    public ProgressEvent(String url, long bytesRead, long contentLength, boolean done) {
        a = url;
        b = bytesRead;
        c = contentLength;
        d = done;
    }
}
