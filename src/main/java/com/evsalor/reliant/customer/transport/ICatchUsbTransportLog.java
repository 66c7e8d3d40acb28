package com.evsalor.reliant.customer.transport;

import com.evsalor.reliant.core.SdkLog;

/**
 * Log settings of the USB transport part of the SDK; its lines go to usb_transport.log under the log path.
 */
public class ICatchUsbTransportLog extends SdkLog {
    public static final ICatchUsbTransportLog instance = new ICatchUsbTransportLog();

    public ICatchUsbTransportLog() {
        super("usb_transport.log");
    }

    public static ICatchUsbTransportLog getInstance() {
        return instance;
    }
}
