// Stand-in for NoHttp 1.1's rest.RestRequest (see ../NoHttp.java).
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

public abstract class RestRequest<T> extends Request<T> {
    public RestRequest(String url, RequestMethod method) {
        super(url, method);
    }
}
