/*
 * Decodes gimbal response bytes on a background thread and keeps what it learns, firmware versions
 * and update modes, in a per-device Cache. start2 must run first. It replaces any parser already
 * registered for the same device id, starts the thread and its Handler, and registers this parser
 * with the Gimbal. On BLE links it also reads a firmware characteristic into the cache. postData
 * then queues raw bytes to that thread, where the subclass's parseData runs, while parseResponse
 * and updateZoomState turn decoded values into ResponseEvents sent through the Gimbal's internal
 * observable.
 */
package com.telnevia.lib.gimbal.parse;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.telnevia.lib.gimbal.Gimbal;
import com.telnevia.lib.gimbal.callback.ByteArrayCallback;
import com.telnevia.lib.gimbal.data.ZoomState;
import com.telnevia.lib.gimbal.entity.Cache;
import com.telnevia.lib.gimbal.entity.Firmware;
import com.telnevia.lib.gimbal.entity.FirmwareVersion;
import com.telnevia.lib.gimbal.entity.UpdateModes;
import com.telnevia.lib.gimbal.event.ResponseEvent;
import com.telnevia.lib.gimbal.request.BleExternalRequester;
import com.telnevia.lib.gimbal.request.ExternalRequester;
import com.telnevia.lib.gimbal.request.GimbalRequest;
import com.telnevia.lib.gimbal.transport.Communicator;
import com.telnevia.lib.gimbal.transport.GimbalDevice;
import com.telnevia.lib.gimbal.util.GimbalUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

public abstract class GimbalParser {
    /**
     * Both stay null until start2 runs; while parseHandler is null, postData drops its input, and
     * stop quits this thread.
     */
    public HandlerThread parseThread;
    public Handler parseHandler;
    public final GimbalDevice device;
    public final Gimbal gimbal;
    public Cache cache;
    /**
     * Sliding window of at most 10 zoom readings, oldest first, kept across calls to
     * updateZoomState.
     */
    public final ArrayList<Integer> zoomHistory = new ArrayList<Integer>();
    /**
     * Mode computed by the previous updateZoomState call; it starts at 0.
     */
    public int lastZoomMode;

    public GimbalParser(Gimbal gimbal, GimbalDevice device) {
        this.gimbal = gimbal;
        this.device = device;
        this.cache = new Cache(this.device);
    }

    public final GimbalDevice getDevice() {
        return device;
    }

    public final Gimbal getGimbal() {
        return gimbal;
    }

    public abstract void parseData(byte[] data);

    /**
     * The response type is 1 for a set request (one that expects an ack) and 2 for a get.
     */
    public final ResponseEvent createResponseEvent(GimbalRequest task, Object data) {
        int resultCode = task.getExpectResponse() ? 1 : 2;
        return new ResponseEvent(device, task.getFilterTag(), task.getRequestId(), resultCode, true, data);
    }

    public final void dispatchEvent(GimbalRequest task, ResponseEvent event) {
        // With a task, the request processor is told its current request finished with this event
        // before the event is broadcast; without one, the event is only broadcast.
        if (task != null) {
            gimbal.getRequestProcessor$gimabl_core_release().finishCurrent(true, event);
        }
        gimbal.getInternalObservable$gimabl_core_release().dispatchResponse(event);
    }

    public final void start2() {
        // temp is stopped before this parser is added because stop removes by device id and would
        // otherwise unregister the new parser as well.
        GimbalParser temp = gimbal.removeParser$gimabl_core_release(device.getId());
        if (temp != null) {
            temp.stop();
        }
        parseThread = new HandlerThread("Parser");
        parseThread.start();
        Looper looper = parseThread.getLooper();
        parseHandler = new Handler(looper);
        gimbal.addParser$gimabl_core_release(this);
        Communicator communicator = gimbal.getCommunicator$gimabl_core_release();
        ExternalRequester requester = null;
        if (communicator != null) {
            requester = communicator.externalRequester();
        }
        // Only a BLE requester reads the characteristic; with another requester or no
        // communicator, the cache stays empty until responses arrive.
        if (requester instanceof BleExternalRequester) {
            ((BleExternalRequester) requester).readFirmwareInfoCharacteristic(device, new ByteArrayCallback() {
                @Override
                public final void onCall(byte[] data) {
                    if (data == null) return;
                    // Bytes 0-1 become the gimbal version, 2-3 the keyboard version, byte 5 update
                    // mode 4 and byte 7 update mode 5. An array shorter than 8 bytes throws inside
                    // the try and is logged, and values written before the failing index stay in
                    // the cache.
                    try {
                        int version = GimbalUtils.INSTANCE.bytesToInt(false, new byte[]{data[0], data[1]});
                        getCache().setFirmwareVersion$gimabl_core_release(new FirmwareVersion(Firmware.Type.GIMBAL, version));
                        version = GimbalUtils.INSTANCE.bytesToInt(false, new byte[]{data[2], data[3]});
                        getCache().setFirmwareVersion$gimabl_core_release(new FirmwareVersion(Firmware.Type.KEYBOARD, version));
                        if (getCache().getUpdateModes() == null) {
                            getCache().setUpdateModes(new UpdateModes());
                        }
                        getCache().getUpdateModes().put$gimabl_core_release(4, new byte[]{data[5]});
                        getCache().getUpdateModes().put$gimabl_core_release(5, new byte[]{data[7]});
                    } catch (Exception error) {
                        getGimbal().getLogger().log(6, "能力特征值[347f7608]解析异常", error);
                    }
                }
            });
        }
    }

    public final void stop() {
        if (parseThread != null) {
            // quit discards messages not yet handled, so data still queued is never parsed.
            parseThread.quit();
        }
        gimbal.removeParser$gimabl_core_release(device.getId());
    }

    public final void postData(byte[] data) {
        if (parseHandler != null) {
            parseHandler.post(new Runnable() {
                @Override
                public final void run() {
                    // Empty arrays are dropped here on the parse thread, so parseData gets no
                    // zero-length input from this path.
                    if (data.length == 0) return;
                    parseData(data);
                }
            });
        }
    }

    public final Cache getCache() {
        return cache;
    }

    public final void setCache(Cache cache) {
        this.cache = cache;
    }

    public final void resetCache() {
        // Drops all cached versions and update modes; the fresh Cache is bound to the same device.
        this.cache = new Cache(device);
    }

    public final void parseResponse(GimbalRequest task, byte[] data, byte[] raw) {
        // data is a run of records, each a 2-byte code, a 2-byte length and that many value bytes,
        // with the numbers built by GimbalUtils.bytesToInt. A record is read only while more than
        // four bytes remain, and a length past the end stops parsing but keeps records already
        // stored.
        ByteBuffer buffer = ByteBuffer.wrap(data);
        while (buffer.remaining() > 4) {
            int code = GimbalUtils.INSTANCE.bytesToInt(false, new byte[]{buffer.get(), buffer.get()});
            int length = GimbalUtils.INSTANCE.bytesToInt(false, new byte[]{buffer.get(), buffer.get()});
            if (length < 0 || length > buffer.remaining()) {
                break;
            }
            byte[] bytes = new byte[length];
            buffer.get(bytes);
            // Unknown codes are skipped, but their value bytes were already consumed, so the next
            // record stays aligned.
            int result = GimbalUtils.INSTANCE.bytesToInt(false, Arrays.copyOf(bytes, bytes.length));
            switch (code) {
                case 1:
                    cache.setFirmwareVersion$gimabl_core_release(new FirmwareVersion(Firmware.Type.GIMBAL, result));
                    break;
                case 2:
                    cache.setFirmwareVersion$gimabl_core_release(new FirmwareVersion(Firmware.Type.KEYBOARD, result));
                    break;
                case 3:
                    cache.setFirmwareVersion$gimabl_core_release(new FirmwareVersion(Firmware.Type.BLUETOOTH, result));
                    break;
                // Codes 4 to 6 keep the raw value bytes in UpdateModes under the code itself; for
                // example, a record with code 5 and length 1 stores that single byte as mode 5.
                case 4:
                case 5:
                case 6:
                    if (cache.getUpdateModes() == null) {
                        cache.setUpdateModes(new UpdateModes());
                    }
                    cache.getUpdateModes().put$gimabl_core_release(code, bytes);
                    break;
            }
        }
        // Modes come from the cache, not only from this payload, so modes stored earlier by the
        // BLE read in start2 still produce an event. With no modes at all, or no task, nothing is
        // dispatched and the request is not finished here.
        UpdateModes modes = cache.getUpdateModes();
        if (modes != null && task != null) {
            dispatchEvent(task, createResponseEvent(task, modes).setRaw$gimabl_core_release(raw));
        }
    }

    // The mode is the value shared by the last three readings, otherwise the more frequent one.
    public final boolean updateZoomState(int zoom, int zoomType) {
        boolean returned = false;
        zoomHistory.add(zoom);
        if (zoomHistory.size() > 10) {
            zoomHistory.remove(0);
        }
        int mode = -1;
        int wideDuration = 0;
        int teleDuration = 0;
        // The last three readings, or all of them while fewer than four exist, must agree to fix
        // the mode; a mismatch sets -2, which blocks any later candidate.
        for (int i = 0; i < zoomHistory.size(); i++) {
            int value = zoomHistory.get(i);
            if ((i >= zoomHistory.size() - 3 || zoomHistory.size() < 4) && mode != -2) {
                if (mode != -1 && mode != value) {
                    mode = -2;
                } else {
                    mode = value;
                }
            }
            if (value == 1) {
                wideDuration++;
            } else if (value == 2) {
                teleDuration++;
            }
        }
        // Fallback by majority of 1s against 2s, with ties going to 2. For example, history
        // [2,2,2,1,1,2] has last three 1,1,2 that disagree, wide 2 against tele 4, so mode 2;
        // [1,1,1,2,1,2] gives wide 4 against tele 2, so mode 1.
        if (mode < 0) {
            if (wideDuration > teleDuration) {
                mode = 1;
            } else {
                mode = 2;
            }
        }
        // Returns true, with no event, only when this mode and the previous one are both 0; every
        // other result dispatches a ZoomState, even when the mode is unchanged.
        if (lastZoomMode == 0 && mode == lastZoomMode) {
            returned = true;
        } else {
            gimbal.getInternalObservable$gimabl_core_release().dispatchResponse(new ResponseEvent(device, 40, 0, new ZoomState(mode, zoomType)));
        }
        lastZoomMode = mode;
        return returned;
    }
}
