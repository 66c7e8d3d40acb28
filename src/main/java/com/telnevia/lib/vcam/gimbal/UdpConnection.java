/*
 * Provides a connectionless UDP channel to the gimbal. connect creates a DatagramSocket on the SDK
 * executor, the writer sends each buffer to the fixed hostname and port, and disconnect closes and
 * clears the socket.
 */
package com.telnevia.lib.vcam.gimbal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnevia.lib.vcam.entity.SdkParams;
import com.telnevia.lib.vcam.pancam.impl.VCameraImpl;

import java.net.DatagramSocket;

public final class UdpConnection extends Connection {

    public final UdpDataWriter writer;

    public UdpConnection(@NonNull SdkParams sdkParams
            , @NonNull GimbalCommunicator communicator
            , @NonNull String hostname, int port, @NonNull VCameraImpl camera) {
        super(sdkParams, communicator, hostname, port, camera);
        writer = new UdpDataWriter(this, hostname, port);
    }

    @Override
    public boolean isDestroyed() {
        return socket == null;
    }

    @Override
    public boolean connect() {
        if (socket != null) {
            return true;
        }

        // Returns true before the socket exists. If creation fails, only a log entry results and
        // the socket stays null, so isDestroyed keeps returning true.
        getSdkParams$library_release().executorService.execute(
                () -> {
                    try {
                        // A DatagramSocket built with no arguments binds to an ephemeral local
                        // port, so no local address is needed.
                        socket = new DatagramSocket();
                    } catch (Exception e) {
                        getSdkParams$library_release().logger.log(5, "DatagramSocket instantiation failed ", e);
                    }
                });
        return true;
    }

    @Override
    public boolean disconnect() {
        if (socket != null) {
            if (!socket.isClosed()) {
                socket.close();
            }
        }
        socket = null;
        return true;
    }

    @Override
    public UdpDataWriter getWriter() {
        return writer;
    }

    @Nullable
    public DatagramSocket getSocket() {
        return socket;
    }

    public DatagramSocket socket;
}
