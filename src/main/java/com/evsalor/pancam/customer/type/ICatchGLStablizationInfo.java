package com.evsalor.pancam.customer.type;

/**
 * Orientation of the camera at a stream time, from its stabilization data: yaw (raw), roll and
 * pitch in degrees.
 */
public class ICatchGLStablizationInfo {
    public float time;
    public float raw;
    public float roll;
    public float pitch;

    public ICatchGLStablizationInfo(float time, float raw, float roll, float pitch) {
        this.time = time;
        this.raw = raw;
        this.roll = roll;
        this.pitch = pitch;
    }

    public float getTime() {
        return time;
    }

    public float getRaw() {
        return raw;
    }

    public float getRoll() {
        return roll;
    }

    public float getPitch() {
        return pitch;
    }
}
