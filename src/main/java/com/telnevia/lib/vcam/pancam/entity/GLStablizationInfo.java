/*
 * Holds one sample of pitch, raw and roll angles with a time value, set through plain setters and
 * printed for logging.
 */
package com.telnevia.lib.vcam.pancam.entity;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * 增稳数据
 */
public class GLStablizationInfo {
    public float pitch;
    public float raw;
    public float roll;
    public float time;

    /**
     * 获取pitch角
     *
     * @return pitch角
     */
    public float getPitch() {
        return pitch;
    }

    /**
     * 获取raw角
     *
     * @return raw角
     */
    public float getRaw() {
        return raw;
    }

    /**
     * 获取roll角
     *
     * @return roll角
     */
    public float getRoll() {
        return roll;
    }

    /**
     * 获取时间戳
     *
     * @return 时间戳
     */
    public float getTime() {
        return time;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public void setRaw(float raw) {
        this.raw = raw;
    }

    public void setRoll(float roll) {
        this.roll = roll;
    }

    public void setTime(float time) {
        this.time = time;
    }

    @NonNull
    @Override
    public String toString() {
        // Uses the default locale, so the decimal separator follows the device settings: 1.5
        // prints as 1,5000 under a German locale. Anything parsing this text must allow for that.
        return String.format(Locale.getDefault(), "time: %.4f, raw: %.4f, roll: %.4f, pitch: %.4f", time, raw, roll, pitch);
    }
}
