// Stand-in for NoHttp 1.1 (com.yanzhenjie.nohttp), which no registry here serves: the members this
// app calls, doing real HTTP over HttpURLConnection (so http.proxyHost/http.proxyPort route it).
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.rest.RequestQueue;

public class NoHttp {
    private static InitializationConfig sInitializeConfig;

    public static void initialize(InitializationConfig config) {
        sInitializeConfig = config;
    }

    /** The config given to initialize, or the defaults when the app has not called it. */
    public static InitializationConfig getInitializeConfig() {
        if (sInitializeConfig == null) {
            sInitializeConfig = InitializationConfig.newBuilder(null).build();
        }
        return sInitializeConfig;
    }

    public static RequestQueue newRequestQueue(int threadPoolSize) {
        RequestQueue queue = new RequestQueue(threadPoolSize);
        queue.start();
        return queue;
    }

    public static DownloadQueue newDownloadQueue() {
        DownloadQueue queue = new DownloadQueue(3);
        queue.start();
        return queue;
    }
}
