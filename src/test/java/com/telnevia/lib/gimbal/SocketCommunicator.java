package com.telnevia.lib.gimbal;

import android.app.Application;

import com.telnevia.lib.gimbal.callback.BoolCallback;
import com.telnevia.lib.gimbal.factory.UpdaterFactory;
import com.telnevia.lib.gimbal.request.ExternalRequester;
import com.telnevia.lib.gimbal.transport.Communicator;
import com.telnevia.lib.gimbal.transport.ConnectionListener;
import com.telnevia.lib.gimbal.transport.DataWriter;
import com.telnevia.lib.gimbal.transport.GimbalConnection;
import com.telnevia.lib.gimbal.transport.GimbalDevice;
import com.telnevia.lib.vcam.gimbal.Device;

import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.events.registry.ObserverRegistry;

/**
 * Test transport doing what the camera wrapper's GimbalCommunicator does (issue 5 brings that one
 * in): TCP to host:8888 for commands and answers, UDP to host:7777 for the joystick, motion and
 * registered tags, the same Device, state 2 on connect and 3 when the socket ends.
 */
final class SocketCommunicator implements Communicator, GimbalConnection {
    final Device device;
    final String host;
    final Set<String> udpTags = ConcurrentHashMap.newKeySet();
    volatile Callback callback;
    volatile Socket socket;
    volatile DatagramSocket udp;
    private Thread reader;

    SocketCommunicator(String host) {
        this.host = host;
        this.device = new Device(host);
        udpTags.add("14::-1::push");
        udpTags.add("113::-1::push");
    }

    @Override
    public boolean connect() {
        reader = new Thread(() -> {
            ConnectionListener listener = null;
            try (Socket s = new Socket()) {
                s.connect(new InetSocketAddress(host, 8888), 5000);
                udp = new DatagramSocket();
                socket = s;
                listener = callback.onConnectionCreated(this);
                device.setState(2);
                listener.onConnectionStateChange(2);
                InputStream in = s.getInputStream();
                byte[] bytes = new byte[1024];
                int length;
                while ((length = in.read(bytes)) != -1) {
                    callback.onDataReceive(device, Arrays.copyOf(bytes, length));
                }
            } catch (IOException ignored) {
            }
            device.setState(3);
            if (listener != null) {
                listener.onConnectionStateChange(3);
            }
        }, "gimbal-reader");
        reader.start();
        return true;
    }

    @Override
    public boolean disconnect() {
        try {
            if (socket != null) socket.close();
            if (udp != null) udp.close();
            if (reader != null) reader.join(5000);
        } catch (IOException | InterruptedException ignored) {
        }
        return true;
    }

    private final DataWriter writer = new DataWriter() {
        @Override
        public void setPackageSize(int packageSize) {
        }

        @Override
        public void setPackageWriteDelayMillis(int delayMillis) {
        }

        @Override
        public void write(String tag, GimbalDevice gimbalDevice, byte[] data, BoolCallback done) {
            try {
                if (udpTags.contains(tag)) {
                    udp.send(new DatagramPacket(data, data.length, new InetSocketAddress(host, 7777)));
                } else {
                    synchronized (this) {
                        socket.getOutputStream().write(data);
                    }
                }
                done.onCall(true);
            } catch (IOException | RuntimeException e) {
                done.onCall(false);
            }
        }
    };

    @Override
    public void initialize(Application context, ObserverRegistry observable) {
    }

    @Override
    public DataWriter dataWriter() {
        return writer;
    }

    @Override
    public UpdaterFactory updaterFactory() {
        return null;
    }

    @Override
    public ExternalRequester externalRequester() {
        return null;
    }

    @Override
    public void createAndConnect(GimbalDevice device, boolean isResume) {
    }

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void setLogEnabled(boolean enabled) {
    }

    @Override
    public Config config() {
        return Gimbal.Companion.getInstance().getConfig();
    }

    @Override
    public void release() {
        disconnect();
    }

    @Override
    public GimbalDevice getDevice() {
        return device;
    }

    @Override
    public boolean isDestroyed() {
        return socket == null;
    }

    @Override
    public void destroy() {
        disconnect();
    }

    @Override
    public void setAutoConnectEnabled(boolean autoConnect) {
    }
}
