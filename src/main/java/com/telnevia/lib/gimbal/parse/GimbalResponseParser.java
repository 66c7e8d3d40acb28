/*
 * Turns raw bytes received from a gimbal device into typed ResponseEvents for listeners and keeps
 * the shared cache up to date. parseData feeds a RawFrameSplitter, which hands each complete frame
 * to dispatchPacket; the first four bytes are rendered as hex text and matched against fixed
 * headers to choose a handler. Unsolicited frames such as key, attitude and camera-mode reports
 * are dispatched with no request attached. Reply frames count only when the request processor's
 * current task is a QueryAfterSetRequest whose tag matchesRequest maps onto the reply header; they
 * are cached and then dispatched with that request. The fields carry state across frames:
 * record-key press timing, the last key state sent, and a flag that blocks zoom updates until an
 * A5 5A 03 49 frame clears it.
 */
package com.telnevia.lib.gimbal.parse;

import app.util.AppUtils;

import android.util.Log;

import com.telnevia.lib.gimbal.Gimbal;
import com.telnevia.lib.gimbal.data.CameraMode;
import com.telnevia.lib.gimbal.data.GimbalParam;
import com.telnevia.lib.gimbal.data.GimbalState;
import com.telnevia.lib.gimbal.data.JoystickSetting;
import com.telnevia.lib.gimbal.data.KeyClick;
import com.telnevia.lib.gimbal.data.KeyState;
import com.telnevia.lib.gimbal.data.KeyboardWifiState;
import com.telnevia.lib.gimbal.data.TimelapsePhotography;
import com.telnevia.lib.gimbal.entity.Firmware;
import com.telnevia.lib.gimbal.entity.FirmwareVersion;
import com.telnevia.lib.gimbal.event.ResponseEvent;
import com.telnevia.lib.gimbal.request.GimbalRequest;
import com.telnevia.lib.gimbal.request.QueryAfterSetRequest;
import com.telnevia.lib.gimbal.transport.GimbalDevice;
import com.telnevia.lib.gimbal.util.GimbalUtils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Objects;

/**
 * 解析云台返回的指令，并发送解析之后的数据给监听者
 */
public final class GimbalResponseParser extends GimbalParser {
    /**
     * Turns arbitrary byte chunks into whole frames for dispatchPacket; it is built with the
     * gimbal and wired up in the constructor.
     */
    public final RawFrameSplitter packetSplitter;
    /**
     * Time in milliseconds when the record key was first seen pressed, or 0 while it is released;
     * together with longPressFired it tells a click from a long press.
     */
    public long pressStartTime;
    /**
     * Set once the long-press event has been sent for the current press, so it fires only once and
     * the release that follows sends no short click.
     */
    public boolean longPressFired;
    /**
     * While true, combined key frames leave the zoom state alone; it is set from updateZoomState's
     * return value and reset only by clearSync.
     */
    public boolean awaitingSync;
    /**
     * KeyState most recently sent to listeners; a new key event goes out only when the decoded
     * state is not equal to this one.
     */
    public KeyState lastKeyState;

    public GimbalResponseParser(Gimbal gimbal, GimbalDevice device) {
        super(gimbal, device);
        this.packetSplitter = new RawFrameSplitter(gimbal);
        start2();
        // Each complete frame from the splitter goes to dispatchPacket, and each splitting error
        // is logged at ERROR level through the gimbal's logger.
        this.packetSplitter.setCallback(new Splitter.SplitterCallback<byte[]>() {
            @Override
            public void onSuccess(byte[] cmd) {
                dispatchPacket(cmd);
            }

            @Override
            public void onError(String error) {
                gimbal.getLogger().log(Log.ERROR, error);
            }
        });
    }


    /**
     * Passes the chunk straight to the splitter, which reports finished frames through the
     * callback set in the constructor.
     */
    @Override
    public void parseData(byte[] data) {
        this.packetSplitter.parse(data);
    }

    /**
     * Picks a handler from the frame's first four bytes; headers not listed are ignored. Most
     * branches take the payload as bytes 5 up to but not including the last two, and two handlers
     * read byte 4 as a length. Any exception, such as an index past the end of a short frame, is
     * caught below, so one bad frame is logged and later frames are still parsed.
     */
    private void dispatchPacket(byte[] raw) {
        try {
            // Only the four header bytes are hex-encoded, and trim strips surrounding whitespace
            // so the text can equal the constants exactly.
            String cmdToMatch = AppUtils.bytesToHexString(new byte[]{
                    raw[0],
                    raw[1],
                    raw[2],
                    raw[3]
            }).toString().trim();
            if (Objects.equals("A5 5A 03 99", cmdToMatch)) {
                // This frame carries both key bits and attitude, which handleKeyPacket splits
                // apart.
                handleKeyPacket(raw);
            } else if (Objects.equals("A5 5A 03 10", cmdToMatch)) {
                // The payload runs from byte 5 to length minus 2; a 14-byte frame gives bytes 5 to
                // 11, which is seven bytes, the minimum handleGimbalState accepts.
                handleGimbalState(Arrays.copyOfRange(raw, 5, raw.length - 2), raw);
            } else if (Objects.equals("A5 5A 00 10", cmdToMatch)) {
                // Passing true lets the zoom bits of this key-only payload drive updateZoomState.
                handleKeyState(Arrays.copyOfRange(raw, 5, raw.length - 2), true, raw);
            } else if (Objects.equals("A5 5A 06 01", cmdToMatch)) {
                // Byte 5 holds the camera type and byte 6 the camera mode; both are cached before
                // the event is sent.
                getCache().setCameraType((int) raw[5]);
                getCache().setCameraMode((int) raw[6]);
                dispatchEvent(null, new ResponseEvent(getDevice(), 49, 0, new CameraMode(
                        raw[5],
                        raw[6]
                )).setRaw$gimabl_core_release(raw));
            } else if (Objects.equals("A5 5A 03 0E", cmdToMatch)) {
                handleCacheUpdate(cmdToMatch, raw);
            } else if (Objects.equals("A5 5A 03 40", cmdToMatch)) {
                handleUserParams(cmdToMatch, raw);
            } else if (Objects.equals("A5 5A 03 06", cmdToMatch)) {
                handleSysParam(cmdToMatch, raw);
            } else if (Objects.equals("A5 5A 03 45", cmdToMatch)) {
                // These two headers produce a fixed KeyClick and are never matched against the
                // current task.
                dispatchEvent(null, new ResponseEvent(getDevice(), 47, 0, new KeyClick(4, false)).setRaw$gimabl_core_release(raw));
            } else if (Objects.equals("A5 5A 03 46", cmdToMatch)) {
                dispatchEvent(null, new ResponseEvent(getDevice(), 47, 0, new KeyClick(1, false)).setRaw$gimabl_core_release(raw));
            } else if (Objects.equals("A5 5A 03 48", cmdToMatch)) {
                handleKeyboardCameraType(cmdToMatch, raw);
            } else if (Objects.equals("A5 5A 01 11", cmdToMatch)) {
                handleFirmwareType(cmdToMatch, raw);
            } else if (Objects.equals("A5 5A 03 12", cmdToMatch)) {
                // Only the payload is passed, so handleStringResponse attaches those bytes, not
                // the whole frame, as raw data.
                handleStringResponse(cmdToMatch, Arrays.copyOfRange(raw, 5, raw.length - 2));
            } else if (Objects.equals("A5 5A 03 70", cmdToMatch)) {
                handleTimelapse(cmdToMatch, raw);
            } else if (Objects.equals("A5 5A 04 02", cmdToMatch)) {
                handleKeyboardWifi(cmdToMatch, raw);
            } else if (Objects.equals("A5 5A 04 04", cmdToMatch)) {
                // The payload, bytes 5 to length minus 2, is handed to the event as its data, and
                // the request slot is null.
                dispatchEvent(null, new ResponseEvent(
                        getDevice(),
                        null,
                        19,
                        2,
                        true,
                        Arrays.copyOfRange(raw, 5, raw.length - 2)
                ).setRaw$gimabl_core_release(raw));
            } else if (Objects.equals("A5 5A 05 01", cmdToMatch)) {
                // Byte 5 selects the event, and any other value produces nothing. Values 31 and 63
                // both give KeyClick key 0 and differ only in the long-press flag.
                byte key = raw[5];
                ResponseEvent event = null;
                if (key == 31) {
                    event = new ResponseEvent(getDevice(), 47, 0, new KeyClick(0, false));
                } else if (key == 47) {
                    event = new ResponseEvent(getDevice(), 39, 0);
                } else if (key == 63) {
                    event = new ResponseEvent(getDevice(), 47, 0, new KeyClick(0, true));
                } else if (key == 79) {
                    event = new ResponseEvent(getDevice(), 47, 0, new KeyClick(4, false));
                }
                if (event != null) {
                    dispatchEvent(null, event.setRaw$gimabl_core_release(raw));
                }
            } else if (Objects.equals("A5 5A 03 49", cmdToMatch)) {
                // After this, the next combined key frame may update the zoom state again.
                clearSync();
            } else if (Objects.equals("A5 5A 04 06", cmdToMatch)) {
                // The event is sent only when byte 5 is zero; any other value is dropped.
                if (raw[5] == 0) {
                    dispatchEvent(null, new ResponseEvent(getDevice(), 36, 0).setRaw$gimabl_core_release(raw));
                }
            } else if (Objects.equals("A5 5A 10 00", cmdToMatch)) {
                handleBluetoothVersion(cmdToMatch, raw);
            } else if (Objects.equals("A5 5A 11 04", cmdToMatch)) {
                handleStatusAck(cmdToMatch, raw);
            } else if (Objects.equals("A5 5A 10 01", cmdToMatch)) {
                handleCameraAck(cmdToMatch, raw);
            } else if (Objects.equals("55 AA 05 03", cmdToMatch)) {
                handleCameraAck2(cmdToMatch, raw);
            } else if (Objects.equals("A5 5A 11 01", cmdToMatch)) {
                // These three headers pass byte 5 through unchanged as the event value.
                dispatchEvent(null, new ResponseEvent(getDevice(), 74, 0, raw[5]).setRaw$gimabl_core_release(raw));
            } else if (Objects.equals("A5 5A 11 03", cmdToMatch)) {
                dispatchEvent(null, new ResponseEvent(getDevice(), 75, 0, raw[5]).setRaw$gimabl_core_release(raw));
            } else if (Objects.equals("A5 5A 11 02", cmdToMatch)) {
                dispatchEvent(null, new ResponseEvent(getDevice(), 76, 0, raw[5]).setRaw$gimabl_core_release(raw));
            } else if (Objects.equals("A5 5A 03 56", cmdToMatch)) {
                handleRawResponse(cmdToMatch, raw);
            }
        } catch (Exception e) {
            // The exception is logged with its stack trace along with the frame's hex, and the
            // frame is dropped.
            getGimbal().getLogger().log(Log.ERROR, "解析异常: " + e + ", 数据：" + AppUtils.bytesToHexString(raw), e);
        }
    }

    /**
     * Responds only when the current task's tag matches this header with byte 5 as the key and
     * byte 5 is 1. The version is bytesToInt of bytes 6 and 7; it is cached as the Bluetooth
     * firmware version and dispatched with the request. Any other status byte leaves the request
     * without a reply from this frame.
     */
    private void handleBluetoothVersion(String cmdToMatch, byte[] data) {
        GimbalRequest request = getGimbal().getRequestProcessor$gimabl_core_release().getCurrentTask();
        QueryAfterSetRequest latest = null;
        if (request instanceof QueryAfterSetRequest) {
            latest = (QueryAfterSetRequest) request;
        }
        byte code = data[5];
        if (latest != null && matchesRequest(latest.getReqTag(), cmdToMatch, Integer.valueOf(code)) && code == 1) {
            int value = GimbalUtils.INSTANCE.bytesToInt(false, data[6], data[7]);
            FirmwareVersion version = new FirmwareVersion(Firmware.Type.BLUETOOTH, value);
            getCache().setFirmwareVersion$gimabl_core_release(version);
            dispatchEvent(latest, createResponseEvent(latest, version).setRaw$gimabl_core_release(data));
        }
    }

    /**
     * 处理缓存更新节点
     *
     * @param cmdToMatch 命令
     * @param data       数据
     */
    private void handleCacheUpdate(String cmdToMatch, byte[] data) {
        // Bytes 7 and 8 hold the value; they are kept as an array so they can be compared byte for
        // byte with the request payload when a write is being confirmed.
        byte[] originPayload = Arrays.copyOfRange(data, 7, 9);
        short value = GimbalUtils.INSTANCE.bytesToShort(false, originPayload);
        GimbalRequest request = getGimbal().getRequestProcessor$gimabl_core_release().getCurrentTask();
        QueryAfterSetRequest req;
        QueryAfterSetRequest latest = null;
        if (request instanceof QueryAfterSetRequest) {
            latest = (QueryAfterSetRequest) request;
        }
        // Byte 5 is the key used for matching. The cache is updated from this frame before the
        // echo check below, even when that check then rejects it.
        if (latest != null && matchesRequest(latest.getReqTag(), cmdToMatch, Integer.valueOf(data[5]))) {
            req = latest;
            getCache().updateCache$gimabl_core_release(req.getRequestId(), value);
            ResponseEvent event;
            // A request that expects its write echoed back is confirmed, with no value, only when
            // bytes 7 and 8 equal getPayload2; a plain query gets the decoded short as the event
            // value.
            if (req.getExpectResponse()) {
                if (!Arrays.equals(req.getPayload2(), originPayload)) {
                    return;
                }
                event = createResponseEvent(req, null);
            } else {
                event = createResponseEvent(req, value);
            }
            dispatchEvent(req, event.setRaw$gimabl_core_release(data));
        }
    }

    /**
     * Bytes 10 to 17 (eight bytes, so the fine-tune byte is present) go to the attitude handler
     * first, then bytes 5 to 9 go to the key handler with zoom decoding off. Zoom is then set from
     * byte 6's low nibble and byte 7 unless awaitingSync is already true; the return value becomes
     * the new awaitingSync.
     */
    private void handleKeyPacket(byte[] raw) {
        handleGimbalState(Arrays.copyOfRange(raw, 10, 18), raw);
        handleKeyState(Arrays.copyOfRange(raw, 5, 10), false, raw);
        if (!awaitingSync) {
            awaitingSync = updateZoomState(raw[6] & 0x0F, raw[7]);
        }
    }

    /**
     * Key bits in data[0] are active-low: a 0 bit means pressed. Series 6 uses bit 0x20 for mode
     * and 0x02 for record, and other series use the reverse; the control key is bit 0x10 in both
     * cases.
     */
    private void handleKeyState(byte[] data, boolean zoomEnabled, byte[] raw) {
        KeyState keyState = new KeyState();
        int series = getDevice().getProperties().getSeries();
        // The default state 2 survives only when bit 0x04 is set and bit 0x08 is clear.
        int zoomState = 2;
        boolean recKeyPressed;
        if (6 == series) {
            keyState.setModeKeyPressed((data[0] & 0x20) == 0);
            recKeyPressed = (data[0] & 0x02) == 0;
        } else {
            keyState.setModeKeyPressed((data[0] & 0x02) == 0);
            recKeyPressed = (data[0] & 0x20) == 0;
        }
        keyState.setRecKeyPressed(recKeyPressed);
        keyState.setControlKeyPressed((data[0] & 0x10) == 0);
        // Equality with the previous state decides whether this frame produces an event, so a run
        // of identical frames yields one key event.
        if (!Objects.equals(lastKeyState, keyState)) {
            dispatchEvent(null, new ResponseEvent(getDevice(), 44, 0, keyState).setRaw$gimabl_core_release(raw));
            lastKeyState = keyState;
        }

        // Click detection is skipped for model SPG2. The first pressed frame starts the timer, and
        // a pressed frame arriving more than 1500 ms later fires KeyClick(0, true) once. On
        // release, KeyClick(0, false) is sent only if a press was timed and no long press fired;
        // both fields are then reset. Example: pressed frames at 0, 800 and 1600 ms fire the long
        // press at 1600, and the release adds nothing more.
        if (!Objects.equals("SPG2", getDevice().getProperties().getModel())) {
            long pressStartTime = this.pressStartTime;
            if (recKeyPressed) {
                if (pressStartTime == 0L) {
                    this.pressStartTime = System.currentTimeMillis();
                } else if (!this.longPressFired && System.currentTimeMillis() - this.pressStartTime > 1500) {
                    this.longPressFired = true;
                    dispatchEvent(null, new ResponseEvent(getDevice(), 47, 0, new KeyClick(0, true)).setRaw$gimabl_core_release(raw));
                }
            } else {
                if (pressStartTime > 0L && !this.longPressFired) {
                    dispatchEvent(null, new ResponseEvent(getDevice(), 47, 0, new KeyClick(0, false)).setRaw$gimabl_core_release(raw));
                }
                this.longPressFired = false;
                this.pressStartTime = 0L;
            }
        }
        // Zoom is decoded only for key-only frames: bit 0x04 clear gives 1, and bits 0x04 and 0x08
        // both set give 0. The exception is devices that are neither series 5 nor SPG2 and have
        // bit 0x02 clear, where the signed value in bytes 3 and 4 is weighed against cached user
        // param 10.
        if (zoomEnabled) {
            if ((data[0] & 0x04) == 0) {
                zoomState = 1;
            } else if ((data[0] & 0x08) != 0) {
                if (5 != getDevice().getProperties().getSeries()
                        && !Objects.equals("SPG2", getDevice().getProperties().getModel())
                        && (data[0] & 0x02) == 0) {
                    // With user param 10 missing the result is 0. A positive value with the param
                    // at 0, or a negative value with the param positive, gives 1. A positive value
                    // with a negative param gives 0, while both positive keep 2. A negative value
                    // with the param at 0 keeps 2; every other case, including a value of 0, gives
                    // 0.
                    short value = GimbalUtils.INSTANCE.bytesToShort(false, data[3], data[4]);
                    if (getCache().getUserParam(10) == null) {
                        zoomState = 0;
                    } else if (value > 0 && getCache().getUserParam(10) == 0) {
                        zoomState = 1;
                    } else if (value < 0 && getCache().getUserParam(10) > 0) {
                        zoomState = 1;
                    } else if (value > 0) {
                        if (getCache().getUserParam(10) <= 0) {
                            zoomState = 0;
                        }
                    } else if (!(value < 0 && getCache().getUserParam(10) == 0)) {
                        zoomState = 0;
                    }
                } else {
                    zoomState = 0;
                }
            }
            // Payloads of seven bytes or more skip this call, leaving zoom to the byte 5 and 6
            // check below.
            if (data.length < 7) {
                updateZoomState(zoomState, -1);
            }
        }

        // When byte 5's high nibble is 0x1, its low nibble and byte 6 update zoom; for example,
        // 0x13 gives camera 3. The five-byte payload from handleKeyPacket never reaches this.
        if (data.length >= 7) {
            byte camera = (byte) (data[5] & 0x0F);
            if ((data[5] & 0xF0) == 0x10) {
                updateZoomState(camera, data[6]);
            }
        }
    }

    /**
     * Payloads under seven bytes are ignored. Byte 0's low nibble is the status, passed to
     * adjustAxisForFirmware only when it is 0 to 3 and as -1 otherwise. Pitch, roll and yaw are
     * bytesToInt of byte pairs 1-2, 3-4 and 5-6 divided by 100, so a raw 1234 becomes 12.34. The
     * event goes out and the cache is replaced only when the new state differs from the cached
     * one.
     */
    private void handleGimbalState(byte[] data, byte[] raw) {
        if (data.length >= 7) {
            byte status = (byte) (data[0] & 0x0F);
            int runMode = GimbalUtils.INSTANCE.adjustAxisForFirmware(getDevice(), status <= 3 ? status : -1);
            // Masking reads byte 7 as unsigned, so 0xF0 gives 240 rather than -16; without byte 7
            // the value is -1.
            int pitchFineTune = data.length > 7 ? 0xFF & data[7] : -1;
            float pitchAngle = (float) GimbalUtils.INSTANCE.bytesToInt(false, data[1], data[2]) / 100.0f;
            float rollAngle = (float) GimbalUtils.INSTANCE.bytesToInt(false, data[3], data[4]) / 100.0f;
            float yawAngle = (float) GimbalUtils.INSTANCE.bytesToInt(false, data[5], data[6]) / 100.0f;
            GimbalState state = new GimbalState(runMode, yawAngle, rollAngle, pitchAngle, pitchFineTune);
            if (!Objects.equals(state, getCache().getGimbalState())) {
                dispatchEvent(null, new ResponseEvent(getDevice(), 48, 0, state).setRaw$gimabl_core_release(raw));
                getCache().setGimbalState(state);
            }
        }
    }

    /**
     * Rewrites the sent request's tag into the tag its reply should carry, then compares that with
     * the reply header plus key built by appendCmdByte; tags with no rule are compared as they
     * are. Some rules keep the request's own suffix by copying from index 11, just past the
     * 11-character header, so "A5 5A 02 0D xx" becomes "A5 5A 03 0E xx". Others attach the reply's
     * key, or no key at all.
     */
    private boolean matchesRequest(String reqTag, String cmd, Integer key) {
        if (Objects.equals(GimbalUtils.INSTANCE.appendCmdByte("A5 5A 00 40", 7), reqTag)
                || Objects.equals(GimbalUtils.INSTANCE.appendCmdByte("A5 5A 00 40", 6), reqTag)) {
            reqTag = GimbalUtils.INSTANCE.appendCmdByte("A5 5A 03 40", 6);
        } else if (reqTag.startsWith("A5 5A 02 0D") || reqTag.startsWith("A5 5A 02 0E")) {
            reqTag = "A5 5A 03 0E" + reqTag.substring(11);
        } else if (reqTag.startsWith("A5 5A 00 06") || reqTag.startsWith("A5 5A 00 08")
                || reqTag.startsWith("A5 5A 02 08")
                || reqTag.startsWith("A5 5A 01 08")
                || reqTag.startsWith("A5 5A 00 06")
                || reqTag.startsWith("A5 5A 02 06")
                || reqTag.startsWith("A5 5A 01 06")) {
            // All of these system-parameter headers map to the bare A5 5A 03 06 tag, and
            // handleSysParam also matches with a null key, so the reply's sub-id byte takes no
            // part in matching.
            reqTag = GimbalUtils.INSTANCE.appendCmdByte("A5 5A 03 06", null);
        } else if (Objects.equals(GimbalUtils.INSTANCE.appendCmdByte("A5 5A 03 47", 0), reqTag)) {
            reqTag = GimbalUtils.INSTANCE.appendCmdByte("A5 5A 03 48", null);
        } else if (Objects.equals(GimbalUtils.INSTANCE.appendCmdByte("55 AA 01 10", 31), reqTag)) {
            reqTag = GimbalUtils.INSTANCE.appendCmdByte("A5 5A 01 11", null);
        } else if (Objects.equals(GimbalUtils.INSTANCE.appendCmdByte("A5 5A 00 12", null), reqTag)) {
            reqTag = GimbalUtils.INSTANCE.appendCmdByte("A5 5A 03 12", null);
        } else if (reqTag.startsWith("A5 5A 02 70") || reqTag.startsWith("A5 5A 00 70")) {
            // With protocol type 0 the reply's own key is appended, so any timelapse request with
            // these headers matches whatever key the reply carries; other protocols must match the
            // request's suffix.
            if (getDevice().getProperties().getProtocolType() == 0) {
                reqTag = GimbalUtils.INSTANCE.appendCmdByte("A5 5A 03 70", key);
            } else {
                reqTag = "A5 5A 03 70" + reqTag.substring(11);
            }
        } else if (Objects.equals(GimbalUtils.INSTANCE.appendCmdByte("A5 5A 04 01", 255), reqTag)) {
            reqTag = GimbalUtils.INSTANCE.appendCmdByte("A5 5A 04 02", null);
        } else if (Objects.equals("A5 5A 04 03", reqTag)) {
            reqTag = GimbalUtils.INSTANCE.appendCmdByte("A5 5A 04 04", null);
        } else if (Objects.equals(GimbalUtils.INSTANCE.appendCmdByte("55 AA 05 02", 15), reqTag)) {
            // Rules that attach the reply's key match any key, as do the two A5 5A 10 rules below;
            // those handlers then check byte 5 themselves.
            reqTag = GimbalUtils.INSTANCE.appendCmdByte("55 AA 05 03", key);
        } else if (Objects.equals(GimbalUtils.INSTANCE.appendCmdByte("A5 5A 10 01", 0), reqTag)) {
            reqTag = GimbalUtils.INSTANCE.appendCmdByte("A5 5A 10 01", key);
        } else if (Objects.equals(GimbalUtils.INSTANCE.appendCmdByte("A5 5A 10 00", 0), reqTag)) {
            reqTag = GimbalUtils.INSTANCE.appendCmdByte("A5 5A 10 00", key);
        } else if (Objects.equals(GimbalUtils.INSTANCE.appendCmdByte("A5 5A 03 55", null), reqTag)) {
            reqTag = GimbalUtils.INSTANCE.appendCmdByte("A5 5A 03 56", null);
        }
        return Objects.equals(reqTag, GimbalUtils.INSTANCE.appendCmdByte(cmd, key));
    }

    /**
     * Unlike the other reply handlers, this one always parses the payload; when the current task
     * does not match, parseResponse receives null instead of a request.
     */
    private void handleRawResponse(String cmdToMatch, byte[] data) {
        GimbalRequest request = getGimbal().getRequestProcessor$gimabl_core_release().getCurrentTask();
        QueryAfterSetRequest latest = null;
        if (request instanceof QueryAfterSetRequest) {
            latest = (QueryAfterSetRequest) request;
        }
        if (latest != null && matchesRequest(latest.getReqTag(), cmdToMatch, null)) {
            parseResponse(latest, Arrays.copyOfRange(data, 5, data.length - 2), data);
        } else {
            parseResponse(null, Arrays.copyOfRange(data, 5, data.length - 2), data);
        }
    }

    /**
     * A matching request receives byte 5 as the event value; matching uses no key.
     */
    private void handleStatusAck(String cmdToMatch, byte[] data) {
        GimbalRequest request = getGimbal().getRequestProcessor$gimabl_core_release().getCurrentTask();
        QueryAfterSetRequest latest = null;
        if (request instanceof QueryAfterSetRequest) {
            latest = (QueryAfterSetRequest) request;
        }
        if (latest != null && matchesRequest(latest.getReqTag(), cmdToMatch, null)) {
            dispatchEvent(latest, createResponseEvent(latest, data[5]).setRaw$gimabl_core_release(data));
        }
    }

    /**
     * The request is answered, with no value, only when byte 5 equals 1.
     */
    private void handleCameraAck(String cmdToMatch, byte[] data) {
        GimbalRequest req = getGimbal().getRequestProcessor$gimabl_core_release().getCurrentTask();
        QueryAfterSetRequest latest = null;
        if (req instanceof QueryAfterSetRequest) {
            latest = (QueryAfterSetRequest) req;
        }
        int code = data[5];
        if (latest != null && matchesRequest(latest.getReqTag(), cmdToMatch, code) && code == 1) {
            dispatchEvent(latest, createResponseEvent(latest, null).setRaw$gimabl_core_release(data));
        }
    }

    /**
     * Bytes 6 to 9 are cached as user params 10 to 13 before the echo check, so they are stored
     * even when a write is not confirmed. A write is confirmed only when all four bytes equal
     * getPayload2. A query gets a JoystickSetting built from bytes 7, 9, 6 and 8 in that order.
     */
    private void handleUserParams(String cmdToMatch, byte[] data) {
        GimbalRequest request = getGimbal().getRequestProcessor$gimabl_core_release().getCurrentTask();
        QueryAfterSetRequest latest = null;
        if (request instanceof QueryAfterSetRequest) {
            latest = (QueryAfterSetRequest) request;
        }
        if (latest == null || !matchesRequest(latest.getReqTag(), cmdToMatch, Integer.valueOf(data[5]))) {
            return;
        }
        // User param 10 is the value handleKeyState weighs against the stick value when deciding
        // zoom state.
        getCache().setUserParam$gimabl_core_release(10, data[6]);
        getCache().setUserParam$gimabl_core_release(11, data[7]);
        getCache().setUserParam$gimabl_core_release(12, data[8]);
        getCache().setUserParam$gimabl_core_release(13, data[9]);

        ResponseEvent event;
        if (latest.getExpectResponse()) {
            byte[] originPayload = new byte[]{data[6], data[7], data[8], data[9]};
            if (!Arrays.equals(latest.getPayload2(), originPayload)) {
                return;
            }
            event = createResponseEvent(latest, null);
        } else {
            event = createResponseEvent(latest, new JoystickSetting(data[7], data[9], data[6], data[8]));
        }
        dispatchEvent(latest, event.setRaw$gimabl_core_release(data));
    }

    private void clearSync() {
        awaitingSync = false;
    }

    /**
     * Byte 5 is the matching key; a matching request is answered with no value, whatever the rest
     * of the frame holds.
     */
    private void handleCameraAck2(String cmdToMatch, byte[] data) {
        GimbalRequest request = getGimbal().getRequestProcessor$gimabl_core_release().getCurrentTask();
        QueryAfterSetRequest latest = null;
        if (request instanceof QueryAfterSetRequest) {
            latest = (QueryAfterSetRequest) request;
        }
        if (latest != null && matchesRequest(latest.getReqTag(), cmdToMatch, Integer.valueOf(data[5]))) {
            dispatchEvent(latest, createResponseEvent(latest, null).setRaw$gimabl_core_release(data));
        }
    }

    /**
     * An event is always sent: it is tied to the request when the tag matches and is an
     * unsolicited event otherwise. The state holds byte 5, a fixed 0, and bytes 6 to length minus
     * 2.
     */
    private void handleKeyboardWifi(String cmdToMatch, byte[] data) {
        GimbalRequest request = getGimbal().getRequestProcessor$gimabl_core_release().getCurrentTask();
        QueryAfterSetRequest latest = null;
        if (request instanceof QueryAfterSetRequest) {
            latest = (QueryAfterSetRequest) request;
        }
        ResponseEvent event;
        if (latest != null && matchesRequest(latest.getReqTag(), cmdToMatch, null)) {
            event = createResponseEvent(latest, new KeyboardWifiState(
                    data[5],
                    0,
                    Arrays.copyOfRange(data, 6, data.length - 2)
            )).setRaw$gimabl_core_release(data);
        } else {
            event = new ResponseEvent(getDevice(), 18, 0, new KeyboardWifiState(
                    data[5],
                    0,
                    Arrays.copyOfRange(data, 6, data.length - 2)
            )).setRaw$gimabl_core_release(data);
        }
        dispatchEvent(latest, event);
    }

    /**
     * The version spans data[4] bytes from byte 5, so data[4] = 2 reads bytes 5 and 6. For
     * multi-firmware keyboards, cached camera types 1 to 3 select the matching camera firmware
     * type in the switch, and any other value selects KEYBOARD; the result is cached and
     * dispatched.
     */
    private void handleFirmwareType(String cmdToMatch, byte[] data) {
        GimbalRequest request = getGimbal().getRequestProcessor$gimabl_core_release().getCurrentTask();
        QueryAfterSetRequest latest = null;
        if (request instanceof QueryAfterSetRequest) {
            latest = (QueryAfterSetRequest) request;
        }
        if (latest != null && matchesRequest(latest.getReqTag(), cmdToMatch, null)) {
            final int version = GimbalUtils.INSTANCE.bytesToInt(false, Arrays.copyOfRange(data, 5, data[4] + 5));
            final Firmware.Type type;
            if (getDevice().getProperties().getFirmwareProperty().isKeyboardMultiFirmware()) {
                // This relies on handleKeyboardCameraType having cached the camera type earlier;
                // until then the type stays KEYBOARD.
                if (getCache().getKeyboardSupportCameraType() == null) {
                    type = Firmware.Type.KEYBOARD;
                } else {
                    int camera = getCache().getKeyboardSupportCameraType();
                    switch (camera) {
                        case 1:
                            type = Firmware.Type.SONY;
                            break;
                        case 2:
                            type = Firmware.Type.PANASONIC;
                            break;
                        case 3:
                            type = Firmware.Type.CANON;
                            break;
                        default:
                            type = Firmware.Type.KEYBOARD;
                            break;
                    }
                }
            } else {
                type = Firmware.Type.KEYBOARD;
            }

            FirmwareVersion firmware = new FirmwareVersion(type, version);
            getCache().setFirmwareVersion$gimabl_core_release(firmware);
            dispatchEvent(latest, createResponseEvent(latest, firmware).setRaw$gimabl_core_release(data));
        }
    }

    /**
     * Every matching reply caches the camera type, read as data[4] bytes from byte 5. Values 1 to
     * 3 also set the keyboard firmware type through parseType(value + 2), so 2 gives parseType(4).
     * Request id 58 receives that firmware type's value, id 16 receives the raw number, and other
     * ids get no event.
     */
    private void handleKeyboardCameraType(String cmdToMatch, byte[] data) {
        GimbalRequest request = getGimbal().getRequestProcessor$gimabl_core_release().getCurrentTask();
        QueryAfterSetRequest latest = null;
        if (request instanceof QueryAfterSetRequest) {
            latest = (QueryAfterSetRequest) request;
        }
        if (latest != null && matchesRequest(latest.getReqTag(), cmdToMatch, null)) {
            int value = GimbalUtils.INSTANCE.bytesToInt(false, Arrays.copyOfRange(data, 5, data[4] + 5));
            getCache().setKeyboardSupportCameraType(value);
            if (value == 1 || value == 2 || value == 3) {
                getCache().setKeyboardFirmwareType(Firmware.Companion.parseType(value + 2));

                if (getCache().getKeyboardFirmwareType() != null && latest.getRequestId() == 58) {
                    dispatchEvent(latest, createResponseEvent(latest, getCache().getKeyboardFirmwareType().getValue()).setRaw$gimabl_core_release(data));
                }
            }

            if (latest.getRequestId() == 16) {
                dispatchEvent(latest, createResponseEvent(latest, value).setRaw$gimabl_core_release(data));
            }
        }
    }

    /**
     * The value comes from bytes 5 and 6. The sub id comes from byte 7 when the frame is exactly
     * 10 bytes and from the request otherwise. The cache is updated before any echo check.
     */
    private void handleSysParam(String cmdToMatch, byte[] data) {
        GimbalRequest req = getGimbal().getRequestProcessor$gimabl_core_release().getCurrentTask();
        QueryAfterSetRequest latest = null;
        if (req instanceof QueryAfterSetRequest) {
            latest = (QueryAfterSetRequest) req;
        }
        if (latest == null || !matchesRequest(latest.getReqTag(), cmdToMatch, null)) {
            return;
        }
        int value = GimbalUtils.INSTANCE.bytesToInt(false, data[5], data[6]);
        getCache().updateCache$gimabl_core_release(latest.getRequestId(), value);
        int subId;
        if (data.length == 10) {
            subId = 0xFF & data[7];
        } else {
            subId = latest.getSubId();
        }
        ResponseEvent event;
        // The echo check compares {0, byte 5, byte 6} with getPayload2, so a confirmed write's
        // payload must start with a zero byte. Ids 77 to 79 are answered with a GimbalParam
        // carrying the sub id: its value is 0 when confirming, and on a query the value is also
        // stored through setSysParam. On a query, id 20 becomes the gimbal firmware version and
        // other ids get the plain int.
        if (latest.getExpectResponse()) {
            byte[] originPayload = new byte[]{0, data[5], data[6]};
            if (!Arrays.equals(latest.getPayload2(), originPayload)) {
                return;
            }
            if (latest.getRequestId() == 77 || latest.getRequestId() == 79 || latest.getRequestId() == 78) {
                event = createResponseEvent(latest, new GimbalParam(subId, 0));
            } else {
                event = createResponseEvent(latest, null);
            }
        } else if (latest.getRequestId() == 77 || latest.getRequestId() == 79 || latest.getRequestId() == 78) {
            getCache().setSysParam$gimabl_core_release(latest.getRequestId(), subId, value);
            event = createResponseEvent(latest, new GimbalParam(subId, value));
        } else if (latest.getRequestId() == 20) {
            event = createResponseEvent(latest, new FirmwareVersion(Firmware.Type.GIMBAL, value));
        } else {
            event = createResponseEvent(latest, value);
        }
        dispatchEvent(latest, event.setRaw$gimabl_core_release(data));
    }

    /**
     * Decodes the payload as UTF-8 text; trim removes every leading and trailing character up to
     * U+0020, NUL bytes included, before the text is cached and dispatched.
     */
    private void handleStringResponse(String cmdToMatch, byte[] data) {
        GimbalRequest request = getGimbal().getRequestProcessor$gimabl_core_release().getCurrentTask();
        QueryAfterSetRequest latest = null;
        if (request instanceof QueryAfterSetRequest) {
            latest = (QueryAfterSetRequest) request;
        }
        if (latest != null && matchesRequest(latest.getReqTag(), cmdToMatch, null)) {
            String origin = new String(data, StandardCharsets.UTF_8);
            origin = origin.trim();
            getCache().updateCache$gimabl_core_release(latest.getRequestId(), origin);
            dispatchEvent(latest, createResponseEvent(latest, origin).setRaw$gimabl_core_release(data));
        }
    }

    /**
     * The key is byte 5, read as a signed value. Protocol 0 reduces it to its last decimal digit
     * by subtracting 10 repeatedly, so 25 becomes 5. Keys 0 and 2 then read byte 6, keys 5 and 6
     * read bytesToShort of bytes 6 and 7 with true, and all others give 0.
     */
    private void handleTimelapse(String cmdToMatch, byte[] data) {
        GimbalRequest req = getGimbal().getRequestProcessor$gimabl_core_release().getCurrentTask();
        QueryAfterSetRequest latest = null;
        if (req instanceof QueryAfterSetRequest) {
            latest = (QueryAfterSetRequest) req;
        }
        int key = data[5];
        if (latest != null && matchesRequest(latest.getReqTag(), cmdToMatch, key)) {
            ResponseEvent event;
            int value;
            if (getDevice().getProperties().getProtocolType() == 0) {
                while (key >= 10) {
                    key -= 10;
                }
                if (key == 0 || key == 2) {
                    value = data[6];
                } else if (key == 5 || key == 6) {
                    value = GimbalUtils.INSTANCE.bytesToShort(true, data[6], data[7]);
                } else {
                    value = 0;
                }
                event = createResponseEvent(latest, value);
            } else {
                // Other protocols cache two values per key, read from bytes 6-7 and 8-9. Key 0
                // dispatches the state itself and returns, so it is not sent twice. Every other
                // key, including unlisted ones, then sends a TimelapsePhotography built from bytes
                // 8-9 and 6-7 in that order.
                switch (key) {
                    case 0:
                        getCache().setTimelapsePhotographyState((int) data[6]);
                        dispatchEvent(latest, createResponseEvent(latest, (int) data[6]).setRaw$gimabl_core_release(data));
                        break;
                    case 1:
                        getCache().setTimelapsePhotographyPitchTotalPoints(GimbalUtils.INSTANCE.bytesToInt(false, data[6], data[7]));
                        getCache().setTimelapsePhotographyCourseTotalPoints(GimbalUtils.INSTANCE.bytesToInt(false, data[8], data[9]));
                        break;
                    case 2:
                        getCache().setTimelapsePhotographyPitchCurrentPoint(GimbalUtils.INSTANCE.bytesToInt(false, data[6], data[7]));
                        getCache().setTimelapsePhotographyCourseCurrentPoint(GimbalUtils.INSTANCE.bytesToInt(false, data[8], data[9]));
                        break;
                    case 3:
                        getCache().setTimelapsePhotographyPitchCurrentAngle(GimbalUtils.INSTANCE.bytesToInt(false, data[6], data[7]));
                        getCache().setTimelapsePhotographyCourseCurrentAngle(GimbalUtils.INSTANCE.bytesToInt(false, data[8], data[9]));
                        break;
                    case 5:
                        getCache().setTimelapsePhotographyPitchAngleRange(GimbalUtils.INSTANCE.bytesToInt(false, data[6], data[7]));
                        getCache().setTimelapsePhotographyCourseAngleRange(GimbalUtils.INSTANCE.bytesToInt(false, data[8], data[9]));
                        break;
                    case 6:
                        getCache().setTimelapsePhotographyPitchPhysicsAngle(GimbalUtils.INSTANCE.bytesToInt(false, data[6], data[7]));
                        getCache().setTimelapsePhotographyCoursePhysicsAngle(GimbalUtils.INSTANCE.bytesToInt(false, data[8], data[9]));
                        break;
                }
                if (key == 0) {
                    return;
                }
                event = createResponseEvent(latest, new TimelapsePhotography(GimbalUtils.INSTANCE.bytesToShort(false, data[8], data[9]), GimbalUtils.INSTANCE.bytesToShort(false, data[6], data[7])));
            }
            dispatchEvent(latest, event.setRaw$gimabl_core_release(data));
        }
    }
}
