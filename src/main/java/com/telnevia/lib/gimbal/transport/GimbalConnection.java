package com.telnevia.lib.gimbal.transport;

import androidx.annotation.NonNull;

/**
 * One link to a gimbal, made by the communicator.
 */
public interface GimbalConnection {
    @NonNull
    GimbalDevice getDevice();

    boolean isDestroyed();

    boolean connect();

    boolean disconnect();

    void destroy();

    void setAutoConnectEnabled(boolean autoConnect);
}
