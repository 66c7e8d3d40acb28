/*
 * Checks under Robolectric that the screen's start button registers the activity as a sensor
 * listener and its end button removes it again. The test builds the activity, adds shadow sensors
 * of four types, then clicks the two buttons in turn and checks the listener state after each
 * click.
 */
package com.telnevia.feiyucam.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.telnevia.feiyucam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SomatosensoryActivityTest {

    @Test
    public void startRegistersTheSensorsAndEndUnregistersThem() {
        SomatosensoryActivity activity = Robolectric.buildActivity(SomatosensoryActivity.class).setup().get();
        ShadowSensorManager sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        // The sensors are added after setup but before the start click. The assertions check only
        // that the activity listens at all, not which sensor it listens to.
        for (int type : new int[]{Sensor.TYPE_GYROSCOPE, Sensor.TYPE_ORIENTATION, Sensor.TYPE_PRESSURE, Sensor.TYPE_ACCELEROMETER}) {
            sensors.addSensor(ShadowSensor.newInstance(type));
        }
        activity.findViewById(R.id.btStart).performClick();
        assertTrue(sensors.hasListener(activity));
        activity.findViewById(R.id.btEnd).performClick();
        assertFalse(sensors.hasListener(activity));
    }
}
