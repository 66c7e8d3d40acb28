// Stand-in for NoHttp 1.1's rest.Response (see ../NoHttp.java): the parsed result or the failure.
package com.yanzhenjie.nohttp.rest;

public class Response<T> {
    private final T mResult;
    private final Exception mException;

    Response(T result, Exception exception) {
        mResult = result;
        mException = exception;
    }

    public boolean isSucceed() {
        return mException == null;
    }

    public T get() {
        return mResult;
    }

    public Exception getException() {
        return mException;
    }
}
