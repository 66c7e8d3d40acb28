/*
 * Supplies the three kinds of move controller for a device: joystick speeds, a sequence of target
 * angles, and single-time moves. Every getter must return non-null.
 */
package com.telnevia.lib.gimbal.factory;

import androidx.annotation.NonNull;

import com.telnevia.lib.gimbal.extensions.joystick.AutoMoveController;
import com.telnevia.lib.gimbal.extensions.joystick.FreeMoveController;
import com.telnevia.lib.gimbal.extensions.joystick.SingleTimeMoveController;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

/**
 * Makes the move controllers of a device.
 */
public interface ControllerFactory {
    @NonNull
    FreeMoveController getFreeMoveController(@NonNull GimbalDevice device);

    @NonNull
    AutoMoveController getAutoMoveController(@NonNull GimbalDevice device);

    @NonNull
    SingleTimeMoveController getSingleTimeMoveController(@NonNull GimbalDevice device);
}
