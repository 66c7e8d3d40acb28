/*
 * Turns phone gyroscope and gravity readings into yaw, pitch and roll commands for a gimbal.
 * Gravity events refresh the tilt angles in gravity. Gyroscope events integrate angular speed into
 * gimbalUnit, pick per-axis values from both arrays according to mode and lastState, and pass them
 * to sendMotion, which clamps them, pushes them to the gimbal device and echoes them to the
 * callback. gimbalUnit, calibrate and timg must hold three-element arrays before the first
 * gyroscope event, since nothing here allocates them.
 */
package gimbal.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.telnevia.lib.gimbal.Gimbal;
import com.telnevia.lib.gimbal.transport.GimbalDevice;
import com.telnevia.lib.vcam.pancam.VCamera;

import app.camera.dispatch.CameraSessionManager;

public class GimbalSensorListener implements SensorEventListener {

    public float lastTimestamp = 0;
    private long lastTimestampNs = 0;
    // nanoseconds to seconds
    public float scale = 1.0E-9F;
    public Context context;
    public SensorManager sensorManager;

    public float[] gimbalUnit;
    public float[] gravity = new float[3];
    /**
     * Magnitude of the gravity vector, recomputed on each gravity event until it reaches at least
     * 5, then kept fixed for all later normalisation.
     */
    public double gravity_length = 0;
    public int mode;
    public OrientationCallback callback;

    public GimbalDevice gimbalDevice;

    /**
     * 0 while yaw follows integrated axis 2, 1 after pitch has reached the threshold and yaw
     * follows axis 0 or 1.
     */
    public int lastState = 0;

    /**
     * Zeroes disabled axes, then clamps each one to its range, e.g. yaw 2000 becomes 1800 and roll
     * -650 becomes -500.
     */
    public final void sendMotion(int yaw, int pitch, int roll) {
        if (!enableYaw) yaw = 0;
        if (!enablePitch) pitch = 0;
        if (!enableRoll) roll = 0;

        int yaw_max = 1800;
        int yaw_min = -500;
        int pitch_max = 900;
        int pitch_min = -600;
        int roll_max = 500;
        int roll_min = -500;

        if(yaw > yaw_max) {
            yaw = yaw_max;
        }else if(yaw < yaw_min) {
            yaw = yaw_min;
        }
        if(pitch > pitch_max) {
            pitch = pitch_max;
        }else if(pitch < pitch_min) {
            pitch = pitch_min;
        }
        if(roll > roll_max) {
            roll = roll_max;
        }else if(roll < roll_min) {
            roll = roll_min;
        }
        // The gimbal device is looked up from the connected camera once and cached; with no camera
        // and no cached device the command is skipped, but the callback still fires.
        VCamera mainCamera = CameraSessionManager.getInstance().getConnectedCamera();
        if (gimbalDevice == null && mainCamera != null){
            gimbalDevice = mainCamera.getGimbalController().getGimbalDevice();
        }
        if(gimbalDevice != null) {
            Gimbal.Companion.getInstance().getRequesterProvider(gimbalDevice).getPushRequester().motionControl(yaw, pitch, roll);
        }
        // timg is reused on every call, so a callback that keeps the array sees it overwritten by
        // the next motion.
        timg[0] = yaw;
        timg[1] = pitch;
        timg[2] = roll;
        if(callback != null) { callback.onOrientation(timg); }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            float dT = (event.timestamp - lastTimestampNs) * scale;
            // Integration needs a previous event and dT strictly between -0.3 and 0.7 seconds,
            // other than exactly 0.2; any other sample only updates the stored timestamps.
            if (lastTimestamp != 0 && Math.abs(dT - 0.2) < 0.5 && Math.abs(dT - 0.2) > 0) {

                // integrate the angular speed into angles
                gimbalUnit[0] += event.values[0] * dT;
                gimbalUnit[1] += event.values[1] * dT;
                gimbalUnit[2] += event.values[2] * dT;

                calibrate[0] = (float) Math.toDegrees(gimbalUnit[0]);
                calibrate[1] = (float) Math.toDegrees(gimbalUnit[1]);
                calibrate[2] = (float) Math.toDegrees(gimbalUnit[2]);

                // Each degree value is multiplied by 10 and truncated toward zero by the int cast,
                // before sendMotion clamps it.
                int yaw_sensity = 10;
                int pitch_sensity = 10;
                int roll_sensity = 10;

                int gimbalUnit_yaw = 0;
                int gimbalUnit_pitch = 0;
                int gimbalUnit_roll = 0;
                // In state 0, yaw comes from integrated axis 2 and pitch and roll from the x and y
                // tilt angles, with axes and signs swapped per mode; modes other than 0, 1, 8 and
                // 9 send all zeros.
                if (lastState == 0) {
                    switch (mode) {
                        case 0:
                            gimbalUnit_yaw = (int) (calibrate[2] * yaw_sensity);
                            gimbalUnit_pitch = -(int) (gravity[0] * pitch_sensity);
                            gimbalUnit_roll = -(int) (gravity[1] * roll_sensity);
                            break;
                        case 1:
                            gimbalUnit_yaw = (int) (calibrate[2] * yaw_sensity);
                            gimbalUnit_pitch = -(int) (gravity[1] * pitch_sensity);
                            gimbalUnit_roll = (int) (gravity[0] * roll_sensity);
                            break;
                        case 8:
                            gimbalUnit_yaw = (int) (calibrate[2] * yaw_sensity);
                            gimbalUnit_pitch = (int) (gravity[0] * pitch_sensity);
                            gimbalUnit_roll = (int) (gravity[1] * roll_sensity);
                            break;
                        case 9:
                            gimbalUnit_yaw = (int) (calibrate[2] * yaw_sensity);
                            gimbalUnit_pitch = (int) (gravity[1] * pitch_sensity);
                            gimbalUnit_roll = -(int) (gravity[0] * roll_sensity);
                            break;
                        default:
                            break;
                    }
                } else if (lastState == 1) {
                    // In state 1, yaw comes from integrated axis 0 or 1 and pitch from the z
                    // angle, whose sign is taken from the x or y tilt, since the z angle itself
                    // never goes below 0.
                    switch (mode) {
                        case 0:
                            gimbalUnit_yaw = (int) (calibrate[0] * yaw_sensity);
                            gimbalUnit_pitch = -(int) (gravity[2] * pitch_sensity) * sign(gravity[0]);
                            gimbalUnit_roll = -(int) (gravity[1] * roll_sensity);
                            break;
                        case 1:
                            gimbalUnit_yaw = (int) (calibrate[1] * yaw_sensity);
                            gimbalUnit_pitch = -(int) (gravity[2] * pitch_sensity) * sign(gravity[1]);
                            gimbalUnit_roll = (int) (gravity[0] * roll_sensity);
                            break;
                        case 8:
                            gimbalUnit_yaw = -(int) (calibrate[0] * yaw_sensity);
                            gimbalUnit_pitch = (int) (gravity[2] * pitch_sensity) * sign(gravity[0]);
                            gimbalUnit_roll = (int) (gravity[1] * roll_sensity);
                            break;
                        case 9:
                            gimbalUnit_yaw = -(int) (calibrate[1] * yaw_sensity);
                            gimbalUnit_pitch = (int) (gravity[2] * pitch_sensity) * sign(gravity[1]);
                            gimbalUnit_roll = -(int) (gravity[0] * roll_sensity);
                            break;
                        default:
                            break;
                    }
                }

                // when the pitch crosses the threshold the yaw reference axis is switched
                int pitch_thresh = 700;
                // Example: mode 0, state 0, gravity[0] of -72 gives pitch 720, which reaches 700
                // and switches to state 1.
                if (gimbalUnit_pitch >= pitch_thresh && lastState != 1) {
                    lastState = 1;
                    switch (mode) {
                        case 0:
                            // Copying the accumulated angle into the axis that yaw will now read
                            // keeps yaw continuous across the switch instead of jumping.
                            gimbalUnit[0] = gimbalUnit[2];
                            break;
                        case 9:
                            gimbalUnit[1] = -gimbalUnit[2];
                            break;
                        case 8:
                            gimbalUnit[0] = -gimbalUnit[2];
                            break;
                        case 1:
                            gimbalUnit[1] = gimbalUnit[2];
                            break;
                        default:
                            break;
                    }
                    // This command still uses values computed with the previous state's formulas;
                    // the new state takes effect from the next gyroscope event.
                    sendMotion(gimbalUnit_yaw, gimbalUnit_pitch, gimbalUnit_roll);
                } else if (gimbalUnit_pitch < pitch_thresh && lastState != 0) {
                    lastState = 0;
                    switch (mode) {
                        case 0:
                            gimbalUnit[2] = gimbalUnit[0];
                            break;
                        case 9:
                            gimbalUnit[2] = -gimbalUnit[1];
                            break;
                        case 8:
                            gimbalUnit[2] = -gimbalUnit[0];
                            break;
                        case 1:
                            gimbalUnit[2] = gimbalUnit[1];
                            break;
                        default:
                            break;
                    }
                    sendMotion(gimbalUnit_yaw, gimbalUnit_pitch, gimbalUnit_roll);
                } else {
                    sendMotion(gimbalUnit_yaw, gimbalUnit_pitch, gimbalUnit_roll);
                }
            }
            lastTimestamp = event.timestamp;
            lastTimestampNs = event.timestamp;
        } else if (event.sensor.getType() == Sensor.TYPE_GRAVITY) {
            if (gravity_length < 5) {
                gravity_length = Math.sqrt(event.values[0] * event.values[0] + event.values[1] * event.values[1]
                        + event.values[2] * event.values[2]);
            }
            // x and y are acos of the normalised component minus 90, so a component of 0 gives 0
            // and one equal to the full length gives -90; z has no offset and runs from 0 to 180.
            gravity[0] = (float) (Math.toDegrees(Math.acos(event.values[0] / gravity_length)) - 90);
            gravity[1] = (float) (Math.toDegrees(Math.acos(event.values[1] / gravity_length)) - 90);
            gravity[2] = (float) Math.toDegrees(Math.acos(event.values[2] / gravity_length));
        }
    }

    /**
     * Returns -1 for zero as well as for negatives, so a tilt of exactly zero still flips the
     * pitch sign.
     */
    public final int sign(float v) { return v > 0 ? 1 : -1; }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}


    public float[] calibrate;
    public float[] timg;

    /**
     * Clears the integrated angles under the instance lock so yaw restarts from zero in the new
     * mode; lastState keeps its value.
     */
    public void setMode(int mode) {
        synchronized (this) {
            if (gimbalUnit != null) {
                gimbalUnit[0] = 0.0F;
                gimbalUnit[1] = 0.0F;
                gimbalUnit[2] = 0.0F;
            }
            this.mode = mode;
        }
    }

    /**
     * A disabled axis is sent as 0 rather than left out of the command.
     */
    public boolean enableYaw = true;
    public boolean enablePitch = true;
    public boolean enableRoll = true;
}
