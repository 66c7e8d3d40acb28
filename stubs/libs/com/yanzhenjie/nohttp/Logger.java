// Stand-in for NoHttp 1.1's Logger (see NoHttp.java): writes to android.util.Log when debug is on.
package com.yanzhenjie.nohttp;

import android.util.Log;

public class Logger {
    private static String sTag = "NoHttp";
    private static boolean sDebug;

    public static void setTag(String tag) {
        sTag = tag;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void w(Object msg) {
        if (sDebug) Log.w(sTag, String.valueOf(msg));
    }
}
