/*
 * Sends free joystick motion to one gimbal. initialize checks the connection first and, if
 * connected, queries device parameters chosen by protocol type, reporting the outcome as a boolean
 * through InitializeCallback. move flips each axis according to cached user parameters and then
 * pushes the joystick command. reset sends one fixed set request.
 */
package com.telnevia.lib.gimbal.extensions.joystick.impl;

import com.telnevia.lib.gimbal.Gimbal;
import com.telnevia.lib.gimbal.callback.BoolCallback;
import com.telnevia.lib.gimbal.entity.Cache;
import com.telnevia.lib.gimbal.extensions.joystick.FreeMoveController;
import com.telnevia.lib.gimbal.request.GeneralParamsRequesterBuilder;
import com.telnevia.lib.gimbal.request.GetRequest;
import com.telnevia.lib.gimbal.request.SetRequest;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

import org.jetbrains.annotations.NotNull;

public final class FreeMoveControllerImpl extends BaseJoystickController implements FreeMoveController {

    public FreeMoveControllerImpl(@NotNull GimbalDevice device) {
        super(device);
    }

    public boolean reverseEnabled = true;

    @Override
    public boolean isReverseEnabled() {
        return reverseEnabled;
    }

    @Override
    public void setReverseEnabled(boolean enabled) {
        this.reverseEnabled = enabled;
    }

    @Override
    public void reset() {
        GeneralParamsRequesterBuilder builder = getRequesterProvider().getGeneralRequestBuilder();
        builder.addRequest(new SetRequest(55, 2));
        builder.buildAndExecSet();
    }

    @Override
    public void initialize(@NotNull BoolCallback callback) {
        // Only connection state 2 counts as connected; in any other state the callback gets false
        // at once and no request is sent.
        if (getDevice().getGimbalConnectionState() != 2) {
            callback.onCall(false);
        } else {
            final GeneralParamsRequesterBuilder builder = getRequesterProvider().getGeneralRequestBuilder();
            // Protocol type 0 queries a single parameter; any other type queries two parameters in
            // the same batch.
            if (getDevice().getProperties().getProtocolType() == 0) {
                builder.addRequest(new GetRequest(28));
            } else {
                builder.addRequest(new GetRequest(5));
                builder.addRequest(new GetRequest(4));
            }
            builder.setCallback(new InitializeCallback(callback));
            builder.buildAndExecGet();
        }
    }

    @Override
    public void move(boolean fromUser, int course, int pitch) {
        // When the device is not in connection state 2, the move is dropped and nothing is
        // reported back.
        if (getDevice().getGimbalConnectionState() == 2) {
            Cache cache = Gimbal.Companion.getInstance().getCache(getDevice());
            // 反向参数未缓存或大于0时取反
            if (cache.getUserParam(11) != null) {
                if (cache.getUserParam(11) > 0) {
                    course = -course;
                }
            } else {
                course = -course;
            }
            if (cache.getUserParam(10) != null) {
                if (cache.getUserParam(10) > 0) {
                    pitch = -pitch;
                }
            } else {
                pitch = -pitch;
            }
            getRequesterProvider().getPushRequester().controlJoystick(fromUser, course, pitch);
        }
    }
}
