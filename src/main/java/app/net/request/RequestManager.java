/*
 * Shared access point to two NoHttp queues: a request queue of three workers owned by the
 * instance, and a static download queue shared by all instances. add and download forward their
 * arguments to these queues.
 */
package app.net.request;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

public class RequestManager {
    public RequestQueue queue;
    public static volatile RequestManager instance;
    public static DownloadQueue cache;

    /**
     * Double-checked locking: the volatile field makes the fully constructed instance visible to
     * other threads before they skip the lock.
     */
    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }
    //构造方法
    public RequestManager() {
        // a queue of three workers, started at once
        queue = NoHttp.newRequestQueue(3);
    }
    //添加请求，范型
    public <T> void add(int priority, Request<T> request, OnResponseListener<T> listener) {
        // Fails fast with a NullPointerException if the public queue field has been set to null.
        if (queue == null) {
            throw new NullPointerException();
        }
        queue.add(priority, request, listener);
    }

    // downloads go through the shared download queue
    public void download(int what, DownloadRequest request, DownloadListener listener) {
        getCache().add(what, request, listener);
    }


    public static  DownloadQueue getCache() {
        // Created on the first download and then reused for every later one.
        if (cache == null) {
            cache = NoHttp.newDownloadQueue();
        }
        return cache;
    }
}
