// Stand-in for NoHttp 1.1's rest.Request (see ../NoHttp.java): a request whose body is parsed into T.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.BasicRequest;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

public abstract class Request<T> extends BasicRequest<Request<T>> {
    private int mWhat;
    private OnResponseListener<T> mListener;

    public Request(String url, RequestMethod method) {
        super(url, method);
    }

    public abstract T parseResponse(Headers responseHeaders, byte[] responseBody) throws Exception;

    public void onPreResponse(int what, OnResponseListener<T> listener) {
        mWhat = what;
        mListener = listener;
    }

    public int what() {
        return mWhat;
    }

    public OnResponseListener<T> responseListener() {
        return mListener;
    }
}
