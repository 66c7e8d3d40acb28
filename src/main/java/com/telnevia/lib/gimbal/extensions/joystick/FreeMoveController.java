/*
 * Interface for joystick-speed gimbal moves. move sends course and pitch speeds, and reverse is a
 * toggle kept by the implementation.
 */
package com.telnevia.lib.gimbal.extensions.joystick;

import androidx.annotation.NonNull;

import com.telnevia.lib.gimbal.callback.BoolCallback;

/**
 * Moves the gimbal by joystick speeds.
 */
public interface FreeMoveController {
    boolean isReverseEnabled();

    void setReverseEnabled(boolean enabled);

    void reset();

    void initialize(@NonNull BoolCallback callback);

    void move(boolean fromUser, int course, int pitch);
}
