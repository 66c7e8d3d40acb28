package com.evsalor.reliant.customer.transport;

import com.evsalor.reliant.core.jni.JUsbTransportCore;
import com.evsalor.reliant.customer.exception.IchTransportException;

/**
 * UVC over bulk endpoints. The device and its endpoints are handed to the native side beforehand
 * through UsbTransportBulkUtil, so preparing needs no arguments.
 */
public class ICatchUVCBulkTransport implements ICatchITransport {

    @Override
    public boolean prepareTransport() throws IchTransportException {
        return JUsbTransportCore.initUvc_Jni();
    }

    @Override
    public boolean destroyTransport() throws IchTransportException {
        return JUsbTransportCore.release_Jni();
    }
}
