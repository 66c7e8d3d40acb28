/*
 * Holds H.264 stream settings, with defaults of 1920x960, 30 fps and a bit rate of 5,000,000, and
 * renders them in two text forms. toString and fromString use a JSON object tagged with codecName
 * "H264". getCmdLineParam builds a query-style string. fromString reads only width, height, bit
 * rate and frame rate, so a parsed instance keeps the default codec field.
 */
package com.evsalor.reliant.customer.type;

import app.util2.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ICatchH264StreamParam implements ICatchStreamParam {

    /**
     * getCodec ignores this field and returns 41; only toString writes its value.
     */
    public int codec = 41;
    public int width = 1920;
    public int height = 960;
    public int bitRate = 5 * 1000 * 1000;
    public int frameRate = 30;

    public ICatchH264StreamParam() {
    }

    public ICatchH264StreamParam(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public ICatchH264StreamParam(int width, int height, int frameRate) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
    }

    /**
     * Argument order is width, height, frameRate, bitRate, which differs from the field order;
     * fromString passes its values in this order.
     */
    public ICatchH264StreamParam(int width, int height, int frameRate, int bitRate) {
        this.width = width;
        this.height = height;
        this.bitRate = bitRate;
        this.frameRate = frameRate;
    }

    /**
     * change h264 param string to h264 param struct
     */
    public static ICatchH264StreamParam fromString(String params) {
        ICatchH264StreamParam h264Param = null;
        int videoW = 0;
        int videoH = 0;
        int bitRate = 0;
        int frameRate = 0;

        try {
            JSONObject jObj = new JSONObject(params);
            // getString throws on a missing codecName, which gives null, and any name other than
            // "H264" also gives null. All four numeric keys are then required.
            if (jObj.getString("codecName").equals("H264")) {
                videoW = jObj.getInt("videoW");
                videoH = jObj.getInt("videoH");
                bitRate = jObj.getInt("bitRate");
                frameRate = jObj.getInt("frameRate");

                h264Param = new ICatchH264StreamParam(videoW, videoH, frameRate, bitRate);

            } else {
                return null;
            }
        } catch (JSONException e) {
            return null;
        }

        return h264Param;
    }

    @Override
    public int getBitRate() {
        return bitRate;
    }

    @Override
    public String getCmdLineParam() {

        // Joins W, H, FPS and BR pairs with "&" after the "H264?" text. The defaults give
        // W=1920&H=960&FPS=30&BR=5000000.
        return AppUtils.startBuilderWithText("H264?", "W=")
                .append(this.width).append("&")
                .append("H=").append(this.height).append("&")
                .append("FPS=").append(this.frameRate).append("&")
                .append("BR=").append(this.bitRate).toString();
    }

    @Override
    public int getCodec() {
        return 41;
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
        return -1;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    /**
     * serialize the params to string
     */
    @Override
    public String toString() {
        JSONObject jObj = new JSONObject();
        try {
            // codecName is written so that fromString accepts this output. The codec key is extra
            // and is not read back.
            jObj.put("codecName", "H264");
            jObj.put("codec", this.codec);
            jObj.put("videoW", this.width);
            jObj.put("videoH", this.height);
            jObj.put("bitRate", this.bitRate);
            jObj.put("frameRate", this.frameRate);
        } catch (JSONException e) {
            return null;
        }

        return jObj.toString();
    }

}
