// Stand-in for NoHttp 1.1's ServerError (see NoHttp.java): the server answered 400 or above; the
// message is the body it sent.
package com.yanzhenjie.nohttp.error;

public class ServerError extends Exception {
    public ServerError(String message) {
        super(message);
    }
}
