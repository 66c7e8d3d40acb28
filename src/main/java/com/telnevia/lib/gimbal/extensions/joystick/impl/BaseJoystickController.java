/*
 * Holds what every joystick controller needs for one device: the device itself, a Handler bound to
 * the main looper so work can be posted onto the main thread, and the request provider looked up
 * from the Gimbal singleton for that device. Subclasses build and send their gimbal commands
 * through this provider.
 */
package com.telnevia.lib.gimbal.extensions.joystick.impl;

import android.os.Handler;
import android.os.Looper;

import com.telnevia.lib.gimbal.Gimbal;
import com.telnevia.lib.gimbal.request.RequesterProvider;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

import org.jetbrains.annotations.NotNull;

public abstract class BaseJoystickController {

    @NotNull
    public final GimbalDevice device;

    @NotNull
    public final Handler handler;
    public final RequesterProvider requesterProvider;

    public BaseJoystickController(@NotNull GimbalDevice device) {
        this.device = device;
        this.handler = new Handler(Looper.getMainLooper());
        this.requesterProvider = Gimbal.Companion.getInstance().getRequesterProvider(this.device);
    }

    public final RequesterProvider getRequesterProvider() {
        return this.requesterProvider;
    }

    @NotNull
    public final GimbalDevice getDevice() {
        return this.device;
    }

    @NotNull
    public final Handler getHandler() {
        return this.handler;
    }
}
