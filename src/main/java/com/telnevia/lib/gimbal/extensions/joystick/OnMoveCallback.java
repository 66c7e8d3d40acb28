package com.telnevia.lib.gimbal.extensions.joystick;

import androidx.annotation.NonNull;

/**
 * Events of a move: started, finished, cancelled or failed with a code and message.
 */
public interface OnMoveCallback {
    void onStart();

    void onFinish();

    void onCancel();

    void onError(int code, @NonNull String msg);
}
