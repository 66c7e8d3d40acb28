/*
 * H.264 stream parameters held as width, height, frame rate and bitrate. getCmdLineParam renders
 * them as a query-style string and toString renders them as JSON. fromString reads that JSON back,
 * so toString output parsed by fromString gives the same four values. Constructors fill omitted
 * values with 30 fps and 5,000,000 bits per second.
 */
package com.telnevia.lib.vcam.reliant.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnevia.lib.vcam.reliant.StreamParams;
import com.telnevia.lib.vcam.reliant.constant.Codec;

import org.json.JSONException;
import org.json.JSONObject;

public class H264StreamParam implements StreamParams {
    public int bitRate;
    /**
     * Public and written to JSON by toString, but fromString ignores the "codec" key, so an object
     * rebuilt from JSON always starts with H264 here.
     */
    public int codec = Codec.H264;
    public int frameRate;
    public int width;
    public int height;

    /**
     * Defaults to 1920x960 at 30 fps and 5,000,000 bps.
     */
    public H264StreamParam() {
        this(1920, 960, 30, 5000_000);
    }

    public H264StreamParam(int width, int height) {
        this(width, height, 30, 5000_000);
    }

    public H264StreamParam(int width, int height, int frameRate) {
        this(width, height, frameRate, 5000_000);
    }

    public H264StreamParam(int width, int height, int frameRate, int bitRate) {
        this.width = width;
        this.height = height;
        this.bitRate = bitRate;
        this.frameRate = frameRate;
    }

    @Nullable
    public static H264StreamParam fromString(String jsonString) {
        int width;
        int height;
        int bitRate;
        int frameRate;

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // The "codecName" check is case-sensitive; a missing key, or a value that can't be
            // read as the asked type, throws JSONException and yields null.
            if (!jsonObject.getString("codecName").equals("H264")) return null;
            width = jsonObject.getInt("videoW");
            height = jsonObject.getInt("videoH");
            bitRate = jsonObject.getInt("bitRate");
            frameRate = jsonObject.getInt("frameRate");
        } catch (JSONException e) {
            return null;
        }

        return new H264StreamParam(width, height, frameRate, bitRate);
    }

    @Override
    public int getBitrate() {
        return bitRate;
    }

    @Override
    public String getCmdLineParam() {
        // With the defaults this gives "H264?W=1920&H=960&FPS=30&BR=5000000".
        return new StringBuilder("H264").append("?")
                .append("W=").append(width).append("&")
                .append("H=").append(height).append("&")
                .append("FPS=").append(frameRate).append("&")
                .append("BR=").append(bitRate).toString();
    }

    @Override
    public int getCodec() {
        return codec;
    }

    @Override
    public int getFrameRate() {
        return frameRate;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getTransportType() {
        // Reports -1; this class holds no transport type.
        return -1;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @NonNull
    @Override
    public String toString() {
        // Writes codecName "H264" alongside the numeric codec, which with the default is 41
        // (0x29), then the four values under the keys fromString reads.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("codecName", "H264");
            jsonObject.put("codec", codec);
            jsonObject.put("videoW", width);
            jsonObject.put("videoH", height);
            jsonObject.put("bitRate", bitRate);
            jsonObject.put("frameRate", frameRate);
        } catch (JSONException e) {
            return "null";
        }

        return jsonObject.toString();
    }
}
