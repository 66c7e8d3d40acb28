/*
 * Reassembles frames that start with the bytes A5 5A from arbitrarily split chunks and delivers
 * them as FrameData. parse walks each byte through a chain of nullable fields and fills the first
 * unset one, so state carries across calls until a frame completes. Once the second checksum byte
 * arrives, verifyAndEmit rebuilds the frame and checks AppUtils.crc16A55A over everything between
 * the header and the checksum. It then reports success or error through the Splitter callback and
 * clears the state for the next frame.
 */
package com.telnevia.lib.gimbal.parse;

import app.util.AppUtils;

import com.telnevia.lib.gimbal.Gimbal;
import com.telnevia.lib.gimbal.util.GimbalUtils;

import java.util.Arrays;

public final class FrameSplitter extends Splitter<FrameData> {
    /**
     * Each boxed field is null until its byte has been received; parse fills them in a fixed order
     * (headers, category, commandId, subCommand, lengthHigh, flagByte, crcHigh, crcLow, payload,
     * checksum) that differs from the declaration order.
     */
    public Byte header1;
    public Byte header2;
    public Byte category;
    public Byte commandId;
    public Byte subCommand;
    public Byte lengthHigh;
    public Byte flagByte;
    public Byte crcLow;
    public Byte crcHigh;
    public byte[] payload;
    public Byte checksumHigh;
    public Byte checksumLow;
    /**
     * Payload size decoded from the crcHigh and crcLow bytes; reset leaves it alone because it is
     * recomputed before any payload byte is read.
     */
    public int payloadLength;

    public FrameSplitter(Gimbal gimbal) {
        super(gimbal);
        payload = new byte[0];
    }

    public final void setPayload(byte[] payload) {
        this.payload = payload;
    }

    @Override
    public void parse(byte[] bytes) {
        // When the config does not ask for byte-wise parsing, every chunk starts a fresh frame;
        // otherwise state is only dropped when a chunk opens with the header pair, so a frame
        // split across several chunks keeps accumulating.
        if (!getGimbal().getConfig().isParseByBytes()
                || bytes.length >= 2 && bytes[0] == -91 && bytes[1] == 0x5A) {
            reset();
        }

        for (byte b : bytes) {
            Byte header1 = this.header1;
            if (header1 == null) {
                if (b == -91) {
                    this.header1 = b;
                }

                continue;
            } else if (header2 == null) {
                // On a bad second byte the search restarts; a -91 here is kept as the new first
                // header.
                if (!(header1 == -91 && b == 0x5A)) {
                    this.header1 = b == -91 ? b : null;
                    continue;
                }

                header2 = b;
                continue;
            }
            if (this.category == null) {
                this.category = b;
                continue;
            }
            if (this.commandId == null) {
                this.commandId = b;
                continue;
            }
            if (subCommand == null) {
                subCommand = b;
                continue;
            }
            if (lengthHigh == null) {
                lengthHigh = b;
                continue;
            }
            if (flagByte == null) {
                flagByte = b;
                continue;
            }
            if (crcHigh == null) {
                crcHigh = b;
                continue;
            }
            if (crcLow == null) {
                crcLow = b;
                // The two bytes stored as crcHigh and crcLow carry the payload size; with a size
                // of zero the next byte goes straight to checksumHigh.
                payloadLength = GimbalUtils.INSTANCE.bytesToInt(false, new byte[]{crcHigh, crcLow});
                continue;
            }

            byte[] payload = this.payload;
            // The payload grows by one byte per input byte until it reaches payloadLength; later
            // bytes fill the two checksum fields.
            if (payload.length < payloadLength) {
                payload = Arrays.copyOf(this.payload, this.payload.length + 1);
                setPayload(payload);

                payload[payload.length - 1] = b;
            } else {
                if (checksumHigh == null) {
                    checksumHigh = b;
                    continue;
                }

                if (checksumLow == null) {
                    checksumLow = b;

                    verifyAndEmit();
                }
            }
        }
    }

    private void verifyAndEmit() {
        FrameData frameData = new FrameData();
        frameData.setType(header1.byteValue());
        frameData.setSubType(header2.byteValue());
        frameData.setCategory(category.byteValue());
        frameData.setCommand(commandId.byteValue());
        // The length byte is split: its top three bits give dataLength and its low five bits join
        // subCommand to form the sequence, so 0xA3 yields dataLength 5 and low bits 0x03.
        frameData.setDataLength((lengthHigh.byteValue() & 0xE0) >> 5);
        frameData.setSequence(GimbalUtils.INSTANCE.bytesToInt(false,
                new byte[]{subCommand, (byte) (lengthHigh.byteValue() & 0x1F)}));
        frameData.setFlags(flagByte.byteValue());
        frameData.setCrc(payloadLength);
        frameData.setData(this.payload);
        int checksum = GimbalUtils.INSTANCE.bytesToInt(false, new byte[]{checksumHigh, checksumLow});
        frameData.setChecksum(checksum & 0xFFFF);

        frameData.setValid(commandId.byteValue() == (byte) 0xFF);
        // The rebuilt frame is nine header bytes, the payload and two checksum bytes, so a payload
        // of 4 gives a 15-byte array with the checksum at indices 13 and 14.
        frameData.setRaw(new byte[payloadLength + 11]);
        byte[] data = {
                header1, header2, category, commandId, subCommand,
                lengthHigh, flagByte, crcHigh, crcLow
        };
        System.arraycopy(data, 0, frameData.getRaw(), 0, data.length);
        System.arraycopy(payload, 0, frameData.getRaw(), data.length, payloadLength);
        frameData.getRaw()[frameData.getRaw().length - 2] = checksumHigh;
        frameData.getRaw()[frameData.getRaw().length - 1] = checksumLow;

        // The checksum covers everything after the two header bytes and before the two checksum
        // bytes; in the 15-byte example that is indices 2 through 12.
        byte[] bytes = Arrays.copyOfRange(frameData.getRaw(), 2, frameData.getRaw().length - 2);
        int sum = AppUtils.crc16A55A(bytes);
        String result = AppUtils.bytesToHexString(frameData.getRaw());
        getGimbal().getLogger().log(2, "组包结果：" + result);
        if (sum == frameData.getChecksum()) {
            notifySuccess(frameData);
        } else {
            notifyError("收到校验失败数据: " + result);
        }

        // Clearing state here means the byte after a completed frame begins a new header search,
        // even within the same chunk.
        reset();
    }

    private void reset() {
        header1 = null;
        header2 = null;
        category = null;
        commandId = null;
        subCommand = null;
        lengthHigh = null;
        flagByte = null;
        crcHigh = null;
        crcLow = null;
        payload = new byte[0];
        checksumHigh = null;
        checksumLow = null;
    }

    public final byte[] getPayload() {
        return payload;
    }
}
