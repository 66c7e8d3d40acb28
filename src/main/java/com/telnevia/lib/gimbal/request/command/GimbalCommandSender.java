/*
 * Builds binary command frames for a gimbal and sends them either straight to the shared writer
 * holder or as queued requests. A hex prefix string becomes four header bytes, buildPayload puts
 * an optional id byte before the data, and buildFrame adds a length byte and a two-byte CRC.
 * sendCommand, sendRepeatedCommand and sendJoystickControl write frames directly through
 * gimbal.getWriterHolder() and skip the write when it is null. The other send methods pass through
 * sendTagValue or sendTaggedRequest into dispatchRequest, which wraps the frames in a
 * QueryAfterSetRequest and enqueues it only while the device reports connection state 2. The
 * shared state is the single Gimbal instance held in the gimbal field, which supplies the writer
 * holder, the executor and the request processor.
 */
package com.telnevia.lib.gimbal.request.command;

import com.telnevia.lib.gimbal.Gimbal;
import com.telnevia.lib.gimbal.property.JoystickControlProperty;
import com.telnevia.lib.gimbal.property.Properties;
import com.telnevia.lib.gimbal.request.QueryAfterSetRequest;
import com.telnevia.lib.gimbal.transport.GimbalDevice;
import com.telnevia.lib.gimbal.transport.impl.DataWriterHolder;
import com.telnevia.lib.gimbal.util.GimbalUtils;
import app.util.AppUtils;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class GimbalCommandSender {
    /**
     * Read once when the sender is constructed; every send path goes through it for the writer
     * holder, the executor or the request processor.
     */
    public final Gimbal gimbal = Gimbal.Companion.getInstance();

    // With repeat > 1 the command is sent on the executor, 200 ms apart, while the device stays connected.
    public final void sendRepeatedCommand(final int repeat, final GimbalDevice gimbalDevice, final String prefixCmd, final Integer cmdId, final byte... originalDataValue) {
        if (prefixCmd == null) {
            // checkNotNullParameter throws for the null argument, so the throw null after it is
            // never reached; each null check in this class follows this pattern.
            Intrinsics.checkNotNullParameter(null, "prefixCmd");
            throw null;
        } else if (originalDataValue != null) {
            // A repeat of 1, 0 or a negative value takes the single-shot path below: one frame,
            // written synchronously on the caller's thread and with no connection-state check.
            if (repeat > 1) {
                // The method returns right after scheduling, so callers cannot tell when the
                // repeats finish or whether any of them ran.
                gimbal.getExecutorService$gimabl_core_release().execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            int count = repeat;
                            for (int i = 0; i < count; i++) {
                                GimbalDevice device = gimbalDevice;
                                // The connection state is checked before every pass, so a null
                                // device or any state other than 2 ends the loop early and drops
                                // the remaining repeats; dispatchRequest uses the same state
                                // value.
                                if (!(device != null && device.getGimbalConnectionState() == 2)) {
                                    break;
                                }
                                String appendCmdByte = GimbalUtils.INSTANCE.appendCmdByte(prefixCmd, cmdId);
                                GimbalCommandSender gimbalCommandSender = GimbalCommandSender.this;
                                String framePrefix = prefixCmd;
                                Integer frameCmdId = cmdId;
                                // originalDataValue is read again on every pass, so a caller changing the array
                                // after this call alters the frames of later repeats.
                                byte[] copyOf = Arrays.copyOf(originalDataValue, originalDataValue.length);
                                // The whole frame is rebuilt on each pass from prefix, id and
                                // data, so the CRC always matches the bytes read on that pass.
                                byte[] commandFrame = gimbalCommandSender.buildCommandFrame(framePrefix, gimbalCommandSender.buildPayload(frameCmdId, Arrays.copyOf(copyOf, copyOf.length)));
                                DataWriterHolder writerHolder = GimbalCommandSender.getGimbal(GimbalCommandSender.this).getWriterHolder();
                                if (writerHolder != null) {
                                    // If no writer holder is present, this pass writes nothing,
                                    // but the loop still sleeps and counts it as a repeat.
                                    writerHolder.write(appendCmdByte, gimbalDevice, Arrays.copyOf(commandFrame, commandFrame.length));
                                }
                                // The sleep also follows the last send, so repeat 3 holds the
                                // executor thread for about 600 ms of sleeping in total.
                                Thread.sleep(200);
                            }
                        } catch (InterruptedException e) {
                            // An interrupt during the sleep ends the loop, and the
                            // InterruptedException leaves run unchecked and goes to the executor.
                            throw sneakyThrow(e);
                        }
                    }

                    // Rethrows the exception unchanged without declaring it.
                    @SuppressWarnings("unchecked")
                    private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                        throw (T) thrown;
                    }
                });
                return;
            }
            // Single-shot path: the same tag and frame construction as the loop body, done once on
            // the caller's thread.
            String appendCmdByte = GimbalUtils.INSTANCE.appendCmdByte(prefixCmd, cmdId);
            byte[] copyOf = Arrays.copyOf(originalDataValue, originalDataValue.length);
            byte[] buildPayload = buildPayload(cmdId, Arrays.copyOf(copyOf, copyOf.length));
            byte[] buildCommandFrame = buildCommandFrame(prefixCmd, Arrays.copyOf(buildPayload, buildPayload.length));
            DataWriterHolder writerHolder = gimbal.getWriterHolder();
            if (writerHolder != null) {
                writerHolder.write(appendCmdByte, gimbalDevice, Arrays.copyOf(buildCommandFrame, buildCommandFrame.length));
            }
        } else {
            Intrinsics.checkNotNullParameter(null, "originalDataValue");
            throw null;
        }
    }

    /**
     * Builds two frames: a set frame from the given prefix carrying id plus data, and a query
     * frame from the normalized prefix carrying only the id; both go to sendTaggedRequest, which
     * queues them with isQuery true.
     */
    public final void sendTaggedCommand(boolean request, int priority, GimbalDevice gimbalDevice, String filterTag, int requestId, int subId, String prefixCmd, int cmdId, byte... dataValue) {
        if (prefixCmd == null) {
            Intrinsics.checkNotNullParameter(null, "prefixCmd");
            throw null;
        } else if (dataValue != null) {
            String appendCmdByte = GimbalUtils.INSTANCE.appendCmdByte(prefixCmd, Integer.valueOf(cmdId));
            GimbalUtils gimbalUtils = GimbalUtils.INSTANCE;
            // This tag comes from the normalized prefix and becomes the request's tag, while the
            // unnormalized one becomes reqTag.
            String appendCmdByte2 = gimbalUtils.appendCmdByte(gimbalUtils.normalizeCmdPrefix(prefixCmd), Integer.valueOf(cmdId));
            byte[] copyOf = Arrays.copyOf(dataValue, dataValue.length);
            byte[] buildCommandFrame = buildCommandFrame(prefixCmd, buildPayload(Integer.valueOf(cmdId), Arrays.copyOf(copyOf, copyOf.length)));
            String normalizeCmdPrefix = GimbalUtils.INSTANCE.normalizeCmdPrefix(prefixCmd);
            // buildPayload with only an id gives a one-byte payload, so the query frame is always
            // 8 bytes long.
            byte[] buildCommandFrame2 = buildCommandFrame(normalizeCmdPrefix, buildPayload(Integer.valueOf(cmdId)));
            // The caller's dataValue array itself, not a copy, is passed as target and stored as
            // the request's payload2.
            sendTaggedRequest(request, priority, gimbalDevice, filterTag, appendCmdByte, appendCmdByte2, requestId, subId, dataValue, buildCommandFrame, buildCommandFrame2);
        } else {
            Intrinsics.checkNotNullParameter(null, "dataValue");
            throw null;
        }
    }

    /**
     * Direct single write with no queue, no retry and no connection-state check; if the writer
     * holder is null, nothing is sent.
     */
    public final void sendCommand(GimbalDevice gimbalDevice, String prefixCmd, Integer cmdId, byte... originalDataValue) {
        if (prefixCmd == null) {
            Intrinsics.checkNotNullParameter(null, "prefixCmd");
            throw null;
        } else if (originalDataValue != null) {
            String appendCmdByte = GimbalUtils.INSTANCE.appendCmdByte(prefixCmd, cmdId);
            byte[] copyOf = Arrays.copyOf(originalDataValue, originalDataValue.length);
            byte[] buildCommandFrame = buildCommandFrame(prefixCmd, buildPayload(cmdId, Arrays.copyOf(copyOf, copyOf.length)));
            DataWriterHolder writerHolder = gimbal.getWriterHolder();
            if (writerHolder != null) {
                writerHolder.write(appendCmdByte, gimbalDevice, Arrays.copyOf(buildCommandFrame, buildCommandFrame.length));
            }
        } else {
            Intrinsics.checkNotNullParameter(null, "originalDataValue");
            throw null;
        }
    }

    /**
     * Identical to sendTaggedCommand except that subId is always 0.
     */
    public final void sendTaggedCommandShort(boolean request, int priority, GimbalDevice gimbalDevice, String filterTag, int requestId, String prefixCmd, int cmdId, byte... dataValue) {
        if (prefixCmd == null) {
            Intrinsics.checkNotNullParameter(null, "prefixCmd");
            throw null;
        } else if (dataValue != null) {
            String appendCmdByte = GimbalUtils.INSTANCE.appendCmdByte(prefixCmd, Integer.valueOf(cmdId));
            GimbalUtils gimbalUtils = GimbalUtils.INSTANCE;
            String appendCmdByte2 = gimbalUtils.appendCmdByte(gimbalUtils.normalizeCmdPrefix(prefixCmd), Integer.valueOf(cmdId));
            byte[] copyOf = Arrays.copyOf(dataValue, dataValue.length);
            byte[] buildCommandFrame = buildCommandFrame(prefixCmd, buildPayload(Integer.valueOf(cmdId), Arrays.copyOf(copyOf, copyOf.length)));
            String normalizeCmdPrefix = GimbalUtils.INSTANCE.normalizeCmdPrefix(prefixCmd);
            byte[] buildCommandFrame2 = buildCommandFrame(normalizeCmdPrefix, buildPayload(Integer.valueOf(cmdId)));
            sendTaggedRequest(request, priority, gimbalDevice, filterTag, appendCmdByte, appendCmdByte2, requestId, 0, dataValue, buildCommandFrame, buildCommandFrame2);
        } else {
            Intrinsics.checkNotNullParameter(null, "dataValue");
            throw null;
        }
    }

    /**
     * No id and no data: buildCommandFrame gets an empty data array, so the frame is 7 bytes with
     * a length byte of 0.
     */
    public final void sendCommandSimple(boolean request, int priority, GimbalDevice gimbalDevice, String filterTag, int requestId, int subId, String prefixCmd) {
        if (prefixCmd == null) {
            Intrinsics.checkNotNullParameter(null, "prefixCmd");
            throw null;
        }
        // A null id is passed to appendCmdByte here, matching the frame, which carries no id byte.
        sendTagValue(request, priority, gimbalDevice, filterTag, GimbalUtils.INSTANCE.appendCmdByte(prefixCmd, null), requestId, subId, buildCommandFrame(prefixCmd));
    }

    /**
     * The payload is just the id byte, giving an 8-byte frame with a length byte of 1.
     */
    public final void sendCommandWithId(boolean request, int priority, GimbalDevice gimbalDevice, String filterTag, int requestId, int subId, String prefixCmd, int cmdId) {
        if (prefixCmd == null) {
            Intrinsics.checkNotNullParameter(null, "prefixCmd");
            throw null;
        }
        String appendCmdByte = GimbalUtils.INSTANCE.appendCmdByte(prefixCmd, Integer.valueOf(cmdId));
        byte[] buildPayload = buildPayload(Integer.valueOf(cmdId));
        sendTagValue(request, priority, gimbalDevice, filterTag, appendCmdByte, requestId, subId, buildCommandFrame(prefixCmd, Arrays.copyOf(buildPayload, buildPayload.length)));
    }

    public final void sendCommandWithIdAndData(boolean request, int priority, GimbalDevice gimbalDevice, String filterTag, int requestId, int subId, String prefixCmd, int cmdId, byte... dataValue) {
        if (prefixCmd == null) {
            Intrinsics.checkNotNullParameter(null, "prefixCmd");
            throw null;
        } else if (dataValue != null) {
            String appendCmdByte = GimbalUtils.INSTANCE.appendCmdByte(prefixCmd, Integer.valueOf(cmdId));
            byte[] copyOf = Arrays.copyOf(dataValue, dataValue.length);
            byte[] buildCommandFrame = buildCommandFrame(prefixCmd, buildPayload(Integer.valueOf(cmdId), Arrays.copyOf(copyOf, copyOf.length)));
            sendTagValue(request, priority, gimbalDevice, filterTag, appendCmdByte, requestId, subId, buildCommandFrame);
        } else {
            Intrinsics.checkNotNullParameter(null, "dataValue");
            throw null;
        }
    }

    /**
     * The data goes into the frame without an id byte, so the length byte equals dataValue.length.
     */
    public final void sendCommandWithData(boolean request, int priority, GimbalDevice gimbalDevice, String filterTag, int requestId, int subId, String prefixCmd, byte... dataValue) {
        if (prefixCmd == null) {
            Intrinsics.checkNotNullParameter(null, "prefixCmd");
            throw null;
        } else if (dataValue != null) {
            String appendCmdByte = GimbalUtils.INSTANCE.appendCmdByte(prefixCmd, null);
            byte[] copyOf = Arrays.copyOf(dataValue, dataValue.length);
            byte[] buildCommandFrame = buildCommandFrame(prefixCmd, Arrays.copyOf(copyOf, copyOf.length));
            sendTagValue(request, priority, gimbalDevice, filterTag, appendCmdByte, requestId, subId, buildCommandFrame);
        } else {
            Intrinsics.checkNotNullParameter(null, "dataValue");
            throw null;
        }
    }

    /**
     * This and the three methods below match their subId-taking versions, with subId fixed to 0.
     */
    public final void sendSimpleCommand(boolean request, int priority, GimbalDevice gimbalDevice, String filterTag, int requestId, String prefixCmd) {
        if (prefixCmd == null) {
            Intrinsics.checkNotNullParameter(null, "prefixCmd");
            throw null;
        }
        sendTagValue(request, priority, gimbalDevice, filterTag, GimbalUtils.INSTANCE.appendCmdByte(prefixCmd, null), requestId, 0, buildCommandFrame(prefixCmd));
    }

    public final void sendCommandWithIdShort(boolean request, int priority, GimbalDevice gimbalDevice, String filterTag, int requestId, String prefixCmd, int cmdId) {
        if (prefixCmd == null) {
            Intrinsics.checkNotNullParameter(null, "prefixCmd");
            throw null;
        }
        String appendCmdByte = GimbalUtils.INSTANCE.appendCmdByte(prefixCmd, Integer.valueOf(cmdId));
        byte[] buildPayload = buildPayload(Integer.valueOf(cmdId));
        sendTagValue(request, priority, gimbalDevice, filterTag, appendCmdByte, requestId, 0, buildCommandFrame(prefixCmd, Arrays.copyOf(buildPayload, buildPayload.length)));
    }

    public final void sendCommandWithIdAndDataShort(boolean request, int priority, GimbalDevice gimbalDevice, String filterTag, int requestId, String prefixCmd, int cmdId, byte... dataValue) {
        if (prefixCmd == null) {
            Intrinsics.checkNotNullParameter(null, "prefixCmd");
            throw null;
        } else if (dataValue != null) {
            String appendCmdByte = GimbalUtils.INSTANCE.appendCmdByte(prefixCmd, Integer.valueOf(cmdId));
            byte[] copyOf = Arrays.copyOf(dataValue, dataValue.length);
            byte[] buildCommandFrame = buildCommandFrame(prefixCmd, buildPayload(Integer.valueOf(cmdId), Arrays.copyOf(copyOf, copyOf.length)));
            sendTagValue(request, priority, gimbalDevice, filterTag, appendCmdByte, requestId, 0, buildCommandFrame);
        } else {
            Intrinsics.checkNotNullParameter(null, "dataValue");
            throw null;
        }
    }

    public final void sendCommandWithDataShort(boolean request, int priority, GimbalDevice gimbalDevice, String filterTag, int requestId, String prefixCmd, byte... dataValue) {
        if (prefixCmd == null) {
            Intrinsics.checkNotNullParameter(null, "prefixCmd");
            throw null;
        } else if (dataValue != null) {
            sendTagValue(request, priority, gimbalDevice, filterTag, GimbalUtils.INSTANCE.appendCmdByte(prefixCmd, null), requestId, 0, buildCommandFrame(prefixCmd, Arrays.copyOf(dataValue, dataValue.length)));
        } else {
            Intrinsics.checkNotNullParameter(null, "dataValue");
            throw null;
        }
    }

    /**
     * Queues a plain set request: isQuery false, with no tag, target or query frame, so
     * dispatchRequest stores an empty tag and null payload2 and query data.
     */
    public final void sendTagValue(boolean request, int priority, GimbalDevice gimbalDevice, String filterTag, String reqTag, int requestId, int subId, byte[] value) {
        if (reqTag == null) {
            Intrinsics.checkNotNullParameter(null, "reqTag");
            throw null;
        } else if (value != null) {
            dispatchRequest(request, priority, false, gimbalDevice, filterTag, reqTag, (String) null, requestId, subId, null, value, null);
        } else {
            Intrinsics.checkNotNullParameter(null, "value");
            throw null;
        }
    }

    /**
     * All five string and array arguments must be non-null; the request is queued with isQuery
     * true, carrying both the set frame (value) and the query frame (valueGet).
     */
    public final void sendTaggedRequest(boolean request, int priority, GimbalDevice gimbalDevice, String filterTag, String reqTag, String tag, int requestId, int subId, byte[] target, byte[] value, byte[] valueGet) {
        if (reqTag == null) {
            Intrinsics.checkNotNullParameter(null, "reqTag");
            throw null;
        } else if (tag == null) {
            Intrinsics.checkNotNullParameter(null, "reqTagGet");
            throw null;
        } else if (target == null) {
            Intrinsics.checkNotNullParameter(null, "target");
            throw null;
        } else if (value == null) {
            Intrinsics.checkNotNullParameter(null, "value");
            throw null;
        } else if (valueGet != null) {
            dispatchRequest(request, priority, true, gimbalDevice, filterTag, reqTag, tag, requestId, subId, target, value, valueGet);
        } else {
            Intrinsics.checkNotNullParameter(null, "valueGet");
            throw null;
        }
    }

    // Frame layout: 4 header bytes, data length, data, then a 2-byte CRC over everything from index 2.
    public final byte[] buildFrame(byte header0, byte header1, byte header2, byte header3, byte... data) {
        if (data != null) {
            // Seven bytes of overhead: 4 header, 1 length, 2 CRC. With 3 data bytes the frame is
            // 10 bytes, the data sits at indices 5 to 7 and the CRC at 8 and 9.
            byte[] frame = new byte[(data.length + 7)];
            frame[0] = header0;
            frame[1] = header1;
            frame[2] = header2;
            frame[3] = header3;
            // The length is kept in one byte, so the cast keeps only the low 8 bits: 256 data
            // bytes would be recorded as 0.
            frame[4] = (byte) data.length;
            // Empty data skips the copy, leaving the length byte 0 with the CRC directly after it.
            if (!(data.length == 0)) {
                System.arraycopy(data, 0, frame, 5, data.length);
            }
            // The CRC input runs from index 2 up to but not including the two CRC slots: header
            // bytes 2 and 3, the length byte and the data. For a 10-byte frame that is indices 2
            // to 7, six bytes.
            byte[] crcData = ArraysKt.copyOfRange(frame, 2, frame.length - 2);
            // The first two header bytes choose the algorithm: -91 followed by 90 selects
            // crc16A55A, any other pair selects crc16. The result is always turned into exactly 2
            // bytes.
            byte[] longToBytes = AppUtils.longToBytes(false, (header0 == -91 && header1 == 90) ? AppUtils.crc16A55A(crcData) : AppUtils.crc16(crcData), 2);
            Intrinsics.checkNotNullExpressionValue(longToBytes, "MathUtils.numberToBytes(false, crc.toLong(), 2)");
            // The CRC goes into the two final slots that the CRC input left out, so computing it
            // does not read these bytes.
            frame[frame.length - 2] = longToBytes[0];
            frame[frame.length - 1] = longToBytes[1];
            return frame;
        }
        Intrinsics.checkNotNullParameter(null, "data");
        throw null;
    }

    // Prepends the optional id byte to the data.
    public final byte[] buildPayload(Integer cmdId, byte... dataValue) {
        if (dataValue != null) {
            // With a null id the payload is exactly the data; otherwise it is one byte longer and
            // starts with the id. Example: id 5 and data {1, 2} give {5, 1, 2}.
            byte[] payload = cmdId == null ? new byte[dataValue.length] : new byte[(dataValue.length + 1)];
            if (cmdId != null) {
                // The cast keeps only the low 8 bits of the id, so 300 is written as 44.
                payload[0] = (byte) cmdId.intValue();
            }
            if (!(dataValue.length == 0)) {
                System.arraycopy(dataValue, 0, payload, cmdId == null ? 0 : 1, dataValue.length);
            }
            return payload;
        }
        Intrinsics.checkNotNullParameter(null, "dataValue");
        throw null;
    }

    /**
     * The prefix hex string is turned into 4 bytes, which become the frame header; the data is
     * passed on unchanged to buildFrame, which adds length and CRC.
     */
    public final byte[] buildCommandFrame(String prefixCmd, byte... data) {
        if (prefixCmd == null) {
            Intrinsics.checkNotNullParameter(null, "prefixCmd");
            throw null;
        } else if (data != null) {
            byte[] hexStringToBytes = GimbalUtils.INSTANCE.hexStringToBytes(prefixCmd, 4);
            byte header0 = hexStringToBytes[0];
            byte header1 = hexStringToBytes[1];
            byte header2 = hexStringToBytes[2];
            byte header3 = hexStringToBytes[3];
            byte[] copyOf = Arrays.copyOf(data, data.length);
            return buildFrame(header0, header1, header2, header3, Arrays.copyOf(copyOf, copyOf.length));
        } else {
            Intrinsics.checkNotNullParameter(null, "data");
            throw null;
        }
    }

    /**
     * Static accessor the anonymous Runnable in sendRepeatedCommand uses to reach the gimbal
     * field.
     */
    public static final Gimbal getGimbal(GimbalCommandSender sender) {
        return sender.gimbal;
    }

    /**
     * When the device is null or not in state 2, the request is silently dropped: nothing is
     * queued and no error is raised. Direct writes elsewhere in this class make no such check.
     */
    private final void dispatchRequest(boolean request, int priority, boolean isQuery, GimbalDevice device, String filterTag, String reqTag, String tag, int requestId, int subId, byte[] target, byte[] value, byte[] valueGet) {
        if (device != null && device.getGimbalConnectionState() == 2) {
            QueryAfterSetRequest queryAfterSetRequest = new QueryAfterSetRequest(reqTag, device, isQuery, priority);
            queryAfterSetRequest.setFilterTag(filterTag);
            queryAfterSetRequest.setRequestId(requestId);
            queryAfterSetRequest.setSubId(subId);
            queryAfterSetRequest.setPayload2(target);
            queryAfterSetRequest.setPayload(value);
            queryAfterSetRequest.setQueryData(valueGet);
            // A null tag, as sendTagValue always passes, is stored as an empty string.
            if (tag == null) {
                tag = "";
            }
            queryAfterSetRequest.setTag(tag);
            // The caller's request flag decides whether the processor resends on timeout.
            queryAfterSetRequest.setResendWhenTimeout(request);
            // The ordering of queued requests, their timeouts and any resends are handled by the
            // request processor, not by this class.
            gimbal.getRequestProcessor$gimabl_core_release().enqueue(queryAfterSetRequest);
        }
    }

    // Sends a joystick frame: either a direction-only command or course and pitch values.
    public final void sendJoystickControl(GimbalDevice gimbalDevice, boolean keepSending, int course, int pitch) {
        // The opcode is 16 when keepSending is true. Otherwise it is 17, unless the device's
        // properties report protocol type 0, which turns it back to 16; a null device or null
        // properties keeps 17.
        int opcode;
        if (keepSending) {
            opcode = 16;
        } else {
            opcode = 17;
            if (gimbalDevice != null) {
                Properties properties = gimbalDevice.getProperties();
                if (properties != null && properties.getProtocolType() == 0) {
                    opcode = 16;
                }
            }
        }
        // The payload is always 5 bytes; in direction mode bytes 1..4 stay zero and pitch is ignored.
        byte[] payload = new byte[5];
        if (keepSending) {
            // Only the sign of course is used here, and 0 gives the same first byte as course/pitch
            // mode.
            if (course == 0) {
                payload[0] = -1;
            } else if (course > 0) {
                payload[0] = -9;
            } else {
                payload[0] = -5;
            }
        } else {
            // The same first byte that direction mode uses for a course of 0.
            payload[0] = -1;
            if (gimbalDevice != null) {
                Properties properties2 = gimbalDevice.getProperties();
                if (properties2 != null) {
                    JoystickControlProperty joystickControlProperty = properties2.getJoystickControlProperty();
                    // With this joystick property set, pitch is negated before encoding: a pitch
                    // of 100 is sent as -100. Course is never changed.
                    if (joystickControlProperty != null && joystickControlProperty.isPitchSameAsVb2()) {
                        pitch = -pitch;
                    }
                }
            }
            // Course takes payload bytes 1 and 2 and pitch bytes 3 and 4, each as two bytes from
            // longToBytes with the same flag buildFrame uses for the CRC.
            byte[] courseBytes = AppUtils.longToBytes(false, course, 2);
            Intrinsics.checkNotNullExpressionValue(courseBytes, "MathUtils.numberToBytes(false, course.toLong(), 2)");
            byte[] pitchBytes = AppUtils.longToBytes(false, pitch, 2);
            Intrinsics.checkNotNullExpressionValue(pitchBytes, "MathUtils.numberToBytes(false, p.toLong(), 2)");
            payload[1] = courseBytes[0];
            payload[2] = courseBytes[1];
            payload[3] = pitchBytes[0];
            payload[4] = pitchBytes[1];
        }
        // These header bytes always select crc16A55A in buildFrame, and the 5-byte payload always
        // gives a 12-byte frame.
        byte[] buildFrame = buildFrame((byte) -91, (byte) 90, (byte) 0, (byte) opcode, Arrays.copyOf(payload, payload.length));
        DataWriterHolder writerHolder = gimbal.getWriterHolder();
        if (writerHolder != null) {
            // Written directly under the fixed tag CONTROL_JOYSTICK, with no queue and no
            // connection-state check; if the writer holder is null, the frame is dropped.
            writerHolder.write("CONTROL_JOYSTICK", gimbalDevice, Arrays.copyOf(buildFrame, buildFrame.length));
        }
    }
}
