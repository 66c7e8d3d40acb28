/*
 * Represents a camera reached over a USB SCSI transport and built from an already opened device
 * and connection. The constructor wraps these in the library's SCSI transport. If that fails, the
 * transport stays null and each mode query or switch reports -1 or false without throwing. connect
 * delegates to the base class's connect(false, ...). When that reports back, it moves the
 * transport into preview mode unless the mode is already 0, then passes the result to
 * handleConnectCallback.
 */
package com.telnevia.lib.vcam.pancam.impl;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

import androidx.annotation.NonNull;

import com.telnevia.lib.vcam.entity.SdkParams;
import com.telnevia.lib.vcam.pancam.CameraManager;
import com.telnevia.lib.vcam.pancam.UsbCamera;
import com.telnevia.lib.vcam.pancam.VCamera;
import com.evsalor.reliant.customer.transport.ICatchITransport;
import com.evsalor.reliant.customer.transport.ICatchUsbScsiTransport;

import data.callback.ValueCallback;

//Implementation of {@link UsbCamera}
public class UsbCameraImpl extends VCameraImpl implements UsbCamera {
    public UsbDevice usbDevice;
    /**
     * Null when creating the transport in the constructor threw; every method below checks for
     * that before use.
     */
    public ICatchITransport transport;

    public UsbCameraImpl(SdkParams sdkParams, UsbDevice usbDevice, UsbDeviceConnection usbDeviceConnection, CameraManager.CameraLifecycleCallback callback) {
        super(sdkParams, callback);
        this.usbDevice = usbDevice;
        try {
            // Any exception is logged and swallowed, so the object is still built, with a null
            // transport.
            transport = new ICatchUsbScsiTransport(usbDevice, usbDeviceConnection);
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
    }

    /**
     * Maps a transport status to an error code. A non-negative value yields 0. A negative value is
     * negated, and if bits 8 to 15 are all set, only the low byte is kept. For example, -0xFF05
     * becomes 0xFF05 and then 5, and -7 becomes 7.
     */
    private int convertResultCode(int resultCode) {
        if (resultCode < 0) {
            int code = -resultCode;
            if ((code & 0xff00) == 0xff00) {
                return code & 0xff;
            }
            return code;
        }
        return 0;
    }

    @Override
    public void connect(ValueCallback<Boolean> callback) {
        connect(false, result -> {
            //switch usb scsi to preview mode first
            if (getScsiMode() != 0) {
                switchToPreview();
            }
            handleConnectCallback(callback, result);
        });
    }

    @NonNull
    @Override
    public String getName() {
        // The base class field is read once; when it is unset, the name is built from the vendor
        // ID, for example USB_1234.
        String name = this.name;
        if (name == null) {
            return "USB_" + usbDevice.getVendorId();
        }
        return name;
    }

    @Override
    public int getScsiMode() {
        int mode = -1;
        if (transport != null) {
            try {
                // Any exception from the mode query is logged and leaves the result at -1.
                mode = ((ICatchUsbScsiTransport) transport).getCurrentMode();
            } catch (Exception e) {
                sdkParams.logger.log(5, e.getMessage(), e);
            }
        }
        return mode;
    }

    @Override
    public ICatchITransport getTransport() {
        return transport;
    }

    @NonNull
    @Override
    public VCamera.Type getType() {
        // The Interface.super syntax calls the UsbCamera default method explicitly.
        return UsbCamera.super.getType();
    }

    @NonNull
    @Override
    public UsbDevice getUsbDevice() {
        return usbDevice;
    }

    @Override
    public boolean switchToPlayback() {
        boolean result = false;
        if (transport != null) {
            try {
                // The transport's return value is handled as either an Integer, where 0 means
                // success, or a Boolean. Any other type, or an exception, leaves the result false.
                Object rc = ((ICatchUsbScsiTransport) transport).switchToPlayback();
                if (rc instanceof Integer) {
                    int code = (int) rc;
                    result = code == 0;
                } else if (rc instanceof Boolean) {
                    result = (boolean) rc;
                }
            } catch (Exception e) {
                sdkParams.logger.log(5, e.getMessage(), e);
            }
        }
        return result;
    }

    @Override
    public boolean switchToPreview() {
        boolean result = false;
        if (transport != null) {
            int code = -1;
            try {
                Object rc = ((ICatchUsbScsiTransport) transport).switchToPreview();
                // Boolean true maps to code 0. Boolean false, or any other type, leaves -1, which
                // convertResultCode turns into 1, so the result is false.
                if (rc instanceof Boolean && (boolean) rc) {
                    code = 0;
                } else if (rc instanceof Integer) {
                    code = (int) rc;
                }
            } catch (Exception e) {
                sdkParams.logger.log(5, e.getMessage(), e);
            }
            if (code == 0) {
                result = true;
            } else {
                // Every non-negative code maps to 0 here, so a positive code such as 3 yields
                // true. A negative code such as -0xFF00 also yields true, because its low byte is
                // 0.
                code = convertResultCode(code);
                result = code == 0;
            }
        }
        return result;
    }
}
