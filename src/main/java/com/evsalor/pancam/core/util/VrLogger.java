package com.evsalor.pancam.core.util;

import com.evsalor.pancam.customer.ICatchPancamLog;

/**
 * Info lines of the pancam part, written as ICatchPancamLog is set up.
 */
public class VrLogger {

    public static void logI(String tag, String msg) {
        ICatchPancamLog.getInstance().write(tag, msg);
    }
}
