/*
 * Frames sent to the gimbal without waiting for an answer. Joystick control and camera mode are
 * abstract, while app status and motion control fall back to static helpers unless overridden.
 */
package com.telnevia.lib.gimbal.request;

import com.telnevia.lib.gimbal.data.AppStatus;

import app.gimbal.request.defaults.PushRequesterDefaults;

/**
 * Frames pushed to the gimbal without an answer.
 */
public interface PushRequester {
    void controlJoystick(boolean fromUser, int course, int pitch);

    /**
     * Defers to PushRequesterDefaults when the implementation does not override it.
     */
    default void pushAppStatus(AppStatus status) {
        PushRequesterDefaults.$default$pushAppStatus(this, status);
    }

    default void motionControl(int course, int pitch, int roll) {
        PushRequesterDefaults.$default$motionControl(this, course, pitch, roll);
    }

    void pushCameraMode(int mode);
}
