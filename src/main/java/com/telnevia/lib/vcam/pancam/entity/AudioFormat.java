/*
 * Holds the four integer settings of an audio output format and converts them to and from a flat
 * JSON object. toString writes the keys codec, frequency, nChannels and sampleBits, and fromString
 * reads the same keys back, so fromString(x.toString()) yields the same four values. The field
 * initializers below are the values the no-argument constructor keeps.
 */
package com.telnevia.lib.vcam.pancam.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnevia.lib.vcam.pancam.MediaFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 音频输出格式
 */
public class AudioFormat implements MediaFormat {

    /**
     * Static Methods
     */
    @Nullable
    public static AudioFormat fromString(String str) {
        // Every key is read with getInt. If any of the four is missing or not numeric, or the
        // string is not a JSON object, the JSONException ends the parse and null is returned, so
        // no partly filled object comes out.
        try {
            JSONObject jsonObject = new JSONObject(str);
            int codec = jsonObject.getInt("codec");
            int frequency = jsonObject.getInt("frequency");
            int nChannels = jsonObject.getInt("nChannels");
            int sampleBits = jsonObject.getInt("sampleBits");
            AudioFormat audioFormat = new AudioFormat();
            audioFormat.setCodec(codec);
            audioFormat.setFrequency(frequency);
            audioFormat.setNChannels(nChannels);
            audioFormat.setSampleBits(sampleBits);
            return audioFormat;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Fields
     */
    // 音频输出编码器
    public int codec = 144;

    // 音频输出采样频率
    public int frequency = 16000;

    // 音频输出声道数量
    public int nChannels = 1;

    // 音频输出采样位
    public int sampleBits = 16;

    public AudioFormat() {
    }

    /**
     * Sets all four values directly with no range checks, and the field defaults do not apply.
     */
    public AudioFormat(int codec, int frequency, int nChannels, int sampleBits) {
        this.codec = codec;
        this.frequency = frequency;
        this.nChannels = nChannels;
        this.sampleBits = sampleBits;
    }

    public int getCodec() {
        return codec;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getNChannels() {
        return nChannels;
    }

    public int getSampleBits() {
        return sampleBits;
    }

    public void setCodec(int codec) {
        this.codec = codec;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setNChannels(int nChannels) {
        this.nChannels = nChannels;
    }

    public void setSampleBits(int sampleBits) {
        this.sampleBits = sampleBits;
    }

    @NonNull
    @Override
    public String toString() {
        // These keys must match the ones fromString reads, or the round trip breaks.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("codec", codec);

            jsonObject.put("frequency", frequency);

            jsonObject.put("nChannels", nChannels);

            jsonObject.put("sampleBits", sampleBits);
        } catch (JSONException ignore) {
        }

        return jsonObject.toString();
    }
}
