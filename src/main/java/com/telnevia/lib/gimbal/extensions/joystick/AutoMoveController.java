package com.telnevia.lib.gimbal.extensions.joystick;

import androidx.annotation.NonNull;

import com.telnevia.lib.gimbal.data.TargetAngle;

import java.util.List;

/**
 * Moves the gimbal through a list of target angles, one at a time.
 */
public interface AutoMoveController {
    void setTrackPoints(@NonNull List<TargetAngle> targetAngles);

    boolean isRunning();

    void next();

    void setCallback(Callback callback);

    void setResetWhenOver(boolean resetWhenOver);

    void start();

    void stop();

    /**
     * Adds the arrival at each target to the move events.
     */
    interface Callback extends OnMoveCallback {
        void onArrive(@NonNull AutoMoveController controller, @NonNull TargetAngle target);
    }
}
