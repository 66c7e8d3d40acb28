/*
 * Carries gimbal traffic over a TCP socket. connect opens the socket on the SDK executor,
 * announces the opened channel to the publisher, gets a listener from the communicator's callback,
 * sets device and listener state 2, and hands the socket to the reader; writes go through the
 * writer. disconnect closes the socket and sets device state 3. The socket field also serves as
 * the liveness flag, so both a failed connect and a disconnect leave the connection reported as
 * destroyed.
 */
package com.telnevia.lib.vcam.gimbal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnevia.lib.gimbal.transport.Communicator;
import com.telnevia.lib.gimbal.transport.ConnectionListener;
import com.telnevia.lib.vcam.entity.SdkParams;
import com.telnevia.lib.vcam.pancam.impl.VCameraImpl;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public final class TcpConnection extends Connection {

    public static final int CONNECT_TIMEOUT_MS = 5 * 1000;

    /**
     * Both helpers receive this connection while fields are initialised, before the constructor
     * body runs, and keep it for the object's lifetime.
     */
    public final GimbalDataReader reader = new GimbalDataReader(this);
    public final GimbalDataWriter writer = new GimbalDataWriter(this);

    public TcpConnection(@NonNull SdkParams sdkParams, @NonNull GimbalCommunicator communicator, @NonNull String hostname, int port, @NonNull VCameraImpl camera) {
        super(sdkParams, communicator, hostname, port, camera);
    }

    @Override
    public boolean isDestroyed() {
        return socket == null;
    }

    @Override
    public boolean connect() {
        if (socket != null && socket.isConnected()) {
            getSdkParams$library_release().logger.log(5, "Socket already connected");
            return false;
        }

        // The return value only says that an attempt was scheduled. Success or failure is reported
        // later through the publisher, so callers must not treat true as connected.
        getSdkParams$library_release().executorService.execute(() -> {
            socket = new Socket();
            try {
                // Blocks the executor thread for at most CONNECT_TIMEOUT_MS, which is 5000 ms,
                // before throwing.
                socket.connect(new InetSocketAddress(getHostname(), getPort()), CONNECT_TIMEOUT_MS);
                getSdkParams$library_release().logger.log(3, "socket connected. " + getHostname() + ":" + getPort());
                getSdkParams$library_release().getPublisher().onGimbalCommChannelOpened();
                Communicator.Callback callback = getCommunicator().getCallback();
                setListener$library_release(callback == null ? null : callback.onConnectionCreated(TcpConnection.this));
                getDevice$library_release().setState(2);
                ConnectionListener listener = getListener$library_release();
                if (listener != null) {
                    listener.onConnectionStateChange(2);
                }
                reader.start(socket);
            } catch (Exception e) {
                getSdkParams$library_release().logger.log(5, "cannot connect", e);
                // The field is cleared before closing, so isDestroyed reports true even if close
                // fails.
                Socket failed = socket;
                socket = null;
                if (failed != null) {
                    try {
                        failed.close();
                    } catch (IOException ignored) {
                        // nothing more to release
                    }
                }
                getSdkParams$library_release().getPublisher().onGimbalCommChannelOpenFailed();
            }
        });
        return true;
    }

    @Override
    public boolean disconnect() {
        try {
            if (socket != null) {
                if (!socket.isClosed()) {
                    socket.close();
                }
            }
            socket = null;
            getDevice$library_release().setState(3);
        } catch (IOException e) {
            // rethrow lets the IOException escape unchecked. The throw keyword only satisfies the
            // compiler, because rethrow never returns.
            throw rethrow(e);
        }
        return true;
    }

    @Nullable
    public Socket getSocket() {
        return socket;
    }

    @Override
    public GimbalDataWriter getWriter() {
        return writer;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public Socket socket;
}
