/*
 * Base for push requesters: it keeps the device given at construction and forwards joystick input
 * for that device to the shared JoystickController instance, leaving the other push commands to
 * subclasses.
 */
package com.telnevia.lib.gimbal.request.command;

import com.telnevia.lib.gimbal.request.JoystickController;
import com.telnevia.lib.gimbal.request.PushRequester;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

/**
 * 推送请求的基类。
 */
public abstract class BasePushRequester implements PushRequester {

    public final GimbalDevice device;

    public BasePushRequester(GimbalDevice device) {
        this.device = device;
    }

    @Override
    public void controlJoystick(boolean islandscape, int velocityX, int velocityY) {
        JoystickController.Companion.getInstance().sendJoystickControl(device, islandscape, velocityX, velocityY);
    }

    public final GimbalDevice getDevice() {
        return device;
    }
}
