// Stand-in for NoHttp 1.1's NetworkExecutor (see NoHttp.java): opens the connection of a request.
package com.yanzhenjie.nohttp;

import java.net.HttpURLConnection;

public interface NetworkExecutor {
    /** Opens the connection for the request and sends its headers and body. */
    HttpURLConnection execute(BasicRequest<?> request) throws Exception;
}
