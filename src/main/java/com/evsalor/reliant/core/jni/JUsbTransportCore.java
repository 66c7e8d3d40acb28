/*
 * Starts and stops the native USB transport in MSDC/SCSI mode, UVC bulk mode or UVC isochronous
 * mode. Each wrapper turns a nonzero native status into an IchTransportException that carries the
 * code. As a result, the returned boolean is only ever true.
 */
package com.evsalor.reliant.core.jni;

import com.evsalor.reliant.core.jni.routines.NativeLibraryLoader;
import com.evsalor.reliant.customer.exception.IchTransportException;

public class JUsbTransportCore {
    /**
     * Native calls report success as 0. The wrappers compare against the literal 0 rather than
     * this constant.
     */
    public static final int USB_TRANSPORT_SUCCESS = 0;

    public JUsbTransportCore() {
    }

    public static boolean initMsdcScsi_Jni(String serialNo) throws IchTransportException {
        int ret = initMsdcScsi(serialNo);
        if (ret != 0) {
            throw new IchTransportException("Transport error, code: " + ret);
        } else {
            return true;
        }
    }

    /**
     * The no-argument overload chooses the bulk variant.
     */
    public static boolean initUvc_Jni() throws IchTransportException {
        int ret = initUvcBulk();
        if (ret != 0) {
            throw new IchTransportException("Transport error, code: " + ret);
        } else {
            return true;
        }
    }

    /**
     * This overload chooses the isochronous variant and identifies the device by vendor ID,
     * product ID, serial number and bus number.
     */
    public static boolean initUvc_Jni(int vid, int pid, String serialNo, int busNum) throws IchTransportException {
        int ret = initUvcIso(vid, pid, serialNo, busNum);
        if (ret != 0) {
            throw new IchTransportException("Transport error, code: " + ret);
        } else {
            return true;
        }
    }

    public static boolean release_Jni() throws IchTransportException {
        int ret = release();
        if (ret != 0) {
            throw new IchTransportException("Transport error, code: " + ret);
        } else {
            return true;
        }
    }

    public static native int initMsdcScsi(String serialNo);

    public static native int initUvcBulk();

    public static native int initUvcIso(int vid, int pid, String serialNo, int busNum);

    public static native int release();

    static {
        NativeLibraryLoader.loadLibrary("usb_transport");
    }
}
