/*
 * Runs a background read loop on a connected TCP socket using the SDK executor. Each chunk it
 * reads is passed to the current communicator callback. When the stream ends or anything throws,
 * the reader logs, publishes a channel-closed event, sets the device state to 3 and tells the
 * listener.
 */
package com.telnevia.lib.vcam.gimbal;

import androidx.annotation.NonNull;

import com.telnevia.lib.gimbal.transport.Communicator;
import com.telnevia.lib.gimbal.transport.ConnectionListener;

import java.io.InputStream;
import java.net.Socket;
import java.util.Arrays;

public final class GimbalDataReader {
    public final TcpConnection connection;

    public GimbalDataReader(@NonNull TcpConnection connection) {
        this.connection = connection;
    }
    
    public final void start(@NonNull Socket socket) {
        // An unconnected socket starts no reader, so no closed event is published for it either.
        if(socket.isConnected()) {
            connection.getSdkParams$library_release().executorService.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        InputStream in = socket.getInputStream();
                        // Each read returns at most 1024 bytes, so one message may arrive split
                        // across several callbacks.
                        byte[] bytes = new byte[1024];
                        while (true) {
                            int len = in.read(bytes);
                            if(len == -1) break;
                            
                            // The communicator and callback are looked up on every chunk, so bytes
                            // read while either is null are dropped, not queued.
                            GimbalCommunicator communicator = connection.getCamera$library_release().getGimbalCommunicator();
                            if(communicator != null) {
                                Communicator.Callback callback = communicator.getCallback();
                                if(callback != null) {
                                    // Only the bytes just read are passed on; for example, len 20
                                    // hands over indexes 0 to 19, and the copy stays valid while
                                    // the buffer is reused.
                                    callback.onDataReceive(connection.getDevice$library_release(), Arrays.copyOfRange(bytes, 0, len));
                                }
                            }
                        }
                    }catch (Exception ignore) {
                    }
                    // An exception from reading or from the callback ends the loop in the same way
                    // as end of stream, and both paths reach this point.
                    connection.getSdkParams$library_release().logger.log(3, "socket disconnected");

                    connection.getSdkParams$library_release().getPublisher().onGimbalCommChannelClosed();
                    connection.getDevice$library_release().setState(3);
                    ConnectionListener listener = connection.getListener$library_release();
                    if(listener != null) {
                        listener.onConnectionStateChange(3);
                    }
                }
            });
        }
    }
}
