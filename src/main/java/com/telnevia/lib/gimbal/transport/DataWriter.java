package com.telnevia.lib.gimbal.transport;

import com.telnevia.lib.gimbal.callback.BoolCallback;

/**
 * Writes frames to a device; the callback tells whether the write went out.
 */
public interface DataWriter {
    void setPackageSize(int packageSize);

    void setPackageWriteDelayMillis(int delayMillis);

    void write(String tag, GimbalDevice device, byte[] data, BoolCallback callback);
}
