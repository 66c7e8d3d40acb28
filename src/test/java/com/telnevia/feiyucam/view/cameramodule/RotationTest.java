/*
 * Feeds accelerometer readings through Robolectric's sensor manager and checks the requested
 * orientation and the layout that follow. An open more-settings popup shows that a turn also
 * closes it. A second reading then turns the screen back to portrait, with the preview sized the
 * other way round.
 */
package com.telnevia.feiyucam.view.cameramodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.view.cameramodule.dialog.MoreSettingPopView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;


/** Turning the phone lays the controls out anew and closes an open popup. */
public class RotationTest extends DVActTestBaseB {

    @Test
    public void turningThePhoneRelaysTheScreen() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The sensor is added before open, so a default accelerometer exists when the screen
        // starts.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        open(0);
        // The sensor is fetched to address the events, which are sent to every registered
        // listener.
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        click(R.id.more_button);
        MoreSettingPopView popup = (MoreSettingPopView) presenter.currentPopup;
        assertTrue(popup.isShowing());

        // Gravity along the phone's x axis: landscape.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[] {9.8f, 0f, 0f}).build());
        await(() -> activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        assertFalse(popup.isShowing());
        ViewGroup.LayoutParams preview = activity.rlPreviewParent.getLayoutParams();
        // In landscape the preview parent gets height 0 and a positive width, the reverse of the
        // portrait check below.
        assertEquals(0, preview.height);
        assertTrue(preview.width > 0);
        // The top back view is hidden in landscape.
        assertEquals(View.GONE, activity.findViewById(R.id.v_top_back).getVisibility());

        // Upright again: portrait.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[] {0.5f, 9.8f, 0f}).build());
        await(() -> activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The layout params are read again rather than reusing the earlier reference.
        preview = activity.rlPreviewParent.getLayoutParams();
        // In portrait the width matches the parent and the height is positive.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, preview.width);
        assertTrue(preview.height > 0);
    }
}
