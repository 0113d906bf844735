/*
 * Unchecked exception pairing a numeric code with its message; the no-argument constructor leaves
 * code at 0.
 */
package com.galriria.auction.model.net.exception;

public final class ApiException extends RuntimeException {
    public int code;

    public ApiException() {
    }

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    @Override
    public final String getMessage() {
        return super.getMessage();
    }
}
