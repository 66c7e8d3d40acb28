/*
 * Reassembles frames that begin with either A5 5A or 55 AA and emits each one as its rebuilt byte
 * array. parse feeds each byte into the first unset field, carrying partial frames across calls. A
 * 55 AA frame with category 0 and command 0x03 or 0x08 takes a different path, with a two-byte
 * length and a single received check byte whose partner is derived locally. verifyAndEmit rebuilds
 * the frame with buildFrame, picks crc16A55A for A5 5A frames and crc16 otherwise, compares the
 * result with the two check bytes, reports through the Splitter callback and clears state.
 */
package com.telnevia.lib.gimbal.parse;

import app.util.AppUtils;

import com.telnevia.lib.gimbal.Gimbal;
import com.telnevia.lib.gimbal.util.GimbalUtils;

import java.util.Arrays;

public final class RawFrameSplitter extends Splitter<byte[]> {
    public Byte header1;
    public Byte header2;
    public Byte category;
    public Byte commandId;
    public Integer payloadLength;
    public Byte subCommand;
    public byte[] payload;
    public Byte crcHigh;
    public Byte crcLow;

    public RawFrameSplitter(Gimbal gimbal) {
        super(gimbal);
        payload = new byte[0];
    }

    @Override
    public void parse(byte[] bytes) {
        // A chunk resets state when byte-wise parsing is off, or when it starts with either header
        // pair.
        if (!getGimbal().getConfig().isParseByBytes()
                || bytes.length >= 2 && ((bytes[0] == -91 && bytes[1] == 0x5A)
                || (bytes[0] == 0x55 && bytes[1] == -86))) {
            reset();
        }

        for (byte aByte : bytes) {
            Byte header1 = this.header1;
            if (header1 == null) {
                if (aByte == -91
                        || aByte == 0x55) {
                    this.header1 = aByte;
                }
                continue;
            } else if (header2 == null) {
                if (!(
                        (header1 == -91 && aByte == 90)
                                || (header1 == 0x55 && aByte == -86))) {
                    // A mismatched second byte restarts the search and is kept as the new first
                    // header if it is A5 or 55.
                    this.header1 = (aByte == -91 || aByte == 0x55) ? aByte : null;
                    continue;
                }

                header2 = aByte;
                continue;
            }
            if (this.category == null) {
                category = aByte;
                continue;
            }
            if (commandId == null) {
                commandId = aByte;
                continue;
            }

            Integer payloadLength = this.payloadLength;
            if (payloadLength == null) {
                // 该类帧的负载长度占两个字节，以第一个字节作为长度
                if (((category == 0 && commandId == (byte) 0x03)
                        || (category == 0 && commandId == (byte) 0x08))
                        && header1 == 0x55 && header2 == -86) {
                    if (subCommand == null) {
                        subCommand = aByte;
                        continue;
                    } else {
                        payloadLength = subCommand.byteValue() & 0xff;
                    }
                } else {
                    // Other frames use a single unsigned length byte, so their payloads hold at
                    // most 255 bytes.
                    payloadLength = aByte & 0xff;
                }

                this.payloadLength = payloadLength;

                continue;
            } else {
                byte[] payload = this.payload;
                if (payload.length < payloadLength) {
                    payload = Arrays.copyOf(this.payload, this.payload.length + 1);
                    this.payload = payload;

                    payload[payload.length - 1] = aByte;
                } else {
                    if (crcHigh == null) {
                        crcHigh = aByte;

                        // 该类帧只携带一个校验字节，另一字节由本地计算补齐
                        if (((category == 0 && commandId == (byte) 0x03)
                                || (category == 0 && commandId == (byte) 0x08))
                                && header1 == 0x55 && header2 == -86) {
                            // crcLow gets a placeholder before buildFrame because buildFrame
                            // unboxes it. The substituted byte then comes from crc16 over the
                            // rebuilt frame without its headers and check bytes, which is the same
                            // range verifyAndEmit checksums.
                            this.crcLow = 0x00;
                            payload = buildFrame();
                            crcLow = AppUtils.longToBytes(false,
                                    AppUtils.crc16(kotlin.collections.ArraysKt.copyOfRange(payload, 2, payload.length - 2)), 2)[1];
                        } else {
                            continue;
                        }
                    } else {
                        if (crcLow != null) {
                            continue;
                        }

                        crcLow = aByte;
                    }

                    verifyAndEmit();
                }
            }
        }
    }

    private byte[] buildFrame() {
        // The frame is the header pair, category, command, one length byte, an extra slot when
        // subCommand is set, the payload and two check bytes; a normal payload of 3 gives 10 bytes
        // with the payload at indices 5..7.
        byte[] bytes = new byte[payloadLength + (subCommand != null ? 8 : 7)];
        bytes[0] = header1;
        bytes[1] = header2;
        bytes[2] = category;
        bytes[3] = commandId;
        bytes[4] = (byte) payloadLength.intValue();
        int subCommandIncrement = 0;
        if (subCommand != null) {
            // The dropped second length byte is written back as 0x00, so emitted special frames
            // carry zero there whatever was received.
            bytes[5] = 0x00;
            subCommandIncrement = 1;
        }
        if (payloadLength > 0) {
            System.arraycopy(payload, 0, bytes, 5 + subCommandIncrement, payload.length);
        }
        bytes[bytes.length - 2] = crcHigh;
        bytes[bytes.length - 1] = crcLow;
        return bytes;
    }

    private void verifyAndEmit() {
        byte[] data = buildFrame();
        // The checksum spans from category up to the byte before the two check bytes, which is
        // indices 2..7 in the 10-byte example.
        byte[] bytes = kotlin.collections.ArraysKt.copyOfRange(data, 2, data.length - 2);
        int sum;
        if (
                (header1 == -91 && header2 == 0x5A)
        ) {
            sum = AppUtils.crc16A55A(bytes);
        } else {
            sum = AppUtils.crc16(bytes);
        }

        int checksum = GimbalUtils.INSTANCE.bytesToInt(false, new byte[]{crcHigh, crcLow})
                & 0xFFFF;
        String result = AppUtils.bytesToHexString(data);
        getGimbal().getLogger().log(2, "组包结果：" + result);
        if (sum == checksum) {
            notifySuccess(data);
        } else {
            notifyError("校验失败: " + result);
        }

        reset();
    }

    private void reset() {
        header1 = null;
        header2 = null;
        category = null;
        commandId = null;
        payloadLength = null;
        subCommand = null;
        payload = new byte[0];
        crcHigh = null;
        crcLow = null;
    }
}
