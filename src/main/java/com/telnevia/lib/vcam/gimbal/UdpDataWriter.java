/*
 * Sends gimbal command bytes as single UDP datagrams through the owning connection's socket, and
 * reports each outcome to a BoolCallback on the SDK executor.
 */
package com.telnevia.lib.vcam.gimbal;

import androidx.annotation.NonNull;

import com.telnevia.lib.gimbal.callback.BoolCallback;
import com.telnevia.lib.gimbal.transport.DataWriter;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

import app.util.AppUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

public final class UdpDataWriter implements DataWriter {

    public final UdpConnection connection;
    public final String hostname;
    public final int port;

    public UdpDataWriter(@NonNull UdpConnection connection, @NonNull String hostname, int port) {
        this.connection = connection;
        this.hostname = hostname;
        this.port = port;
    }

    @Override
    public void write(@NonNull String tag, @NonNull GimbalDevice connectedDevice, final @NonNull byte[] src, @NonNull final BoolCallback callback) {
        // With no socket, the call returns without touching the callback, so a caller waiting on
        // it gets no answer.
        if (connection.getSocket() == null) {
            return;
        }

        connection.getSdkParams$library_release().executorService.execute(() -> {
            try {
                DatagramPacket packet = new DatagramPacket(src, src.length, new InetSocketAddress(hostname, port));
                // The socket is read again on the executor because disconnect may have cleared it
                // after the check above.
                DatagramSocket socket = connection.getSocket();
                if (socket != null) {
                    socket.send(packet);
                }
                callback.onCall(true);
                connection.getSdkParams$library_release().logger.log(3, "write data: " + AppUtils.bytesToHexString(src));
            } catch (Exception e) {
                // Any failure reports false, including hostname resolution inside
                // InetSocketAddress or the send itself.
                callback.onCall(false);
                connection.getSdkParams$library_release().logger.log(5, "", e);
            }
        });
    }

    /**
     * Each buffer goes out whole as one datagram, so the packet size and delay settings have no
     * effect.
     */
    @Override
    public void setPackageSize(int packageSize) {

    }

    @Override
    public void setPackageWriteDelayMillis(int delayMillis) {

    }
}
