/*
 * Drives PhotoActivity under Robolectric with an accelerometer added by the test: it switches to
 * the video tab, turns the phone onto its side, checks the landscape layout, then closes the
 * screen with back.
 */
package com.telnevia.feiyucam.view.photomodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.ScreenTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The album screen PhotoActivity: tabs, turning with the phone, back. */
public class PhotoActivityTest extends ScreenTestBase {

    @Test
    public void tabsSwitchThePhoneTurnedOnItsSideTurnsTheScreenAndBackCloses() {
        // The accelerometer is added before the activity is built, so the sensor exists when the
        // activity looks for it.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class).setup().get();

        activity.findViewById(R.id.but_photo_video_file).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The video file button selects tab 2 and shows videoFragment.
        assertEquals(2, activity.photoPresenter.currentTab);
        assertTrue(activity.photoPresenter.videoFragment.isVisible());

        // gravity along the phone's x axis: on its side
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[] {-9.8f, 0, 0}).setTimestamp(1).build());
        // With gravity of -9.8 along x, the requested orientation becomes reverse landscape, which
        // is waited for.
        await(() -> activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        // In landscape, the title content moves under llPhotoTabParent and the second tab row is
        // hidden.
        assertEquals(activity.llPhotoTabParent, activity.llTitlePhotoContent.getParent());
        assertEquals(View.GONE, activity.llPhotoTabParent2.getVisibility());

        activity.findViewById(R.id.ib_photo_title_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
