/*
 * Describes one video stream for exchange with native code: toString and fromString convert the
 * scalar fields to and from a JSON object with the same keys. fromString restores csd_0_size and
 * csd_1_size but leaves both arrays null, so sizes and arrays can disagree until setCsd_0 and
 * setCsd_1 are called. Each setter copies the given bytes and sets its array and size together.
 */
package com.evsalor.reliant.customer.type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Video format of a stream: codec, size, rates and the codec-specific data blocks. toString writes
 * the JSON keys that fromString reads; the csd blocks travel separately, only their sizes are in
 * the text.
 */
public class ICatchVideoFormat {

    public int streamNo;
    /**
     * Empty rather than null by default: JSONObject.put would drop a null value, and fromString,
     * which requires this key, would then return null.
     */
    public String mineType = "";
    public int codec;
    public int videoW;
    public int videoH;
    public int bitrate;
    public int frameRate;
    /**
     * Held as an int count of microseconds, so at most 2147483647 µs, about 35.8 minutes.
     */
    public int durationUs;
    public int maxInputSize;
    public byte[] csd_0;
    public int csd_0_size;
    public byte[] csd_1;
    public int csd_1_size;

    public ICatchVideoFormat() {
    }

    /**
     * Sets only the four values this constructor takes; the other fields keep 0, an empty mineType
     * and null csd arrays.
     */
    public ICatchVideoFormat(int codec, int videoW, int videoH, int frameRate) {
        this.codec = codec;
        this.videoW = videoW;
        this.videoH = videoH;
        this.frameRate = frameRate;
    }

    /**
     * Returns null for malformed text or a missing key; streamNo and the csd sizes are optional.
     */
    public static ICatchVideoFormat fromString(String value) {
        try {
            JSONObject jObj = new JSONObject(value);
            // getInt coerces a numeric string such as "1920" and truncates a double such as 29.97
            // to 29; any other value throws and ends in null.
            ICatchVideoFormat format = new ICatchVideoFormat(jObj.getInt("codec"), jObj.getInt("videoW"),
                    jObj.getInt("videoH"), jObj.getInt("frameRate"));
            format.mineType = jObj.getString("mineType");
            format.bitrate = jObj.getInt("bitrate");
            format.durationUs = jObj.getInt("durationUs");
            format.maxInputSize = jObj.getInt("maxInputSize");
            // optInt gives 0 when these keys are missing, so text without them still parses.
            format.streamNo = jObj.optInt("streamNo", 0);
            format.csd_0_size = jObj.optInt("csd_0_size", 0);
            format.csd_1_size = jObj.optInt("csd_1_size", 0);
            return format;
        } catch (JSONException e) {
            return null;
        }
    }

    public int getStreamNo() {
        return streamNo;
    }

    public int getCodec() {
        return codec;
    }

    public int getVideoW() {
        return videoW;
    }

    public int getVideoH() {
        return videoH;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public byte[] getCsd_0() {
        return csd_0;
    }

    public int getCsd_0_size() {
        return csd_0_size;
    }

    public byte[] getCsd_1() {
        return csd_1;
    }

    public int getCsd_1_size() {
        return csd_1_size;
    }

    /**
     * Keeps the first size bytes of csd, so a reused native buffer does not share its array.
     */
    public void setCsd_0(byte[] csd, int size) {
        // Arrays.copyOf pads with zeros when size exceeds csd.length and throws
        // NegativeArraySizeException for a negative size; a null csd clears both array and size.
        this.csd_0 = csd == null ? null : java.util.Arrays.copyOf(csd, size);
        this.csd_0_size = csd == null ? 0 : size;
    }

    /**
     * Same rule as setCsd_0 for the second block: a copy of the first size bytes, or null and 0
     * for a null array.
     */
    public void setCsd_1(byte[] csd, int size) {
        this.csd_1 = csd == null ? null : java.util.Arrays.copyOf(csd, size);
        this.csd_1_size = csd == null ? 0 : size;
    }

    @Override
    public String toString() {
        JSONObject jObj = new JSONObject();
        try {
            // Writes the keys fromString reads, so fromString(format.toString()) restores every
            // scalar field but leaves both csd arrays null.
            jObj.put("streamNo", streamNo);
            jObj.put("mineType", mineType);
            jObj.put("codec", codec);
            jObj.put("videoW", videoW);
            jObj.put("videoH", videoH);
            jObj.put("bitrate", bitrate);
            jObj.put("frameRate", frameRate);
            jObj.put("durationUs", durationUs);
            jObj.put("maxInputSize", maxInputSize);
            jObj.put("csd_0_size", csd_0_size);
            jObj.put("csd_1_size", csd_1_size);
        } catch (JSONException e) {
            // A JSONException here makes toString return null, so its result needs a null check
            // before it is passed on.
            return null;
        }
        return jObj.toString();
    }
}
