/*
 * Presents the SDK with one communicator backed by two channels to the same camera host: a TCP
 * connection and a UDP connection. The TCP connection's Device serves as the gimbal device.
 * connect and disconnect act on both channels, TCP first. Outgoing writes go through one routing
 * writer that picks the channel by request tag. The callback set here is looked up by the TCP
 * reader on each received chunk to deliver incoming bytes.
 */
package com.telnevia.lib.vcam.gimbal;

import android.app.Application;

import androidx.annotation.NonNull;

import app.config.AppConfig;
import app.events.registry.ObserverRegistry;

import com.telnevia.lib.gimbal.Config;
import com.telnevia.lib.gimbal.Gimbal;
import com.telnevia.lib.gimbal.callback.BoolCallback;
import com.telnevia.lib.gimbal.factory.UpdaterFactory;
import com.telnevia.lib.gimbal.request.ExternalRequester;
import com.telnevia.lib.gimbal.transport.Communicator;
import com.telnevia.lib.gimbal.transport.DataWriter;
import com.telnevia.lib.gimbal.transport.GimbalDevice;
import com.telnevia.lib.vcam.entity.SdkParams;
import com.telnevia.lib.vcam.pancam.WifiCamera;
import com.telnevia.lib.vcam.pancam.impl.VCameraImpl;

import java.util.ArrayList;

public final class GimbalCommunicator implements Communicator {
    public final TcpConnection tcpConnection;
    public final UdpConnection udpConnection;
    public final GimbalDevice device;
    public Communicator.Callback callback;
    /**
     * Tags whose requests must go over UDP. addUdpRequestTag keeps the list free of duplicates,
     * and the writer checks it with a linear contains on every write.
     */
    public final ArrayList<String> udpRequestTags = new ArrayList<>();

    public GimbalCommunicator(
            @NonNull SdkParams sdkParams,
            @NonNull VCameraImpl camera
    ) {
        // A camera that is not a WifiCamera falls back to the camera address setting. TCP always
        // uses port 8888 and UDP port 7777 on the same host.
        this.tcpConnection = camera instanceof WifiCamera? 
                new TcpConnection(sdkParams, this, ((WifiCamera) camera).getIpAddress(), 8888, camera) :
                new TcpConnection(sdkParams, this, AppConfig.getInstance().cameraAddress, 8888, camera);
        // Uses the same host choice as the TCP connection, so both channels target the same
        // camera.
        this.udpConnection = camera instanceof WifiCamera?
                new UdpConnection(sdkParams, this, ((WifiCamera) camera).getIpAddress(), 7777, camera) :
                new UdpConnection(sdkParams, this, AppConfig.getInstance().cameraAddress, 7777, camera);
        // The device exposed to the SDK is the TCP connection's Device, so its id and the state
        // set by the TCP reader are what callers see.
        this.device = this.tcpConnection.getDevice$library_release();
    }

    public final void addUdpRequestTag(@NonNull String tag) {
        // Registering the same tag twice has no further effect.
        if (!udpRequestTags.contains(tag)) {
            udpRequestTags.add(tag);
        }
    }

    public final void connect() {
        // TCP is opened before UDP, and disconnect closes them in the same order.
        tcpConnection.connect();
        udpConnection.connect();
    }

    public final void disconnect() {
        tcpConnection.disconnect();
        udpConnection.disconnect();
    }

    public final Communicator.Callback getCallback() {
        return callback;
    }

    public final GimbalDevice getDevice() {
        return device;
    }

    @Override
    public void initialize(@NonNull Application application, @NonNull ObserverRegistry observable) {

    }

    @Override
    public void setCallback(@NonNull Communicator.Callback callback) {
        // The TCP reader fetches this callback again for every chunk it reads, so setting or
        // replacing it takes effect on the next chunk.
        this.callback = callback;
    }

    @Override
    public void release() {
        // Releasing just closes both channels through disconnect.
        disconnect();
    }

    @Override
    public void createAndConnect(@NonNull GimbalDevice gimbalDevice, boolean autoConnect) {

    }

    @Override
    public Config config() {
        // The config comes from the shared Gimbal singleton, not from this instance.
        return Gimbal.Companion.getInstance().getConfig();
    }

    @Override
    public void setLogEnabled(boolean logEnabled) {

    }

    @Override
    public ExternalRequester externalRequester() {
        return null;
    }

    @Override
    public UpdaterFactory updaterFactory() {
        return null;
    }

    @Override
    public DataWriter dataWriter() {
        // Returns the routing writer below, not either connection's own writer.
        return writer;
    }

    public final DataWriter writer = new DataWriter() {
        @Override
        public void setPackageSize(int i) {

        }

        @Override
        public void setPackageWriteDelayMillis(int i) {

        }

        @Override
        public void write(String tag, GimbalDevice gimbalDevice, byte[] bytes, BoolCallback boolCallback) {
            // Registered UDP tags are checked first, so a tag added with addUdpRequestTag goes
            // over UDP even though it would otherwise fall to the TCP default.
            if (udpRequestTags.contains(tag)) {
                udpConnection.getWriter().write(tag, gimbalDevice, bytes, boolCallback);
                return;
            }
            switch (tag) {
                // These two push tags always go over UDP, even when they are not registered.
                case "113::-1::push":
                case "14::-1::push":
                    udpConnection.getWriter().write(tag, gimbalDevice, bytes, boolCallback);
                    break;
                // Every other tag is sent over TCP.
                default:
                    tcpConnection.getWriter().write(tag, gimbalDevice, bytes, boolCallback);
            }
        }
    };

}
