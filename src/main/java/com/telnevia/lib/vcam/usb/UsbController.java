/*
 * Contract for opening and closing one USB device's connection, with the result of open delivered
 * through a callback and two flags for its state.
 */
package com.telnevia.lib.vcam.usb;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import data.callback.ValueCallback;

public interface UsbController {
    void open(@NonNull ValueCallback<Boolean> callback);

    void close();

    @Nullable
    UsbDeviceConnection getConnection();

    @NonNull
    UsbDevice getDevice();

    boolean hasBeenOpened();

    boolean isClosed();
}
