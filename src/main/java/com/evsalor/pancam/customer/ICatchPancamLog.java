package com.evsalor.pancam.customer;

import com.evsalor.reliant.core.SdkLog;

/**
 * Log settings of the pancam (preview, playback, GL) part of the SDK; its lines go to pancam.log under the log path.
 */
public class ICatchPancamLog extends SdkLog {
    public static final ICatchPancamLog instance = new ICatchPancamLog();

    public ICatchPancamLog() {
        super("pancam.log");
    }

    public static ICatchPancamLog getInstance() {
        return instance;
    }
}
