/*
 * Thin adapter that forwards each GimbalController call to a single GimbalCommunicator. Opening
 * and closing map to connect and disconnect of both channels, and the device and UDP tags come
 * from that communicator.
 */
package com.telnevia.lib.vcam.gimbal;

import androidx.annotation.NonNull;

import com.telnevia.lib.gimbal.transport.GimbalDevice;

public final class GimbalControllerImpl implements GimbalController {
    public final GimbalCommunicator communicator;

    public GimbalControllerImpl(@NonNull GimbalCommunicator communicator) {
        this.communicator = communicator;
    }

    @Override
    public void openGimbalCommChannel() {
        communicator.connect();
    }

    @Override
    public void closeGimbalCommChannel() {
        communicator.disconnect();
    }

    @Override
    public GimbalDevice getGimbalDevice() {
        return communicator.getDevice();
    }
    
    public final GimbalCommunicator getCommunicator() {
        return communicator;
    }

    @Override
    public void addUdpRequestTag(@NonNull String tag) {
        communicator.addUdpRequestTag(tag);
    }
}
