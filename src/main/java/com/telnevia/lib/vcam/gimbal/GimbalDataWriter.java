/*
 * DataWriter that sends each byte array on the TCP connection's current socket. The send runs as a
 * task on the SDK executor, which reports true or false to the callback and logs the result. If
 * there is no socket when write is called, nothing is sent and the callback is never invoked. The
 * package size and delay settings are ignored.
 */
package com.telnevia.lib.vcam.gimbal;

import androidx.annotation.NonNull;

import com.telnevia.lib.gimbal.callback.BoolCallback;
import com.telnevia.lib.gimbal.transport.DataWriter;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

import app.util.AppUtils;

import java.io.OutputStream;
import java.net.Socket;

public final class GimbalDataWriter implements DataWriter {
    public final TcpConnection connection;

    public GimbalDataWriter(@NonNull TcpConnection connection) {
        this.connection = connection;
    }

    @Override
    public void setPackageSize(int packageSize) {
        
    }

    @Override
    public void setPackageWriteDelayMillis(int packageWriteNSecondDelay) {

    }

    @Override
    public void write(String method, GimbalDevice gimbalDevice, byte[] bytes, BoolCallback callback) {
        // The socket is checked here and read again inside the task, so the task may see a
        // different socket than this check did.
        if(connection.getSocket() != null) {
            connection.getSdkParams$library_release().executorService.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Socket socket = connection.getSocket();
                        assert socket != null;
                        OutputStream out = socket.getOutputStream();
                        out.write(bytes);
                        out.flush();
                        // Success is reported only after the flush, and the hex dump is logged
                        // after the callback returns.
                        callback.onCall(true);
                        connection.getSdkParams$library_release().logger.log(3, "write data: " + AppUtils.bytesToHexString(bytes));
                    } catch (Exception e) {
                        // Any failure, including one thrown by the success callback, reports false
                        // and logs the exception at level 5.
                        callback.onCall(false);
                        connection.getSdkParams$library_release().logger.log(5, "", e);
                    }
                }
            });
        }
    }
}
