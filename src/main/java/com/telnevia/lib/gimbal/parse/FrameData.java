/*
 * Mutable record of one decoded frame, which FrameSplitter fills through the setters and hands to
 * its callback. It carries the header and command bytes, the packed length and sequence values,
 * the payload and the full rebuilt byte sequence, so a receiver can read both the decoded fields
 * and the exact bytes.
 */
package com.telnevia.lib.gimbal.parse;

public final class FrameData implements Cloneable {
    public byte type;
    public byte subType;
    public byte category;
    public byte command;
    /**
     * FrameSplitter stores here the top three bits of its length byte, so the value stays in 0..7
     * and is not the payload size.
     */
    public int dataLength;
    public int sequence;
    public byte flags;
    /**
     * Holds the payload length that FrameSplitter read from its two length bytes, not a computed
     * CRC.
     */
    public int crc;
    public int checksum;
    /**
     * FrameSplitter sets this true only when the command byte equals 0xFF, independent of the
     * checksum result.
     */
    public boolean valid;

    public byte[] data;
    public byte[] raw;

    /**
     * Both arrays start empty so getData and getRaw return a non-null array until a setter
     * replaces it.
     */
    public FrameData() {
        data = new byte[0];
        raw = new byte[0];
    }

    public final byte getType() {
        return type;
    }

    public final void setType(byte type) {
        this.type = type;
    }

    public final byte getSubType() {
        return subType;
    }

    public final void setSubType(byte subType) {
        this.subType = subType;
    }

    public final byte getCategory() {
        return category;
    }

    public final void setCategory(byte category) {
        this.category = category;
    }

    public final byte getCommand() {
        return command;
    }

    public final void setCommand(byte command) {
        this.command = command;
    }

    public final int getDataLength() {
        return dataLength;
    }

    public final void setDataLength(int dataLength) {
        this.dataLength = dataLength;
    }

    public final int getSequence() {
        return sequence;
    }

    public final void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public final byte getFlags() {
        return flags;
    }

    public final void setFlags(byte flags) {
        this.flags = flags;
    }

    public final int getCrc() {
        return crc;
    }

    public final void setCrc(int crc) {
        this.crc = crc;
    }

    public final byte[] getData() {
        return data;
    }

    public final void setData(byte[] data) {
        this.data = data;
    }

    public final byte[] getRaw() {
        return raw;
    }

    public final void setRaw(byte[] raw) {
        this.raw = raw;
    }

    public final int getChecksum() {
        return checksum;
    }

    public final void setChecksum(int checksum) {
        this.checksum = checksum;
    }

    public final boolean isValid() {
        return valid;
    }

    public final void setValid(boolean valid) {
        this.valid = valid;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
