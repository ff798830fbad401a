package com.lormevio.accounting.net;

/**
 * The server's answer: code 0 is success, result the payload.
 */
public class ApiResponse<T> {
    private int code;
    private T result;

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public T getResult() {
        return result;
    }
}
