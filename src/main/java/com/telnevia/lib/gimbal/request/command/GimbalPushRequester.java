/*
 * Encodes app status, three-axis motion values and camera mode as small payloads, and writes each
 * one with writeQueryCommand through this instance's CommandSender.
 */
package com.telnevia.lib.gimbal.request.command;

import app.util.AppUtils;

import com.telnevia.lib.gimbal.data.AppStatus;
import com.telnevia.lib.gimbal.request.CommandSender;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

/**
 * 负责发送推送请求命令。
 */
public final class GimbalPushRequester extends BasePushRequester {

    public final CommandSender requestSender = new CommandSender();

    public GimbalPushRequester(GimbalDevice device) {
        super(device);
    }

    @Override
    public void pushAppStatus(AppStatus status) {
        byte flag;
        if (status.getForeground()) {
            flag = 0x1;
        } else {
            flag = 0x0;
        }
        requestSender.writeQueryCommand(getDevice(), 4, 0x72, flag);
    }

    @Override
    public void motionControl(int course, int pitch, int roll) {
        byte[] bytes = new byte[6];
        // Each angle becomes two bytes. The payload puts course at offsets 0-1, roll at 2-3 and
        // pitch at 4-5, which differs from the parameter order of course, pitch, roll.
        byte[] courseBytes = AppUtils.longToBytes(false, course, 2);
        byte[] pitchBytes = AppUtils.longToBytes(false, pitch, 2);
        byte[] rollBytes = AppUtils.longToBytes(false, roll, 2);
        // 顺序：航向、横滚、俯仰
        System.arraycopy(courseBytes, 0, bytes, 0, 2);
        System.arraycopy(rollBytes, 0, bytes, 2, 2);
        System.arraycopy(pitchBytes, 0, bytes, 4, 2);
        requestSender.writeQueryCommand(getDevice(), 0, 0x71, bytes);
    }

    @Override
    public void pushCameraMode(int mode) {
        // The cast keeps only the low 8 bits of mode, so 257 would be sent as 1.
        requestSender.writeQueryCommand(getDevice(), 4, 0x1A, (byte) mode);
    }
}
