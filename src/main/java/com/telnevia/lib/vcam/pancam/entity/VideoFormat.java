/*
 * Describes a video output stream and serializes it to and from one JSON object. The description
 * covers codec, mime string, dimensions, bitrate, frame rate, duration, maximum input size, and
 * two codec-specific data blocks with their sizes. toString writes every scalar key and writes the
 * two byte blocks only when non-null, as ISO-8859-1 strings. fromString reads the keys back and
 * treats the byte blocks as optional. Values pass through public setters with no range checks.
 */
package com.telnevia.lib.vcam.pancam.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnevia.lib.vcam.pancam.MediaFormat;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * 视频输出格式
 */
public class VideoFormat implements MediaFormat {

    /**
     * Static Methods
     */
    @Nullable
    public static VideoFormat fromString(String str) {
        // Locals start at zero or null so that, when the optional keys fail to parse, the object
        // still receives defined values.
        VideoFormat videoFormat = new VideoFormat();
        int codec = 0;
        String mineType = null;
        int videoW = 0;
        int videoH = 0;
        int bitrate = 0;
        int frameRate = 0;
        int durationUs = 0;
        int maxInputSize = 0;
        int csd_0_size = 0;
        byte[] csd_0 = null;
        int csd_1_size = 0;
        byte[] csd_1 = null;

        try {
            JSONObject jsonObject = new JSONObject(str);
            // These eight keys are required. A missing key or a non-numeric value throws, the
            // outer catch returns null, and no partial object is returned.
            mineType = jsonObject.getString("mineType");

            codec = jsonObject.getInt("codec");

            videoW = jsonObject.getInt("videoW");

            videoH = jsonObject.getInt("videoH");

            bitrate = jsonObject.getInt("bitrate");

            frameRate = jsonObject.getInt("frameRate");

            durationUs = jsonObject.getInt("durationUs");

            maxInputSize = jsonObject.getInt("maxInputSize");

            // The block reads in order and stops at the first failure, keeping what it already
            // read. If both sizes are present but csd_0 is absent, both sizes stay set and both
            // arrays stay null. csd_1 is read only when csd_0 succeeded.
            try {
                csd_0_size = jsonObject.getInt("csd_0_size");

                csd_1_size = jsonObject.getInt("csd_1_size");

                // ISO-8859-1, as toString writes them: one char per byte, so binary data comes
                // back unchanged.
                csd_0 = jsonObject.getString("csd_0").getBytes(StandardCharsets.ISO_8859_1);

                csd_1 = jsonObject.getString("csd_1").getBytes(StandardCharsets.ISO_8859_1);
            } catch (JSONException ignore) {
            }

        } catch (Exception e) {
            // Also reached when str itself is not valid JSON.
            return null;
        }
        // The setters run only after parsing succeeded, so the size fields can disagree with the
        // arrays when the arrays were absent.
        videoFormat.setMineType(mineType);

        videoFormat.setCodec(codec);

        videoFormat.setVideoW(videoW);

        videoFormat.setVideoH(videoH);

        videoFormat.setBitrate(bitrate);

        videoFormat.setFrameRate(frameRate);

        videoFormat.setDurationUs(durationUs);

        videoFormat.setMaxInputSize(maxInputSize);

        videoFormat.setCsd_0_size(csd_0_size);
        videoFormat.setCsd_0(csd_0);
        videoFormat.setCsd_1_size(csd_1_size);
        videoFormat.setCsd_1(csd_1);
        return videoFormat;
    }

    /**
     * Fields
     */
    // 编码类型
    public String mineType;

    // 编码类型
    public int codec;

    // 宽度
    public int videoW;

    // 高度
    public int videoH;

    // 编码比特率
    public int bitrate;

    // 编码帧率
    public int frameRate;

    // 视频时长
    public int durationUs;

    // 编码输入最大缓存
    public int maxInputSize;

    // csd信息
    public int csd_0_size;
    public byte[] csd_0;
    public int csd_1_size;
    public byte[] csd_1;

    public VideoFormat() {
    }

    /**
     * Fills only codec, size and frame rate. bitrate, duration, maxInputSize and the csd fields
     * stay zero or null, and mineType stays null until set.
     */
    public VideoFormat(int codec, int videoW, int videoH, int frameRate) {
        this.codec = codec;
        this.videoW = videoW;
        this.videoH = videoH;
        this.frameRate = frameRate;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getCodec() {
        return codec;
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

    public int getDurationUs() {
        return durationUs;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getMaxInputSize() {
        return maxInputSize;
    }

    public String getMineType() {
        return mineType;
    }

    public int getVideoH() {
        return videoH;
    }

    public int getVideoW() {
        return videoW;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setCodec(int codec) {
        this.codec = codec;
    }

    public void setCsd_0(byte[] csd_0) {
        this.csd_0 = csd_0;
    }

    public void setCsd_0_size(int csd_0_size) {
        this.csd_0_size = csd_0_size;
    }

    public void setCsd_1(byte[] csd_1) {
        this.csd_1 = csd_1;
    }

    public void setCsd_1_size(int csd_1_size) {
        this.csd_1_size = csd_1_size;
    }

    public void setDurationUs(int durationUs) {
        this.durationUs = durationUs;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setMaxInputSize(int maxInputSize) {
        this.maxInputSize = maxInputSize;
    }

    public void setMineType(String mineType) {
        this.mineType = mineType;
    }

    public void setVideoH(int videoH) {
        this.videoH = videoH;
    }

    public void setVideoW(int videoW) {
        this.videoW = videoW;
    }

    @NonNull
    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null mime string is written as none/none, so a round trip through fromString
            // returns none/none instead of null.
            jsonObject.put("mineType", mineType != null ? mineType : "none/none");

            jsonObject.put("codec", codec);

            jsonObject.put("videoW", videoW);

            jsonObject.put("videoH", videoH);

            jsonObject.put("bitrate", bitrate);

            jsonObject.put("frameRate", frameRate);

            jsonObject.put("durationUs", durationUs);

            jsonObject.put("maxInputSize", maxInputSize);

            // Sizes are always written, even when there is no array, and are not checked against
            // the arrays' lengths.
            jsonObject.put("csd_0_size", csd_0_size);

            jsonObject.put("csd_1_size", csd_1_size);

            // Absent arrays are omitted rather than written as JSON null, which lets fromString
            // leave them null.
            if (csd_0 != null) {
                jsonObject.put("csd_0", new String(csd_0, StandardCharsets.ISO_8859_1));
            }

            if (csd_1 != null) {
                jsonObject.put("csd_1", new String(csd_1, StandardCharsets.ISO_8859_1));
            }

        } catch (JSONException ignore) {
        }
        return jsonObject.toString();
    }
}
