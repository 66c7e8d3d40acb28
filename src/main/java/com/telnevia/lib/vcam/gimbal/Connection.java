/*
 * Abstract base for one socket link from the gimbal SDK to a camera at a fixed host and port. It
 * keeps the SDK parameters, the owning communicator and the camera for subclasses, and builds a
 * Device from the hostname. Subclasses supply the DataWriter. The listener is the only field that
 * can change after construction.
 */
package com.telnevia.lib.vcam.gimbal;

import androidx.annotation.NonNull;

import com.telnevia.lib.gimbal.transport.ConnectionListener;
import com.telnevia.lib.gimbal.transport.DataWriter;
import com.telnevia.lib.gimbal.transport.GimbalConnection;
import com.telnevia.lib.gimbal.transport.GimbalDevice;
import com.telnevia.lib.vcam.entity.SdkParams;
import com.telnevia.lib.vcam.pancam.impl.VCameraImpl;

public abstract class Connection implements GimbalConnection {
    public final SdkParams sdkParams;
    public final GimbalCommunicator communicator;
    public final String hostname;
    public final int port;
    /**
     * Stays null until setListener$library_release is called, so code that notifies it must check
     * for null first, as the TCP reader does.
     */
    public ConnectionListener listener;
    public final Device device;
    public final VCameraImpl camera;

    public Connection(
            @NonNull SdkParams sdkParams,
            @NonNull GimbalCommunicator communicator,
            @NonNull String hostname,
            int port,
            @NonNull VCameraImpl camera
    ) {
        this.sdkParams = sdkParams;
        this.communicator = communicator;
        this.hostname = hostname;
        this.port = port;
        this.camera = camera;
        // The device is derived only from the hostname, so a hostname h gives the device id
        // socket_h.
        device = new Device(hostname);
    }

    public final SdkParams getSdkParams$library_release() {
        return sdkParams;
    }

    
    public final GimbalCommunicator getCommunicator() {
        return communicator;
    }

    public final String getHostname() {
        return hostname;
    }

    public final int getPort() {
        return port;
    }
    
    public final VCameraImpl getCamera$library_release() {
        return camera;
    }
    
    public abstract DataWriter getWriter();

    @Override
    public void destroy() {
        // Destroying only delegates to disconnect, so any teardown a subclass needs must live in
        // its disconnect.
        disconnect();
    }

    public final Device getDevice$library_release() {
        return device;
    }

    public final ConnectionListener getListener$library_release() {
        return listener;
    }

    public final void setListener$library_release(ConnectionListener listener) {
        this.listener = listener;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Gimbal Module
    /////////////////////////////////////////////////////////////////////////

    @Override
    public GimbalDevice getDevice() {
        // Returns the same Device object as getDevice$library_release, typed as the SDK interface.
        return device;
    }

    /**
     * The flag is ignored.
     */
    @Override
    public void setAutoConnectEnabled(boolean autoConnect) {
        // empty
    }

}
