/*
 * Response envelope holding a numeric code, a message and a typed data payload.
 */
package com.galriria.auction.model.net.response;

public class HttpResponse<T> {
    public int code;
    public String msg;
    public T data;
}
