/*
 * Builds movement controllers for a device, creating a new instance on every call and caching
 * none. Free and single-time movement each have one implementation, while auto movement picks
 * between two according to a device capability.
 */
package com.telnevia.lib.gimbal.factory.impl;

import androidx.annotation.NonNull;

import com.telnevia.lib.gimbal.extensions.joystick.AutoMoveController;
import com.telnevia.lib.gimbal.extensions.joystick.FreeMoveController;
import com.telnevia.lib.gimbal.extensions.joystick.SingleTimeMoveController;
import com.telnevia.lib.gimbal.extensions.joystick.impl.AutoMoveControllerImpl;
import com.telnevia.lib.gimbal.extensions.joystick.impl.AutoMoveControllerImpl2;
import com.telnevia.lib.gimbal.extensions.joystick.impl.FreeMoveControllerImpl;
import com.telnevia.lib.gimbal.extensions.joystick.impl.SingleTimeMoveControllerImpl;
import com.telnevia.lib.gimbal.factory.ControllerFactory;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

public final class DefaultControllerFactory implements ControllerFactory {

    @NonNull
    @Override
    public FreeMoveController getFreeMoveController(@NonNull GimbalDevice device) {
        return new FreeMoveControllerImpl(device);
    }

    @NonNull
    @Override
    public AutoMoveController getAutoMoveController(@NonNull GimbalDevice device) {
        // Devices that support the rotate-specified-angle property get AutoMoveControllerImpl2,
        // all others get AutoMoveControllerImpl; the check runs on each call, so the choice
        // follows the device's properties at that moment.
        return device.isPropertySupported(device.getProperties().getRotateSpecifiedAngleProperty()) ?
                new AutoMoveControllerImpl2(device) : new AutoMoveControllerImpl(device);
    }

    @NonNull
    @Override
    public SingleTimeMoveController getSingleTimeMoveController(@NonNull GimbalDevice device) {
        return new SingleTimeMoveControllerImpl(device);
    }
}
