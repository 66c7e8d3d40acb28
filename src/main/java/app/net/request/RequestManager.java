package app.net.request;

import app.crash.FileNameUtils;
import lib.net.http.LogConfig;
import lib.net.http.store.ActionCallback;
import lib.net.http.rest.Request;
import lib.net.http.rest.RequestQueue;
import lib.net.http.rest.RequestWorker;
import lib.net.http.rest.ResponseCallback;

public class RequestManager {
    public RequestQueue queue;
    public static RequestManager instance;
    public static ActionCallback cache;

    /**
     * Lazily creates the shared manager and takes the class lock only while none exists yet.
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
        RequestQueue requestQueue = new RequestQueue(3);
        // stop any running workers, then start a fresh set
        for (RequestWorker worker : requestQueue.workers) {
            if (worker != null) {
                worker.quit = true;
                worker.interrupt();
            }
        }
        // Starts one new worker for each slot in the queue's workers array, all sharing the active
        // and waiting queues.
        for (int i = 0; i < requestQueue.workers.length; i++) {
            RequestWorker worker = new RequestWorker(requestQueue.activeQueue, requestQueue.waitingQueue);
            requestQueue.workers[i] = worker;
            worker.start();
        }
        queue = requestQueue;
    }
    //添加请求，范型
    public <T> void add(int priority, Request<T> request, ResponseCallback<T> listener) {
        if (queue == null) {
            throw new NullPointerException();
        }
        // A request already in a queue is logged and ignored rather than added twice.
        if(request.inQueue()) {
            LogConfig.log("w", "This request has been in the queue");
            return;
        }
        request.onPreResponse(priority, listener);
        request.setQueue(queue.activeQueue);
        // The atomic counter gives each added request a distinct, increasing sequence number.
        request.setSequence(queue.sequence.incrementAndGet());

        // The request is put into both the active and the waiting queue.
        queue.activeQueue.add(request);
        queue.waitingQueue.add(request);
    }


    /**
     * Created on first use and then reused, without locking.
     */
    public static  ActionCallback getCache() {
        if (cache == null) {
            cache = FileNameUtils.createCache();
        }
        return cache;
    }
}
