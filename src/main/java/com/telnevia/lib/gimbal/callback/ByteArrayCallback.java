package com.telnevia.lib.gimbal.callback;

import androidx.annotation.Nullable;

/**
 * Bytes read from the device, null when the read failed.
 */
public interface ByteArrayCallback {
    void onCall(@Nullable byte[] data);
}
