// Stand-in for NoHttp 1.1's rest.Response (see ../NoHttp.java): the parsed result or the failure.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;

public class Response<T> {
    private final Headers mHeaders;
    private final T mResult;
    private final Exception mException;

    Response(Headers headers, T result, Exception exception) {
        mHeaders = headers;
        mResult = result;
        mException = exception;
    }

    public boolean isSucceed() {
        return mException == null;
    }

    public int responseCode() {
        return mHeaders == null ? -1 : mHeaders.getResponseCode();
    }

    public Headers getHeaders() {
        return mHeaders;
    }

    public T get() {
        return mResult;
    }

    public Exception getException() {
        return mException;
    }
}
