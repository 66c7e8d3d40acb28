package com.telnevia.lib.gimbal.request;

import androidx.annotation.NonNull;

import com.telnevia.lib.gimbal.callback.ByteArrayCallback;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

/**
 * Reads the firmware info characteristic of a device.
 */
public interface BleExternalRequester extends ExternalRequester {
    void readFirmwareInfoCharacteristic(@NonNull GimbalDevice device, @NonNull ByteArrayCallback callback);
}
