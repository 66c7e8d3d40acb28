/*
 * Turns numbered parameter get and set requests into command frames for a connected gimbal and
 * hands them to a GimbalCommandSender. Both entry points first require the device to report
 * Bluetooth STATE_CONNECTED. They then switch on the parameter number to pick a header string and
 * a sub id, which often depend on the device's protocol type, model or firmware version. Payloads
 * come from the request data after a type check, while unknown numbers, wrong data types and
 * unsupported protocol combinations are reported through the inherited error methods instead of
 * being sent. Sets that write without waiting for a reply post a response event through
 * notifyNoResponse, so callers still get a result.
 */
package com.telnevia.lib.gimbal.request.command;

import android.bluetooth.BluetoothProfile;
import android.content.Context;

import app.util.AppUtils;
import com.telnevia.lib.gimbal.Gimbal;
import com.telnevia.lib.gimbal.data.CameraMode;
import com.telnevia.lib.gimbal.data.JoystickSetting;
import com.telnevia.lib.gimbal.entity.Cache;
import com.telnevia.lib.gimbal.entity.Firmware;
import com.telnevia.lib.gimbal.entity.FirmwareVersion;
import com.telnevia.lib.gimbal.event.ResponseEvent;
import com.telnevia.lib.gimbal.request.GeneralParamsRequesterBuilder;
import com.telnevia.lib.gimbal.transport.GimbalDevice;
import com.telnevia.lib.gimbal.transport.impl.DataWriterHolder;
import com.telnevia.lib.gimbal.util.GimbalUtils;

import org.jetbrains.annotations.NotNull;

import kotlin.text.Charsets;

/**
 * 云台参数命令发送类
 */
public final class GimbalParamRequester extends GeneralParamsRequester {

    /**
     * Each requester owns its own sender, and every frame built or sent below goes through this
     * instance.
     */
    public final GimbalCommandSender commandSender = new GimbalCommandSender();

    public GimbalParamRequester(@NotNull Context context, GimbalDevice device, @NotNull GeneralParamsRequesterBuilder builder) {
        super(context, device, builder);
    }

    /**
     * Only the case for param 19 reads data. Every other get sends a query frame whose content is
     * fixed by the header and sub id chosen here, passing needEvent and noResponseDataSendTimes on
     * to the sender.
     */
    @Override
    public void sendGet(@NotNull String tag, int param, int subParam, @NotNull Object data, boolean needEvent, int noResponseDataSendTimes, int noResponseCmdSendTimes) {
        GimbalDevice device = getDevice();
        // A null device or any state other than STATE_CONNECTED ends the request with an
        // unavailability report. The final false marks it as a get, and sendSet passes true to the
        // same reporters.
        if (device == null || device.getGimbalConnectionState() != BluetoothProfile.STATE_CONNECTED) {
            sendBluetoothUnavailable(tag, param, false);
            return;
        }
        // Several params share one frame; the header string and integer sub id passed below fully
        // determine what is sent for each get.
        switch (param) {
            case 80:
                // Params 80 and 17 send their header through sendSimpleCommand, which takes no sub
                // id argument.
                commandSender.sendSimpleCommand(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "A5 5A 03 55");
                break;
            case 17:
                commandSender.sendSimpleCommand(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "A5 5A 00 12");
                break;
            case 16:
            case 58:
                // Params 16 and 58 produce the identical frame, header 03 47 with sub id 0; only
                // the param number passed along differs.
                commandSender.sendCommandWithIdShort(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "A5 5A 03 47", 0);
                break;
            case 61:
                // The get for 61 uses header 02 0E with sub id 18, and the set for 61 below writes
                // the same sub id on 02 0D.
                commandSender.sendCommandWithIdShort(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "A5 5A 02 0E", 18);
                break;
            case 18:
                commandSender.sendCommandWithIdShort(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "A5 5A 04 01", 255);
                break;
            case 19:
                if (data instanceof Number) {
                    byte[] bytes;
                    // For the one model string compared here, the numeric data is ignored and a
                    // fixed encoding from AppUtils.longToBytes is sent. Other models encode the
                    // data through toBytes.
                    if ("G6".equals(getDevice().getProperties().getModel())) {
                        bytes = AppUtils.longToBytes(false, 255, 1);
                    } else {
                        bytes = toBytes((Number) data);
                    }
                    // The payload is built with a null sub id and framed under 04 03 directly,
                    // rather than through one of the sender's send helpers.
                    byte[] cmdData = commandSender.buildPayload((Integer) null, bytes);
                    byte[] cmdCodeData = commandSender.buildCommandFrame("A5 5A 04 03", cmdData);
                    // The frame is written once, straight through the shared writer holder, and
                    // nothing is sent if the holder is null.
                    DataWriterHolder writerHolder = Gimbal.Companion.getInstance().getWriterHolder();
                    if (null != writerHolder) {
                        // The first argument is derived from the same 04 03 header through
                        // appendCmdByte, with no extra byte.
                        writerHolder.write(GimbalUtils.INSTANCE.appendCmdByte("A5 5A 04 03", null), getDevice(), cmdCodeData);
                    }
                } else {
                    // Non-numeric data for 19 is rejected before any payload is built.
                    sendParamFormatError(tag, param, false);
                }
                break;
            case 20:
                // Params 20 and 26 share header 00 06 and differ only in sub id, 127 versus 7.
                commandSender.sendCommandWithIdShort(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "A5 5A 00 06", 127);
                break;
            case 21: {
                // The && below short-circuits, so the cache's keyboard camera type is read only
                // when the firmware reports keyboard multi-firmware support.
                Cache cache = Gimbal.Companion.getInstance().getRealCache$gimabl_core_release(getDevice());
                // Firmware version is queried first while the keyboard camera type is still unknown
                if (getDevice().getProperties().getFirmwareProperty().isKeyboardMultiFirmware()
                        && cache.getKeyboardSupportCameraType() == null) {
                    commandSender.sendCommandWithIdShort(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "A5 5A 03 47", 0);
                }
                // The 55 AA 01 10 query with sub id 31 is sent in every case, after the optional
                // version query. A keyboard multi-firmware device with no cached camera type
                // therefore gets two frames for one request.
                commandSender.sendCommandWithIdShort(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "55 AA 01 10", 31);
                break;
            }
            case 25:
                commandSender.sendCommandWithIdShort(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "A5 5A 02 06", 102);
                break;
            case 26:
                commandSender.sendCommandWithIdShort(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "A5 5A 00 06", 7);
                break;
            case 28:
                // Param 28 is only queried on protocol type 0; any other protocol type is reported
                // as unsupported, and the set for 28 follows the same rule.
                if (getDevice().getProperties().getProtocolType() == 0) {
                    commandSender.sendCommandWithIdShort(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "A5 5A 00 40", 6);
                } else {
                    sendUnsupportedRequest(tag, param, false);
                }
                break;
            case 29:
                // Param 29 picks header 02 70 on protocol type 1 and 00 70 otherwise, both with
                // sub id 0.
                if (getDevice().getProperties().getProtocolType() == 1) {
                    commandSender.sendCommandWithIdShort(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "A5 5A 02 70", 0);
                } else {
                    commandSender.sendCommandWithIdShort(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "A5 5A 00 70", 0);
                }
                break;
            case 30:
                commandSender.sendCommandWithIdShort(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "A5 5A 02 70", 1);
                break;
            // The 70 headers pair up by sub id: 31 and 69 use 02 70 with id 2 while 68 uses 00 70
            // with id 2. Likewise 33 and 71 pair with 70 on id 5, and 34 and 73 pair with 72 on id
            // 6.
            case 31:
            case 69:
                commandSender.sendCommandWithIdShort(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "A5 5A 02 70", 2);
                break;
            case 68:
                commandSender.sendCommandWithIdShort(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "A5 5A 00 70", 2);
                break;
            case 32:
                commandSender.sendCommandWithIdShort(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "A5 5A 02 70", 3);
                break;
            case 33:
            case 71:
                commandSender.sendCommandWithIdShort(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "A5 5A 02 70", 5);
                break;
            case 70:
                commandSender.sendCommandWithIdShort(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "A5 5A 00 70", 5);
                break;
            case 34:
            case 73:
                commandSender.sendCommandWithIdShort(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "A5 5A 02 70", 6);
                break;
            case 72:
                commandSender.sendCommandWithIdShort(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "A5 5A 00 70", 6);
                break;
            case 35:
                commandSender.sendCommandWithIdShort(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "A5 5A 10 00", 0);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 27:
            case 52:
            case 81:
            case 96:
            case 97:
            case 98:
                // On protocol type 1, every listed param uses header 02 0E with the sub id from
                // toCmdId(param). The break leaves the outer switch, so the explicit mapping below
                // is skipped.
                if (getDevice().getProperties().getProtocolType() == 1) {
                    commandSender.sendCommandWithIdShort(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "A5 5A 02 0E", toCmdId(param));
                    break;
                }
                // Other protocol types map only params 1-3 and 8-15 explicitly; 4-7, 27, 52, 81
                // and 96-98 fall to the default and are reported unsupported. The third header
                // byte is 02, 01 or 00 per param. For example, param 10 sends 00 06 with id 113
                // and param 12 sends 01 06 with id 113.
                switch (param) {
                    case 1:
                        commandSender.sendCommandWithIdShort(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "A5 5A 02 06", 27);
                        break;
                    case 2:
                        commandSender.sendCommandWithIdShort(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "A5 5A 01 06", 27);
                        break;
                    case 3:
                        commandSender.sendCommandWithIdShort(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "A5 5A 00 06", 27);
                        break;
                    case 8:
                        commandSender.sendCommandWithIdShort(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "A5 5A 02 06", 113);
                        break;
                    case 9:
                        commandSender.sendCommandWithIdShort(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "A5 5A 02 06", 114);
                        break;
                    case 10:
                        commandSender.sendCommandWithIdShort(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "A5 5A 00 06", 113);
                        break;
                    case 11:
                        commandSender.sendCommandWithIdShort(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "A5 5A 00 06", 114);
                        break;
                    case 12:
                        commandSender.sendCommandWithIdShort(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "A5 5A 01 06", 113);
                        break;
                    case 13:
                        commandSender.sendCommandWithIdShort(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "A5 5A 01 06", 114);
                        break;
                    case 14:
                        commandSender.sendCommandWithIdShort(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "A5 5A 02 06", 116);
                        break;
                    case 15:
                        commandSender.sendCommandWithIdShort(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "A5 5A 00 06", 116);
                        break;
                    default:
                        sendUnsupportedRequest(tag, param, false);
                        break;
                }
                break;
            default:
                // Any param number not listed above, including ones handled only by sendSet such
                // as 37, is reported unsupported as a get.
                sendUnsupportedRequest(tag, param, false);
                break;
        }
    }

    /**
     * Every branch checks the data type its payload needs before building bytes, except 38, 56,
     * 84, 85 and 87, which send fixed payloads. Tagged and short sends use
     * noResponseDataSendTimes, while sendRepeatedCommand calls use noResponseCmdSendTimes.
     */
    @Override
    public void sendSet(@NotNull String tag, int param, int subParam, @NotNull Object data, boolean needEvent, int noResponseDataSendTimes, int noResponseCmdSendTimes) {
        GimbalDevice device = getDevice();
        if (device == null || device.getGimbalConnectionState() != BluetoothProfile.STATE_CONNECTED) {
            sendBluetoothUnavailable(tag, param, true);
            return;
        }
        switch (param) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 27:
            case 81:
            case 96:
            case 97:
            case 98: {
                // On protocol type 1 the numeric value is written on 02 0D with the toCmdId(param)
                // sub id, the write-side counterpart of the 02 0E query in sendGet, and no
                // trailing empty frame follows.
                if (getDevice().getProperties().getProtocolType() == 1) {
                    if (data instanceof Number) {
                        byte[] bytes = toBytes((Number) data);
                        commandSender.sendTaggedCommandShort(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "A5 5A 02 0D", toCmdId(param), bytes);
                    } else {
                        sendParamFormatError(tag, param, true);
                    }
                    break;
                }
                // The data type is checked before the inner switch. On other protocols,
                // non-numeric data is therefore a format error even for params the inner switch
                // would reject as unsupported.
                if (!(data instanceof Number)) {
                    sendParamFormatError(tag, param, true);
                    break;
                }
                // Each inner case indexes bytes[0] and bytes[1], so this path needs toBytes to
                // yield at least two bytes; anything past the second byte is not sent.
                byte[] bytes = toBytes((Number) data);
                // Every value write is followed by an empty 0x05 command on the same channel
                switch (param) {
                    case 1:
                        // The data is a leading 0 followed by the first two value bytes. Header
                        // and sub id mirror the query for the same param with 08 in place of 06:
                        // param 1 reads on 02 06 id 27 and writes on 02 08 id 27.
                        commandSender.sendTaggedCommandShort(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "A5 5A 02 08", 27, new byte[]{0, bytes[0], bytes[1]});
                        // The follow-up is repeated using noResponseCmdSendTimes, not the data
                        // count that the value write above uses.
                        commandSender.sendRepeatedCommand(noResponseCmdSendTimes, getDevice(), "A5 5A 02 05", null, new byte[0]);
                        break;
                    case 2:
                        commandSender.sendTaggedCommandShort(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "A5 5A 01 08", 27, new byte[]{0, bytes[0], bytes[1]});
                        commandSender.sendRepeatedCommand(noResponseCmdSendTimes, getDevice(), "A5 5A 01 05", null, new byte[0]);
                        break;
                    case 3:
                        commandSender.sendTaggedCommandShort(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "A5 5A 00 08", 27, new byte[]{0, bytes[0], bytes[1]});
                        commandSender.sendRepeatedCommand(noResponseCmdSendTimes, getDevice(), "A5 5A 00 05", null, new byte[0]);
                        break;
                    case 8:
                        commandSender.sendTaggedCommandShort(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "A5 5A 02 08", 113, new byte[]{0, bytes[0], bytes[1]});
                        commandSender.sendRepeatedCommand(noResponseCmdSendTimes, getDevice(), "A5 5A 02 05", null, new byte[0]);
                        break;
                    case 9:
                        commandSender.sendTaggedCommandShort(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "A5 5A 02 08", 114, new byte[]{0, bytes[0], bytes[1]});
                        commandSender.sendRepeatedCommand(noResponseCmdSendTimes, getDevice(), "A5 5A 02 05", null, new byte[0]);
                        break;
                    case 10:
                        commandSender.sendTaggedCommandShort(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "A5 5A 00 08", 113, new byte[]{0, bytes[0], bytes[1]});
                        commandSender.sendRepeatedCommand(noResponseCmdSendTimes, getDevice(), "A5 5A 00 05", null, new byte[0]);
                        break;
                    case 11:
                        commandSender.sendTaggedCommandShort(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "A5 5A 00 08", 114, new byte[]{0, bytes[0], bytes[1]});
                        commandSender.sendRepeatedCommand(noResponseCmdSendTimes, getDevice(), "A5 5A 00 05", null, new byte[0]);
                        break;
                    case 12:
                        commandSender.sendTaggedCommandShort(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "A5 5A 01 08", 113, new byte[]{0, bytes[0], bytes[1]});
                        commandSender.sendRepeatedCommand(noResponseCmdSendTimes, getDevice(), "A5 5A 01 05", null, new byte[0]);
                        break;
                    case 13:
                        commandSender.sendTaggedCommandShort(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "A5 5A 01 08", 114, new byte[]{0, bytes[0], bytes[1]});
                        commandSender.sendRepeatedCommand(noResponseCmdSendTimes, getDevice(), "A5 5A 01 05", null, new byte[0]);
                        break;
                    case 14:
                        commandSender.sendTaggedCommandShort(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "A5 5A 02 08", 116, new byte[]{0, bytes[0], bytes[1]});
                        commandSender.sendRepeatedCommand(noResponseCmdSendTimes, getDevice(), "A5 5A 02 05", null, new byte[0]);
                        break;
                    case 15:
                        commandSender.sendTaggedCommandShort(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "A5 5A 00 08", 116, new byte[]{0, bytes[0], bytes[1]});
                        commandSender.sendRepeatedCommand(noResponseCmdSendTimes, getDevice(), "A5 5A 00 05", null, new byte[0]);
                        break;
                    default:
                        // Params 4-7, 27, 81 and 96-98 reach here on non-1 protocol types, and
                        // they are reported unsupported only after the numeric check has passed.
                        sendUnsupportedRequest(tag, param, true);
                        break;
                }
                break;
            }
            case 28:
                if (getDevice().getProperties().getProtocolType() == 0) {
                    if (data instanceof JoystickSetting) {
                        // Four bytes in fixed order: pitch reverse, course reverse, pitch speed,
                        // course speed, each cast down to a single byte.
                        byte[] settingData = new byte[4];
                        JoystickSetting setting = (JoystickSetting) data;
                        settingData[0] = (byte) setting.getPitchReverse();
                        settingData[1] = (byte) setting.getCourseReverse();
                        settingData[2] = (byte) setting.getPitchSpeed();
                        settingData[3] = (byte) setting.getCourseSpeed();
                        // The write uses sub id 7 on 00 40, and the paired query uses sub id 6 on
                        // the query form of the same header, matching the get for param 28.
                        // sendTaggedRequest receives both frames along with the raw setting bytes.
                        byte[] setPayload = commandSender.buildPayload(Integer.valueOf(7), settingData);
                        byte[] setCmdData = commandSender.buildCommandFrame("A5 5A 00 40", setPayload);
                        String queryCmd = GimbalUtils.INSTANCE.normalizeCmdPrefix("A5 5A 00 40");
                        byte[] queryPayload = commandSender.buildPayload(Integer.valueOf(6));
                        byte[] queryCmdData = commandSender.buildCommandFrame(queryCmd, queryPayload);
                        commandSender.sendTaggedRequest(needEvent, noResponseDataSendTimes, getDevice(), tag,
                                GimbalUtils.INSTANCE.appendCmdByte("A5 5A 00 40", Integer.valueOf(7)),
                                GimbalUtils.INSTANCE.appendCmdByte("A5 5A 00 40", Integer.valueOf(6)), param, 0,
                                settingData, setCmdData, queryCmdData);
                    } else {
                        sendParamFormatError(tag, param, true);
                    }
                } else {
                    sendUnsupportedRequest(tag, param, true);
                }
                break;
            case 37:
                if (data instanceof String) {
                    // The string is sent as its UTF-8 bytes with sub id 0 and needEvent forwarded.
                    // Unlike the other string param, 60, this path does not post a no-response
                    // event itself.
                    byte[] bytes = ((String) data).getBytes(Charsets.UTF_8);
                    commandSender.sendCommandWithIdAndDataShort(needEvent, noResponseDataSendTimes, getDevice(), tag, param,
                            "A5 5A 10 01", 0, bytes);
                } else {
                    sendParamFormatError(tag, param, true);
                }
                break;
            case 38:
                // Param 38 ignores data and sends an empty payload with sub id 0x0F on 55 AA 05
                // 02.
                commandSender.sendCommandWithIdAndDataShort(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "55 AA 05 02", 0x0F, new byte[0]);
                break;
            case 49:
                if (data instanceof CameraMode) {
                    // sendCommand takes no retry count, and the response event is posted right after
                    // writing without waiting for the gimbal. Model and mode are each truncated to
                    // one byte.
                    commandSender.sendCommand(getDevice(), "A5 5A 06 02", null,
                            new byte[]{(byte) ((CameraMode) data).getModel(), (byte) ((CameraMode) data).getMode()});
                    notifyNoResponse(tag, param);
                } else {
                    sendParamFormatError(tag, param, true);
                }
                break;
            case 52:
                if (getDevice().getProperties().getProtocolType() == 1) {
                    if (data instanceof Number) {
                        byte[] bytes = toBytes((Number) data);
                        // Param 52 is only writable on protocol type 1. It is sent with the
                        // toCmdId(param) sub id and no response event, and other protocol types
                        // report it as unsupported.
                        commandSender.sendRepeatedCommand(noResponseCmdSendTimes, getDevice(), "A5 5A 02 0D", toCmdId(param), bytes);
                    } else {
                        sendParamFormatError(tag, param, true);
                    }
                } else {
                    sendUnsupportedRequest(tag, param, true);
                }
                break;
            case 54:
                if (data instanceof Number) {
                    Number value = (Number) data;
                    FirmwareVersion firmwareVersion = getDevice().getFirmwareVersion(Firmware.Type.GIMBAL);
                    // A missing gimbal firmware version counts as version code 0, which is below
                    // the threshold and keeps the swap.
                    int versionCode = firmwareVersion != null ? firmwareVersion.versionCode() : 0;
                    // Values 2 and 3 are swapped unless the device is a G6 Plus with version code 1026 or later
                    if (!"G6 Plus".equals(getDevice().getProperties().getModel()) || versionCode < 1026) {
                        // Example: on any other model, data 3 becomes 2 and data 2 becomes 3,
                        // while 0, 1 and values above 3 pass through unchanged.
                        if (data.equals(Integer.valueOf(3))) {
                            value = 2;
                        } else if (data.equals(Integer.valueOf(2))) {
                            value = 3;
                        }
                    }
                    // Sub id 4 goes on 02 40 for protocol type 1 and on 00 40 otherwise, with the
                    // possibly swapped value truncated to one byte.
                    if (getDevice().getProperties().getProtocolType() == 1) {
                        commandSender.sendRepeatedCommand(noResponseCmdSendTimes, getDevice(), "A5 5A 02 40", Integer.valueOf(4),
                                new byte[]{value.byteValue()});
                    } else {
                        commandSender.sendRepeatedCommand(noResponseCmdSendTimes, getDevice(), "A5 5A 00 40", Integer.valueOf(4),
                                new byte[]{value.byteValue()});
                    }
                    // The response event is posted at once, without waiting for the gimbal.
                    notifyNoResponse(tag, param);
                } else {
                    sendParamFormatError(tag, param, true);
                }
                break;
            case 55:
                if (data instanceof Number) {
                    if (getDevice().getProperties().getProtocolType() == 1) {
                        // Param 55 uses the same header choice as 54, with sub id 5 and no value
                        // remapping.
                        commandSender.sendRepeatedCommand(noResponseCmdSendTimes, getDevice(), "A5 5A 02 40", Integer.valueOf(5),
                                new byte[]{((Number) data).byteValue()});
                    } else {
                        commandSender.sendRepeatedCommand(noResponseCmdSendTimes, getDevice(), "A5 5A 00 40", Integer.valueOf(5),
                                new byte[]{((Number) data).byteValue()});
                    }
                    notifyNoResponse(tag, param);
                } else {
                    sendParamFormatError(tag, param, true);
                }
                break;
            case 56:
                if (getDevice().getProperties().getProtocolType() == 1) {
                    // Protocol type 1 sends one empty 02 0F frame. Other protocol types send the
                    // same two fixed bytes on the 00, 02 and 01 variants of the 43 header, in that
                    // order, and no response event is posted either way.
                    commandSender.sendRepeatedCommand(noResponseCmdSendTimes, getDevice(), "A5 5A 02 0F", null, new byte[0]);
                } else {
                    commandSender.sendRepeatedCommand(noResponseCmdSendTimes, getDevice(), "A5 5A 00 43", null,
                            new byte[]{(byte) 0xB5, (byte) 0x62});
                    commandSender.sendRepeatedCommand(noResponseCmdSendTimes, getDevice(), "A5 5A 02 43", null,
                            new byte[]{(byte) 0xB5, (byte) 0x62});
                    commandSender.sendRepeatedCommand(noResponseCmdSendTimes, getDevice(), "A5 5A 01 43", null,
                            new byte[]{(byte) 0xB5, (byte) 0x62});
                }
                break;
            case 59:
                if (data instanceof byte[]) {
                    // The caller's byte array is passed through without conversion.
                    commandSender.sendRepeatedCommand(noResponseCmdSendTimes, getDevice(), "A5 5A 04 04", null, (byte[]) data);
                    notifyNoResponse(tag, param);
                } else {
                    sendParamFormatError(tag, param, true);
                }
                break;
            case 60:
                if (data instanceof String) {
                    // The string's UTF-8 bytes are sent under 04 05 with no sub id, and a
                    // no-response event is posted right after.
                    byte[] bytes = ((String) data).getBytes(Charsets.UTF_8);
                    commandSender.sendRepeatedCommand(noResponseCmdSendTimes, getDevice(), "A5 5A 04 05", null, bytes);
                    notifyNoResponse(tag, param);
                } else {
                    sendParamFormatError(tag, param, true);
                }
                break;
            case 61:
                if (data instanceof Number) {
                    byte[] bytes = toBytes((Number) data);
                    // Param 61 writes on 02 0D with sub id 18, pairing with the 02 0E query for 61
                    // in sendGet. The whole toBytes output is sent, unlike the two-byte cases
                    // above.
                    commandSender.sendTaggedCommandShort(needEvent, noResponseDataSendTimes, getDevice(), tag, param, "A5 5A 02 0D", 18, bytes);
                } else {
                    sendParamFormatError(tag, param, true);
                }
                break;
            case 84:
                // Param 84 ignores data and sends an empty 05 frame on each of the 00, 01 and 02
                // variants. Unlike 85, it posts no response event.
                commandSender.sendRepeatedCommand(noResponseCmdSendTimes, getDevice(), "A5 5A 00 05", null, new byte[0]);
                commandSender.sendRepeatedCommand(noResponseCmdSendTimes, getDevice(), "A5 5A 01 05", null, new byte[0]);
                commandSender.sendRepeatedCommand(noResponseCmdSendTimes, getDevice(), "A5 5A 02 05", null, new byte[0]);
                break;
            case 85:
                // Param 85 ignores data, sends sub id 15 with an empty payload, then posts a
                // no-response event.
                commandSender.sendRepeatedCommand(noResponseCmdSendTimes, getDevice(), "55 AA 05 04", Integer.valueOf(15), new byte[0]);
                notifyNoResponse(tag, param);
                break;
            case 86:
                if (data instanceof Number) {
                    // byteValue keeps only the low eight bits, so for example 300 is sent as 44.
                    commandSender.sendRepeatedCommand(noResponseCmdSendTimes, getDevice(), "A5 5A 10 02", null,
                            new byte[]{((Number) data).byteValue()});
                    notifyNoResponse(tag, param);
                } else {
                    sendParamFormatError(tag, param, true);
                }
                break;
            case 87:
                // Param 87 sends the same frame as 86 with the value fixed at 1.
                commandSender.sendRepeatedCommand(noResponseCmdSendTimes, getDevice(), "A5 5A 10 02", null, new byte[]{(byte) 1});
                notifyNoResponse(tag, param);
                break;
            default:
                // Params that are valid only as gets, such as 17-21, land here and are reported
                // unsupported with the set flag.
                sendUnsupportedRequest(tag, param, true);
                break;
        }
    }

    /**
     * Called after writes that do not wait for a reply. It builds a ResponseEvent for this device,
     * tag and param with a fixed description text and dispatches it through the Gimbal singleton's
     * internal observable. Callers thus get a result without a reply from the gimbal, and nothing
     * is dispatched when there is no device.
     */
    private void notifyNoResponse(@NotNull String tag, int param) {
        if (getDevice() != null) {
            ResponseEvent responseEvent = new ResponseEvent(getDevice(), tag, param, 1, true);
            responseEvent.setDescription$gimabl_core_release("不需要响应的设置");
            Gimbal.Companion.getInstance().getInternalObservable$gimabl_core_release().dispatchResponse(responseEvent);
        }
    }
}
