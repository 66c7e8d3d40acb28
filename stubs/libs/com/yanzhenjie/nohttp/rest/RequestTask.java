// Part of the NoHttp 1.1 stand-in (see ../NoHttp.java): runs one request on a worker thread and hands
// onStart, onSucceed or onFailed, then onFinish to its listener on the main thread.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Connections;
import com.yanzhenjie.nohttp.HandlerDelivery;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.error.ServerError;

import java.net.HttpURLConnection;
import java.util.Collection;

class RequestTask<T> implements Runnable {
    private final Request<T> mRequest;
    private final Collection<?> mQueue;

    RequestTask(Request<T> request, Collection<?> queue) {
        mRequest = request;
        mQueue = queue;
    }

    @Override
    public void run() {
        final int what = mRequest.what();
        final OnResponseListener<T> listener = mRequest.responseListener();
        if (mRequest.isCanceled()) {
            finish();
            return;
        }
        if (listener != null) HandlerDelivery.post(() -> listener.onStart(what));
        final Response<T> response = execute(mRequest);
        finish();
        if (listener == null) return;
        HandlerDelivery.post(() -> {
            if (!mRequest.isCanceled()) {
                if (response.isSucceed()) listener.onSucceed(what, response);
                else listener.onFailed(what, response);
            }
            listener.onFinish(what);
        });
    }

    private void finish() {
        if (mQueue != null) mQueue.remove(mRequest);
    }

    static <T> Response<T> execute(Request<T> request) {
        try {
            HttpURLConnection connection = Connections.open(request);
            try {
                Headers headers = new Headers(connection);
                byte[] body = Connections.readBody(connection);
                if (headers.getResponseCode() >= 400) {
                    return new Response<>(null, new ServerError(new String(body, "utf-8")));
                }
                return new Response<>(request.parseResponse(headers, body), null);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return new Response<>(null, e);
        }
    }
}
