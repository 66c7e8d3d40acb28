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

/**
 * Builds frames from a hex command prefix and optional id and data, then either writes them
 * straight to the writer holder or queues them on the request processor.
 */
public final class GimbalCommandSender {
    public final Gimbal gimbal = Gimbal.Companion.getInstance();

    // With repeat > 1 the command is sent on the executor, 200 ms apart, while the device stays connected.
    public final void sendRepeatedCommand(final int repeat, final GimbalDevice gimbalDevice, final String str, final Integer num, final byte... bArr) {
        // A null prefix or data array ends the call by throwing, before anything is built, written
        // or scheduled.
        if (str == null) {
            Intrinsics.checkNotNullParameter(null, "prefixCmd");
            throw null;
        } else if (bArr != null) {
            // A repeat of 1, 0 or a negative value takes the single-send path below, which does
            // not check the connection state.
            if (repeat > 1) {
                gimbal.getExecutorService$gimabl_core_release().execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            int count = repeat;
                            for (int i = 0; i < count; i++) {
                                GimbalDevice device = gimbalDevice;
                                // The loop stops at the first pass where the device is null or its
                                // state is not 2, so later repeats are dropped without error.
                                if (!(device != null && device.getGimbalConnectionState() == 2)) {
                                    break;
                                }
                                String appendCmdByte = GimbalUtils.INSTANCE.appendCmdByte(str, num);
                                GimbalCommandSender gimbalCommandSender = GimbalCommandSender.this;
                                String str2 = str;
                                Integer num2 = num;
                                // bArr is read again on every pass, so a caller changing the array
                                // after this call alters the frames of later repeats.
                                byte[] copyOf = Arrays.copyOf(bArr, bArr.length);
                                byte[] commandFrame = gimbalCommandSender.buildCommandFrame(str2, gimbalCommandSender.buildPayload(num2, Arrays.copyOf(copyOf, copyOf.length)));
                                DataWriterHolder writerHolder = GimbalCommandSender.getGimbal(GimbalCommandSender.this).getWriterHolder();
                                // With no writer holder the frame is dropped, but the loop still
                                // sleeps and carries on.
                                if (writerHolder != null) {
                                    writerHolder.write(appendCmdByte, gimbalDevice, Arrays.copyOf(commandFrame, commandFrame.length));
                                }
                                // The sleep also follows the last send, so repeat 3 keeps an
                                // executor thread busy for about 600 ms.
                                Thread.sleep(200);
                            }
                        } catch (InterruptedException e) {
                            // An interrupt stops the remaining repeats and the
                            // InterruptedException leaves run() undeclared.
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
            // This path writes at once on the caller's thread.
            String appendCmdByte = GimbalUtils.INSTANCE.appendCmdByte(str, num);
            byte[] copyOf = Arrays.copyOf(bArr, bArr.length);
            byte[] buildPayload = buildPayload(num, Arrays.copyOf(copyOf, copyOf.length));
            byte[] buildCommandFrame = buildCommandFrame(str, Arrays.copyOf(buildPayload, buildPayload.length));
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
     * Queues a set-then-query request: the set frame carries id plus data, and the query frame
     * uses the normalized prefix with only the id.
     */
    public final void sendTaggedCommand(boolean request, int repeat, GimbalDevice gimbalDevice, String str, int i, int i2, String str2, int i3, byte... bArr) {
        if (str2 == null) {
            Intrinsics.checkNotNullParameter(null, "prefixCmd");
            throw null;
        } else if (bArr != null) {
            String appendCmdByte = GimbalUtils.INSTANCE.appendCmdByte(str2, Integer.valueOf(i3));
            GimbalUtils gimbalUtils = GimbalUtils.INSTANCE;
            String appendCmdByte2 = gimbalUtils.appendCmdByte(gimbalUtils.normalizeCmdPrefix(str2), Integer.valueOf(i3));
            byte[] copyOf = Arrays.copyOf(bArr, bArr.length);
            byte[] buildCommandFrame = buildCommandFrame(str2, buildPayload(Integer.valueOf(i3), Arrays.copyOf(copyOf, copyOf.length)));
            String normalizeCmdPrefix = GimbalUtils.INSTANCE.normalizeCmdPrefix(str2);
            // The query frame carries just the id byte and never the data.
            byte[] buildCommandFrame2 = buildCommandFrame(normalizeCmdPrefix, buildPayload(Integer.valueOf(i3)));
            // The raw data without the id byte goes on as the target.
            sendTaggedRequest(request, repeat, gimbalDevice, str, appendCmdByte, appendCmdByte2, i, i2, bArr, buildCommandFrame, buildCommandFrame2);
        } else {
            Intrinsics.checkNotNullParameter(null, "dataValue");
            throw null;
        }
    }

    /**
     * Writes one frame immediately, with no queueing, retry or connection check.
     */
    public final void sendCommand(GimbalDevice gimbalDevice, String str, Integer num, byte... bArr) {
        if (str == null) {
            Intrinsics.checkNotNullParameter(null, "prefixCmd");
            throw null;
        } else if (bArr != null) {
            String appendCmdByte = GimbalUtils.INSTANCE.appendCmdByte(str, num);
            byte[] copyOf = Arrays.copyOf(bArr, bArr.length);
            byte[] buildCommandFrame = buildCommandFrame(str, buildPayload(num, Arrays.copyOf(copyOf, copyOf.length)));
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
     * Same as sendTaggedCommand with the sub id fixed at 0.
     */
    public final void sendTaggedCommandShort(boolean request, int i, GimbalDevice gimbalDevice, String str, int i2, String str2, int i3, byte... bArr) {
        if (str2 == null) {
            Intrinsics.checkNotNullParameter(null, "prefixCmd");
            throw null;
        } else if (bArr != null) {
            String appendCmdByte = GimbalUtils.INSTANCE.appendCmdByte(str2, Integer.valueOf(i3));
            GimbalUtils gimbalUtils = GimbalUtils.INSTANCE;
            String appendCmdByte2 = gimbalUtils.appendCmdByte(gimbalUtils.normalizeCmdPrefix(str2), Integer.valueOf(i3));
            byte[] copyOf = Arrays.copyOf(bArr, bArr.length);
            byte[] buildCommandFrame = buildCommandFrame(str2, buildPayload(Integer.valueOf(i3), Arrays.copyOf(copyOf, copyOf.length)));
            String normalizeCmdPrefix = GimbalUtils.INSTANCE.normalizeCmdPrefix(str2);
            byte[] buildCommandFrame2 = buildCommandFrame(normalizeCmdPrefix, buildPayload(Integer.valueOf(i3)));
            sendTaggedRequest(request, i, gimbalDevice, str, appendCmdByte, appendCmdByte2, i2, 0, bArr, buildCommandFrame, buildCommandFrame2);
        } else {
            Intrinsics.checkNotNullParameter(null, "dataValue");
            throw null;
        }
    }

    /**
     * With no id and no data the frame has data length 0, so it is 7 bytes long.
     */
    public final void sendCommandSimple(boolean request, int priority, GimbalDevice gimbalDevice, String str, int i, int i2, String str2) {
        if (str2 == null) {
            Intrinsics.checkNotNullParameter(null, "prefixCmd");
            throw null;
        }
        sendTagValue(request, priority, gimbalDevice, str, GimbalUtils.INSTANCE.appendCmdByte(str2, null), i, i2, buildCommandFrame(str2));
    }

    public final void sendCommandWithId(boolean request, int priority, GimbalDevice gimbalDevice, String str, int i, int i2, String str2, int i3) {
        if (str2 == null) {
            Intrinsics.checkNotNullParameter(null, "prefixCmd");
            throw null;
        }
        String appendCmdByte = GimbalUtils.INSTANCE.appendCmdByte(str2, Integer.valueOf(i3));
        byte[] buildPayload = buildPayload(Integer.valueOf(i3));
        sendTagValue(request, priority, gimbalDevice, str, appendCmdByte, i, i2, buildCommandFrame(str2, Arrays.copyOf(buildPayload, buildPayload.length)));
    }

    public final void sendCommandWithIdAndData(boolean request, int priority, GimbalDevice gimbalDevice, String str, int i, int i2, String str2, int i3, byte... bArr) {
        if (str2 == null) {
            Intrinsics.checkNotNullParameter(null, "prefixCmd");
            throw null;
        } else if (bArr != null) {
            String appendCmdByte = GimbalUtils.INSTANCE.appendCmdByte(str2, Integer.valueOf(i3));
            byte[] copyOf = Arrays.copyOf(bArr, bArr.length);
            byte[] buildCommandFrame = buildCommandFrame(str2, buildPayload(Integer.valueOf(i3), Arrays.copyOf(copyOf, copyOf.length)));
            sendTagValue(request, priority, gimbalDevice, str, appendCmdByte, i, i2, buildCommandFrame);
        } else {
            Intrinsics.checkNotNullParameter(null, "dataValue");
            throw null;
        }
    }

    public final void sendCommandWithData(boolean request, int priority, GimbalDevice gimbalDevice, String str, int i, int i2, String str2, byte... bArr) {
        if (str2 == null) {
            Intrinsics.checkNotNullParameter(null, "prefixCmd");
            throw null;
        } else if (bArr != null) {
            // A null id leaves both the tag and the payload without an id byte.
            String appendCmdByte = GimbalUtils.INSTANCE.appendCmdByte(str2, null);
            byte[] copyOf = Arrays.copyOf(bArr, bArr.length);
            byte[] buildCommandFrame = buildCommandFrame(str2, Arrays.copyOf(copyOf, copyOf.length));
            sendTagValue(request, priority, gimbalDevice, str, appendCmdByte, i, i2, buildCommandFrame);
        } else {
            Intrinsics.checkNotNullParameter(null, "dataValue");
            throw null;
        }
    }

    public final void sendSimpleCommand(boolean request, int priority, GimbalDevice gimbalDevice, String str, int i, String str2) {
        if (str2 == null) {
            Intrinsics.checkNotNullParameter(null, "prefixCmd");
            throw null;
        }
        sendTagValue(request, priority, gimbalDevice, str, GimbalUtils.INSTANCE.appendCmdByte(str2, null), i, 0, buildCommandFrame(str2));
    }

    public final void sendCommandWithIdShort(boolean request, int priority, GimbalDevice gimbalDevice, String str, int i, String str2, int i2) {
        if (str2 == null) {
            Intrinsics.checkNotNullParameter(null, "prefixCmd");
            throw null;
        }
        String appendCmdByte = GimbalUtils.INSTANCE.appendCmdByte(str2, Integer.valueOf(i2));
        byte[] buildPayload = buildPayload(Integer.valueOf(i2));
        sendTagValue(request, priority, gimbalDevice, str, appendCmdByte, i, 0, buildCommandFrame(str2, Arrays.copyOf(buildPayload, buildPayload.length)));
    }

    public final void sendCommandWithIdAndDataShort(boolean request, int priority, GimbalDevice gimbalDevice, String str, int i, String str2, int i2, byte... bArr) {
        if (str2 == null) {
            Intrinsics.checkNotNullParameter(null, "prefixCmd");
            throw null;
        } else if (bArr != null) {
            String appendCmdByte = GimbalUtils.INSTANCE.appendCmdByte(str2, Integer.valueOf(i2));
            byte[] copyOf = Arrays.copyOf(bArr, bArr.length);
            byte[] buildCommandFrame = buildCommandFrame(str2, buildPayload(Integer.valueOf(i2), Arrays.copyOf(copyOf, copyOf.length)));
            sendTagValue(request, priority, gimbalDevice, str, appendCmdByte, i, 0, buildCommandFrame);
        } else {
            Intrinsics.checkNotNullParameter(null, "dataValue");
            throw null;
        }
    }

    public final void sendCommandWithDataShort(boolean request, int priority, GimbalDevice gimbalDevice, String str, int i, String str2, byte... bArr) {
        if (str2 == null) {
            Intrinsics.checkNotNullParameter(null, "prefixCmd");
            throw null;
        } else if (bArr != null) {
            sendTagValue(request, priority, gimbalDevice, str, GimbalUtils.INSTANCE.appendCmdByte(str2, null), i, 0, buildCommandFrame(str2, Arrays.copyOf(bArr, bArr.length)));
        } else {
            Intrinsics.checkNotNullParameter(null, "dataValue");
            throw null;
        }
    }

    /**
     * Queues a set-only request, with no target, no query frame and an empty tag.
     */
    public final void sendTagValue(boolean request, int priority, GimbalDevice gimbalDevice, String str, String str2, int i, int i2, byte[] bArr) {
        if (str2 == null) {
            Intrinsics.checkNotNullParameter(null, "reqTag");
            throw null;
        } else if (bArr != null) {
            dispatchRequest(request, priority, false, gimbalDevice, str, str2, (String) null, i, i2, null, bArr, null);
        } else {
            Intrinsics.checkNotNullParameter(null, "value");
            throw null;
        }
    }

    /**
     * Every tag and byte array must be non-null; the request is queued as a query.
     */
    public final void sendTaggedRequest(boolean request, int priority, GimbalDevice gimbalDevice, String str, String str2, String str3, int i, int i2, byte[] bArr, byte[] bArr2, byte[] bArr3) {
        if (str2 == null) {
            Intrinsics.checkNotNullParameter(null, "reqTag");
            throw null;
        } else if (str3 == null) {
            Intrinsics.checkNotNullParameter(null, "reqTagGet");
            throw null;
        } else if (bArr == null) {
            Intrinsics.checkNotNullParameter(null, "target");
            throw null;
        } else if (bArr2 == null) {
            Intrinsics.checkNotNullParameter(null, "value");
            throw null;
        } else if (bArr3 != null) {
            dispatchRequest(request, priority, true, gimbalDevice, str, str2, str3, i, i2, bArr, bArr2, bArr3);
        } else {
            Intrinsics.checkNotNullParameter(null, "valueGet");
            throw null;
        }
    }

    // Frame layout: 4 header bytes, data length, data, then a 2-byte CRC over everything from index 2.
    public final byte[] buildFrame(byte b, byte b2, byte b3, byte b4, byte... bArr) {
        if (bArr != null) {
            // The 7 extra bytes are 4 header bytes, 1 length byte and 2 CRC bytes; 3 data bytes
            // give a 10-byte frame with data at 5..7 and CRC at 8..9.
            byte[] bArr2 = new byte[(bArr.length + 7)];
            bArr2[0] = b;
            bArr2[1] = b2;
            bArr2[2] = b3;
            bArr2[3] = b4;
            // The length field is one byte, so it matches the data only up to 255 bytes; 256 bytes
            // would be written as length 0.
            bArr2[4] = (byte) bArr.length;
            if (!(bArr.length == 0)) {
                System.arraycopy(bArr, 0, bArr2, 5, bArr.length);
            }
            byte[] crcData = ArraysKt.copyOfRange(bArr2, 2, bArr2.length - 2);
            // The CRC variant depends on the first two header bytes: -91, 90 selects crc16A55A and
            // any other pair selects crc16.
            byte[] longToBytes = AppUtils.longToBytes(false, (b == -91 && b2 == 90) ? AppUtils.crc16A55A(crcData) : AppUtils.crc16(crcData), 2);
            Intrinsics.checkNotNullExpressionValue(longToBytes, "MathUtils.numberToBytes(false, crc.toLong(), 2)");
            bArr2[bArr2.length - 2] = longToBytes[0];
            bArr2[bArr2.length - 1] = longToBytes[1];
            return bArr2;
        }
        Intrinsics.checkNotNullParameter(null, "data");
        throw null;
    }

    // Prepends the optional id byte to the data.
    public final byte[] buildPayload(Integer num, byte... bArr) {
        if (bArr != null) {
            // Only the low 8 bits of the id are kept, so 300 becomes 44; id 5 with data {1, 2}
            // gives {5, 1, 2}, and a null id gives a plain copy.
            byte[] bArr2 = num == null ? new byte[bArr.length] : new byte[(bArr.length + 1)];
            if (num != null) {
                bArr2[0] = (byte) num.intValue();
            }
            if (!(bArr.length == 0)) {
                System.arraycopy(bArr, 0, bArr2, num == null ? 0 : 1, bArr.length);
            }
            return bArr2;
        }
        Intrinsics.checkNotNullParameter(null, "dataValue");
        throw null;
    }

    public final byte[] buildCommandFrame(String str, byte... bArr) {
        if (str == null) {
            Intrinsics.checkNotNullParameter(null, "prefixCmd");
            throw null;
        } else if (bArr != null) {
            // Only the first four bytes of the converted prefix become the frame header.
            byte[] hexStringToBytes = GimbalUtils.INSTANCE.hexStringToBytes(str, 4);
            byte b = hexStringToBytes[0];
            byte b2 = hexStringToBytes[1];
            byte b3 = hexStringToBytes[2];
            byte b4 = hexStringToBytes[3];
            byte[] copyOf = Arrays.copyOf(bArr, bArr.length);
            return buildFrame(b, b2, b3, b4, Arrays.copyOf(copyOf, copyOf.length));
        } else {
            Intrinsics.checkNotNullParameter(null, "data");
            throw null;
        }
    }

    /**
     * Accessor the anonymous Runnable uses to reach the gimbal.
     */
    public static final Gimbal getGimbal(GimbalCommandSender sender) {
        return sender.gimbal;
    }

    private final void dispatchRequest(boolean request, int priority, boolean isQuery, GimbalDevice device, String filterTag, String reqTag, String tag, int requestId, int subId, byte[] target, byte[] value, byte[] valueGet) {
        // A null device or a state other than 2 means nothing is queued and the caller is not
        // told.
        if (device != null && device.getGimbalConnectionState() == 2) {
            QueryAfterSetRequest queryAfterSetRequest = new QueryAfterSetRequest(reqTag, device, isQuery, priority);
            queryAfterSetRequest.setFilterTag(filterTag);
            queryAfterSetRequest.setRequestId(requestId);
            queryAfterSetRequest.setSubId(subId);
            queryAfterSetRequest.setPayload2(target);
            queryAfterSetRequest.setPayload(value);
            queryAfterSetRequest.setQueryData(valueGet);
            if (tag == null) {
                // A null tag is stored as an empty string.
                tag = "";
            }
            queryAfterSetRequest.setTag(tag);
            // The request flag decides whether the processor resends on timeout.
            queryAfterSetRequest.setResendWhenTimeout(request);
            gimbal.getRequestProcessor$gimabl_core_release().enqueue(queryAfterSetRequest);
        }
    }

    // Sends a joystick frame: either a direction-only command or course and pitch values.
    public final void sendJoystickControl(GimbalDevice gimbalDevice, boolean z, int i, int i2) {
        // Direction-only mode uses opcode 16; course/pitch mode uses 17 unless the protocol type
        // is 0, which forces 16 for both modes.
        int i3;
        if (z) {
            i3 = 16;
        } else {
            i3 = 17;
            if (gimbalDevice != null) {
                Properties properties = gimbalDevice.getProperties();
                if (properties != null && properties.getProtocolType() == 0) {
                    i3 = 16;
                }
            }
        }
        // The payload is always 5 bytes; in direction mode bytes 1..4 stay zero and i2 is ignored.
        byte[] bArr = new byte[5];
        if (z) {
            // Only the sign of i is used here, and 0 gives the same first byte as course/pitch
            // mode.
            if (i == 0) {
                bArr[0] = -1;
            } else if (i > 0) {
                bArr[0] = -9;
            } else {
                bArr[0] = -5;
            }
        } else {
            bArr[0] = -1;
            if (gimbalDevice != null) {
                Properties properties2 = gimbalDevice.getProperties();
                if (properties2 != null) {
                    JoystickControlProperty joystickControlProperty = properties2.getJoystickControlProperty();
                    // The pitch sign is flipped only when this property says so; course is never
                    // changed.
                    if (joystickControlProperty != null && joystickControlProperty.isPitchSameAsVb2()) {
                        i2 = -i2;
                    }
                }
            }
            // Layout is byte 0 = -1, bytes 1..2 course and bytes 3..4 pitch, each written with the
            // same numberToBytes call the CRC uses.
            byte[] courseBytes = AppUtils.longToBytes(false, i, 2);
            Intrinsics.checkNotNullExpressionValue(courseBytes, "MathUtils.numberToBytes(false, course.toLong(), 2)");
            byte[] pitchBytes = AppUtils.longToBytes(false, i2, 2);
            Intrinsics.checkNotNullExpressionValue(pitchBytes, "MathUtils.numberToBytes(false, p.toLong(), 2)");
            bArr[1] = courseBytes[0];
            bArr[2] = courseBytes[1];
            bArr[3] = pitchBytes[0];
            bArr[4] = pitchBytes[1];
        }
        // The -91, 90 header makes buildFrame use crc16A55A, and the frame is always 12 bytes.
        byte[] buildFrame = buildFrame((byte) -91, (byte) 90, (byte) 0, (byte) i3, Arrays.copyOf(bArr, bArr.length));
        DataWriterHolder writerHolder = gimbal.getWriterHolder();
        if (writerHolder != null) {
            // Both opcodes are written under the same "CONTROL_JOYSTICK" tag.
            writerHolder.write("CONTROL_JOYSTICK", gimbalDevice, Arrays.copyOf(buildFrame, buildFrame.length));
        }
    }
}
