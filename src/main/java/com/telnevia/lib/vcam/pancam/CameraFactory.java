package com.telnevia.lib.vcam.pancam;

import android.hardware.usb.UsbDevice;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import data.callback.ValueCallback;

/**
 * Creates WiFi and USB cameras. The synchronous WiFi variants may return null; the others deliver
 * the camera through a ValueCallback.
 */
public interface CameraFactory {

    /**
     * @param ipAddress Ipv4 address of camera device
     */
    @Nullable
    WifiCamera createWifiCamera(@NonNull String ipAddress);

    /**
     * The password may be null.
     */
    void createWifiCamera(@NonNull String ipAddress, @Nullable final String password, final ValueCallback<WifiCamera> callback);

    @Nullable
    WifiCamera createWifiCamera();


    /**
     * Entry point for {@link UsbCamera} creation.
     * {@link UsbCamera} will be passed to callback when succeed.
     */
    void createUsbCamera(@NonNull UsbDevice usbDevice, final ValueCallback<UsbCamera> callback);

    void setBindProcessToWifi(boolean bindProcessToWifi);
}
