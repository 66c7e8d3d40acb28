package com.telnevia.lib.gimbal.transport;

import androidx.annotation.NonNull;

/**
 * Told by a connection of its state (2 connected, 3 disconnected, 4 released) and of its data
 * channel.
 */
public interface ConnectionListener {
    void onConnectionStateChange(int state);

    void onConnectFailed();

    void onDataChannelOpen();

    @NonNull
    GimbalDevice getDevice();
}
