/*
 * Routes transport callbacks into the Gimbal instance. Each new connection is recorded by device
 * id and given a DeviceConnectionListener. Incoming bytes go to the device's parser and then to
 * observers. Loaded properties are copied into the Gimbal's own holder.
 */
package com.telnevia.lib.gimbal.transport.impl;

import androidx.annotation.NonNull;

import com.telnevia.lib.gimbal.Gimbal;
import com.telnevia.lib.gimbal.parse.GimbalParser;
import com.telnevia.lib.gimbal.property.PropertiesHolder;
import com.telnevia.lib.gimbal.transport.Communicator;
import com.telnevia.lib.gimbal.transport.ConnectionListener;
import com.telnevia.lib.gimbal.transport.GimbalConnection;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

public final class CommunicatorCallbackImpl implements Communicator.Callback {

    public final Gimbal gimbal;

    @NonNull
    public ConnectionListener onConnectionCreated(@NonNull GimbalConnection connection) {
        // The connection is registered under its device id before the listener is returned.
        this.gimbal.getConnectionMap$gimabl_core_release().put(connection.getDevice().getId(), connection);
        Gimbal gimbal = this.gimbal;
        GimbalDevice device = connection.getDevice();
        return new DeviceConnectionListener(gimbal, device);
    }

    public void onDataReceive(@NonNull GimbalDevice device, @NonNull byte[] data) {
        // The parser is looked up through the Gimbal singleton, not the gimbal field. If no parser
        // exists yet, the bytes still reach the observers.
        GimbalParser parser = Gimbal.Companion.getInstance().getParser$gimabl_core_release(device);
        if (parser != null) {
            parser.postData(data);
        }
        this.gimbal.getInternalObservable$gimabl_core_release().notifyDataReceive(device, data);
    }

    public void onPropertiesLoaded(@NonNull PropertiesHolder holder) {
        // The version and the map are copied across one at a time; the holder object itself is
        // kept.
        this.gimbal.getPropertiesHolder().setVersion(holder.getVersion());
        this.gimbal.getPropertiesHolder().setPropertiesMap(holder.getPropertiesMap());
    }

    public CommunicatorCallbackImpl(@NonNull Gimbal gimbal) {
        this.gimbal = gimbal;
    }
}
