/*
 * Pushes a camera mode to the gimbal: the mode is cut to one byte and sent under a fixed header,
 * repeated the default no-response count from the global config.
 */
package com.telnevia.lib.gimbal.request.command;

import com.telnevia.lib.gimbal.Gimbal;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

public final class CameraModeRequester extends BasePushRequester {

    public final GimbalCommandSender commandSender = new GimbalCommandSender();

    public CameraModeRequester(GimbalDevice device) {
        super(device);
    }

    @Override
    public void pushCameraMode(int mode) {
        commandSender.sendRepeatedCommand(Gimbal.Companion.getInstance().getConfig().getDefaultNoResponseCmdSendTimes(), getDevice(), "A5 5A 03 44", null, new byte[]{(byte) mode});
    }
}
