/*
 * Turns course, pitch and roll system-parameter reads and writes into framed commands, sent
 * through one GimbalCommandSender per instance. Each axis has its own header string and numeric
 * argument, and both its read and its write use that same pair. Writes use sendTaggedCommand with
 * the parameter id, a zero byte and two bytes of the value. Reads use sendCommandWithData with the
 * id alone as a single byte. The resend flag and timeout are passed through unchanged.
 */
package com.telnevia.lib.gimbal.request.command;

import com.telnevia.lib.gimbal.request.SysParamsRequesterBuilder;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

import app.util.AppUtils;

public final class Protocol1SysParamsRequester extends BaseSysParamsExecutor {
    public final GimbalCommandSender sender;

    /**
     * constructor
     *
     * @param device the gimbal device
     * @param builder {@link SysParamsRequesterBuilderImpl}
     */
    public Protocol1SysParamsRequester(GimbalDevice device, SysParamsRequesterBuilder builder) {
        super(device, builder);
        this.sender = new GimbalCommandSender();
    }

    @Override
    public void writeCourseSystemParams(String tag, int id, int data, boolean resendWhenTimeout, int timeoutSec) {
        // AppUtils.longToBytes converts the value to bytes, and only the bytes at index 0 and 1
        // are sent, after the id and a zero byte.
        byte[] paramData = AppUtils.longToBytes(false, data, 2);
        sender
                .sendTaggedCommand(resendWhenTimeout, timeoutSec, getDevice(), tag,
                        77, id, "A5 5A 00 08", id, (byte) 0, paramData[0], paramData[1]);
    }

    @Override
    public void readCourseSystemParams(String tag, int id, boolean resendWhenTimeout, int timeoutSec) {
        // The id is cast to a byte here, so an id above 255 wraps; for example, 256 becomes 0. The
        // uncast int id is also passed as its own argument.
        sender.sendCommandWithData(resendWhenTimeout, timeoutSec, getDevice(), tag, 77, id
                , "A5 5A 00 06", new byte[]{(byte) id});
    }

    @Override
    public void writePitchSystemParams(String tag, int id, int data, boolean resendWhenTimeout, int timeoutSec) {
        byte[] paramData = AppUtils.longToBytes(false, data, 2);
        // This uses the same layout as the course write, with pitch's own header and numeric
        // argument.
        sender.sendTaggedCommand(resendWhenTimeout, timeoutSec, getDevice(), tag, 79
                , id, "A5 5A 02 08", id, (byte) 0, paramData[0], paramData[1]);
    }

    @Override
    public void readPitchSystemParams(String tag, int id, boolean resendWhenTimeout, int timeoutSec) {
        sender.sendCommandWithData(resendWhenTimeout, timeoutSec, getDevice(), tag, 79, id
                , "A5 5A 02 06", new byte[]{(byte) id});
    }

    @Override
    public void writeRollSystemParams(String tag, int id, int data, boolean resendWhenTimeout, int timeoutSec) {
        // This uses the same layout as the course write, with roll's own header and numeric
        // argument.
        byte[] paramData = AppUtils.longToBytes(false, data, 2);
        sender
                .sendTaggedCommand(resendWhenTimeout, timeoutSec, getDevice(), tag,
                        78, id, "A5 5A 01 08", id, (byte) 0
                        , paramData[0], paramData[1]);
    }

    @Override
    public void readRollSystemParams(String tag, int id, boolean resendWhenTimeout, int timeoutSec) {
        sender
                .sendCommandWithData(resendWhenTimeout, timeoutSec, getDevice(), tag, 78, id
                        , "A5 5A 01 06", new byte[]{(byte) id});
    }
}
