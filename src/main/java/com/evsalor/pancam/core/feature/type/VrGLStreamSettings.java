/*
 * Holds one audio format and one video format for a stream. It writes the pair to a JSON object
 * whose "audio" and "video" members are each format's own string form, and it parses that text
 * back into a new instance. getMineType maps an integer format code to a MIME-style string. The
 * no-argument constructor fills both formats with fixed values, while the two-argument constructor
 * and the setters store whatever they are given, including null.
 */
package com.evsalor.pancam.core.feature.type;

import com.evsalor.reliant.customer.type.ICatchAudioFormat;
import com.evsalor.reliant.customer.type.ICatchVideoFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class VrGLStreamSettings {

    public final static String PAN_MINE_CODE_RGBA = "video/raw";
    /**
     * Holds the same string as the RGBA constant, so a caller holding only the MIME string cannot
     * tell raw RGBA from I420.
     */
    public final static String PAN_MINE_CODE_I420 = "video/raw";
    public final static String PAN_MINE_CODE_H264 = "video/avc";
    public final static String PAN_MINE_CODE_HEVC = "video/hevc";
    public final static String PAN_MINE_CODE_PCM = "audio/raw";
    public final static String PAN_MINE_CODE_JPEG = "video/jpeg";

    public ICatchAudioFormat audioFormat = null;
    public ICatchVideoFormat videoFormat = null;

    /**
     * The codes 144 and 41 passed here are the same ones getMineType maps to audio/raw and
     * video/avc.
     */
    public VrGLStreamSettings(){
        // PCM audio, 44.1 kHz, stereo, 16 bit
        audioFormat = new ICatchAudioFormat(
                144,
                44100,
                2,
                16);
        // H.264 video, 1920x1080 at 30 fps
        videoFormat = new ICatchVideoFormat(
                41,
                1920,
                1080,
                30);
    }

    public VrGLStreamSettings(ICatchAudioFormat audioFormat,
                              ICatchVideoFormat videoFormat){
        this.audioFormat = audioFormat;
        this.videoFormat = videoFormat;
    }

    public ICatchVideoFormat getVideoFormat() {
        return videoFormat;
    }

    public ICatchAudioFormat getAudioFormat() {
        return audioFormat;
    }

    public void setVideoFormat(ICatchVideoFormat videoFormat) {
        this.videoFormat = videoFormat;
    }

    public void setAudioFormat(ICatchAudioFormat audioFormat) {
        this.audioFormat = audioFormat;
    }

    @Override
    public String toString() {
        // Each format is stored as a string, so the output nests escaped JSON, e.g.
        // {"audio":"...","video":"..."}. A null format throws NullPointerException here, because
        // only JSONException is caught.
        try{
            JSONObject object = new JSONObject();
            object.put("audio", audioFormat.toString());
            object.put("video", videoFormat.toString());
            return object.toString();
        }catch (JSONException e){
            return null;
        }
    }

    /**
     * Reverses toString: it reads both members as strings and hands each to that format class's
     * own parser. A missing member or malformed text returns null instead of throwing.
     */
    public static VrGLStreamSettings fromString(String value){
        try{
            JSONObject object = new JSONObject(value);
            ICatchVideoFormat videoFormat = ICatchVideoFormat.fromString(object.getString("video"));
            ICatchAudioFormat audioFormat = ICatchAudioFormat.fromString(object.getString("audio"));
            return new VrGLStreamSettings(audioFormat, videoFormat);
        }catch (JSONException e){
            return null;
        }
    }

    public static String getMineType(int format){
        switch (format){
            // Codes 149 and 150 both fall through to the raw video string. Any code not listed
            // returns null, so callers must check the result before use.
            case 149:
            case 150:
                return PAN_MINE_CODE_RGBA;
            case 41:
                return PAN_MINE_CODE_H264;
            case 49:
                return PAN_MINE_CODE_HEVC;
            case 64:
                return PAN_MINE_CODE_JPEG;
            case 144:
                return PAN_MINE_CODE_PCM;
            default:
                return null;
        }
    }
}
