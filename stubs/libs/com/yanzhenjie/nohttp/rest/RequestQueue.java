// Stand-in for NoHttp 1.1's rest.RequestQueue (see ../NoHttp.java): a fixed number of worker threads.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Logger;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    private final int mThreadPoolSize;
    private final Queue<Request<?>> mUnFinishQueue = new ConcurrentLinkedQueue<>();
    private ExecutorService mExecutor;

    public RequestQueue(int threadPoolSize) {
        mThreadPoolSize = threadPoolSize;
    }

    public synchronized void start() {
        stop();
        mExecutor = Executors.newFixedThreadPool(mThreadPoolSize, runnable -> {
            Thread thread = new Thread(runnable, "NoHttp-RequestQueue");
            thread.setDaemon(true);
            return thread;
        });
    }

    public synchronized <T> void add(int what, Request<T> request, OnResponseListener<T> listener) {
        if (request.inQueue()) {
            Logger.w("This request has been in the queue");
            return;
        }
        request.onPreResponse(what, listener);
        request.setQueue(mUnFinishQueue);
        mUnFinishQueue.add(request);
        mExecutor.execute(new RequestTask<>(request, mUnFinishQueue));
    }

    public void cancelAll() {
        for (Request<?> request : mUnFinishQueue) request.cancel();
    }

    public synchronized void stop() {
        if (mExecutor != null) mExecutor.shutdownNow();
        mExecutor = null;
    }
}
