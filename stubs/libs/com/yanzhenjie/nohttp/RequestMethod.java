// Stand-in for NoHttp 1.1's RequestMethod (see NoHttp.java).
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    GET, POST;

    public boolean allowRequestBody() {
        return this == POST;
    }
}
