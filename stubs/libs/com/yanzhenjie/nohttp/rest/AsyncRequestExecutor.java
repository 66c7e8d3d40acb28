// Stand-in for NoHttp 1.1's rest.AsyncRequestExecutor (see ../NoHttp.java): runs each request on a
// pooled thread, without a queue.
package com.yanzhenjie.nohttp.rest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public enum AsyncRequestExecutor {
    INSTANCE;

    private final ExecutorService mExecutor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "NoHttp-AsyncRequestExecutor");
        thread.setDaemon(true);
        return thread;
    });

    public <T> void execute(int what, Request<T> request, OnResponseListener<T> listener) {
        request.onPreResponse(what, listener);
        mExecutor.execute(new RequestTask<>(request, null));
    }
}
