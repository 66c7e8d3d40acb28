// Stand-in for NoHttp 1.1's HandlerDelivery (see NoHttp.java): callbacks run on the main thread.
package com.yanzhenjie.nohttp;

import android.os.Handler;
import android.os.Looper;

public class HandlerDelivery {
    private static Handler sHandler;

    public static synchronized void post(Runnable runnable) {
        if (sHandler == null) sHandler = new Handler(Looper.getMainLooper());
        sHandler.post(runnable);
    }
}
