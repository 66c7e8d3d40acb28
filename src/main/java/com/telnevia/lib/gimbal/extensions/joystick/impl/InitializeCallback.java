/*
 * Turns a request batch's outcome into one boolean for the wrapped BoolCallback: true on success,
 * false on failure. The response list is ignored in both cases.
 */
package com.telnevia.lib.gimbal.extensions.joystick.impl;

import com.telnevia.lib.gimbal.callback.BoolCallback;
import com.telnevia.lib.gimbal.event.ResponseEvent;
import com.telnevia.lib.gimbal.request.GeneralParamsRequesterBuilder;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class InitializeCallback implements GeneralParamsRequesterBuilder.Callback {

    public final BoolCallback callback;

    public InitializeCallback(BoolCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(@NotNull List<ResponseEvent> responses) {
        this.callback.onCall(true);
    }

    @Override
    public void onFail(List<ResponseEvent> responses) {
        this.callback.onCall(false);
    }
}
