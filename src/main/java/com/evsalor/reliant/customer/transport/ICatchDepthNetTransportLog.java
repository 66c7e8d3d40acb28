package com.evsalor.reliant.customer.transport;

import com.evsalor.reliant.core.SdkLog;

/**
 * Log settings of the network transport part of the SDK; its lines go to net_transport.log under the log path.
 */
public class ICatchDepthNetTransportLog extends SdkLog {
    public static final ICatchDepthNetTransportLog instance = new ICatchDepthNetTransportLog();

    public ICatchDepthNetTransportLog() {
        super("net_transport.log");
    }

    public static ICatchDepthNetTransportLog getInstance() {
        return instance;
    }
}
