/*
 * Drives the gimbal controls of the camera screen against the gimbal server and checks what
 * reaches the server. Each mode button sets a camera property, and dragging the on-screen joystick
 * sends frames that change the server's course. The phone-gyro switch either sends motion frames,
 * when gyroscope and gravity sensors exist, or shows a popup when no sensors are added. Properties
 * are read back through prop, and the server's counters and received frames are polled with await.
 */
package com.telnevia.feiyucam.view.cameramodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.view.cameramodule.dialog.NoSupportGyroscopePopView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/** The gimbal buttons, the joystick and the phone-gyro control. */
public class GimbalButtonsTest extends DVActTestBaseB {

    @Test
    public void buttonsSetTheGimbalModesAndTheJoystickTurnsIt() throws Exception {
        open(0);
        // Each click is followed by a wait on what it sets. The pairs are centre and 55045, switch
        // and 55042, sport and 55095 plus followMode, and rocker and 55043 plus gimbalMode.
        click(R.id.center_button);
        await(() -> prop(55045) == 1);
        click(R.id.switch_button);
        await(() -> prop(55042) == 1);
        click(R.id.sport_button);
        await(() -> prop(55095) == 1 && presenter.followMode == 1);
        click(R.id.rocker_button);
        await(() -> prop(55043) == 1 && presenter.gimbalMode == 1);
        assertEquals(activity.getString(R.string.gimbal_all_follow_model), activity.tvShowAttributesText.getText().toString());

        // Drag the stick right of its centre and hold it: the gimbal turns.
        float cx = activity.rockerCameraControl.getWidth() / 2f, cy = activity.rockerCameraControl.getHeight() / 2f;
        // All events share one timestamp. The two moves to 300 and then 400 px right of centre
        // hold the stick off-centre.
        long t = SystemClock.uptimeMillis();
        activity.rockerCameraControl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx, cy, 0));
        activity.rockerCameraControl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, cx + 300, cy, 0));
        activity.rockerCameraControl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, cx + 400, cy, 0));
        // The course is saved before the wait so that any change from the joystick frames is
        // detected.
        float course = gimbal.course;
        await(() -> gimbal.joystickFrames > 3 && gimbal.course != course);
        // The stick is released only after the server has counted more than three joystick frames
        // and a new course.
        activity.rockerCameraControl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, cx + 400, cy, 0));
    }

    @Test
    public void phoneGyroSendsMotionWhenOn() throws Exception {
        // Sensors are added to the application's sensor manager before open, so the screen can
        // find them when the switch is pressed.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GRAVITY));
        open(0);
        click(R.id.but_sensation_switch);
        assertTrue(presenter.sensationOn);
        Sensor gyroscope = sensors.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        // A gravity reading of 9.8 on y comes first. Then five gyroscope readings of 0.5 on z
        // follow, with timestamps 200,000,000 ns (200 ms) apart.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_GRAVITY)).setValues(new float[] {0f, 9.8f, 0f}).build());
        for (int i = 1; i <= 5; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(gyroscope)
                    .setTimestamp(i * 200_000_000L).setValues(new float[] {0f, 0f, 0.5f}).build());
        }
        // The test passes once any received frame contains that path segment.
        await(() -> gimbal.received.stream().anyMatch(f -> f.contains("/113/")));
    }

    @Test
    public void noGyroscopeShowsItsPopup() throws Exception {
        // This test adds no sensors, so pressing the switch shows the no-gyroscope popup.
        open(0);
        click(R.id.but_sensation_switch);
        assertTrue(presenter.currentPopup instanceof NoSupportGyroscopePopView);
        assertTrue(((NoSupportGyroscopePopView) presenter.currentPopup).isShowing());
    }
}
