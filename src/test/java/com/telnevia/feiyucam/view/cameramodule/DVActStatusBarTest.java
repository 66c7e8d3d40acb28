/*
 * Checks that the camera screen's status bar shows values put into the simulated camera before the
 * screen opens. These are the battery text and charging mark, the timer, mode and format icons,
 * and the free shots or remaining recording time that the session's property client reports. Icons
 * are compared by the resource id Robolectric records for each drawable.
 */
package com.telnevia.feiyucam.view.cameramodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.telnevia.feiyucam.R;

import org.junit.Test;

import app.camera.dispatch.CameraSessionManager;
import app.util.AppUtils;
import camerasim.SimulatedCamera;

/** The status bar shows the camera's values. */
public class DVActStatusBarTest extends DVActTestBase {

    /**
     * Robolectric's shadow drawable keeps the resource id it was created from, so icons are
     * compared without looking at pixels.
     */
    static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void photoModeShowsBatteryChargingFreeShotsTimerAndImageFormat() {
        // A battery value of "Charging 15" shows as "15%" with the charging mark visible.
        camera.put(SimulatedCamera.BATTERY, "Charging 15");
        camera.put(SimulatedCamera.CAPTURE_DELAY, 5000);
        open(0);
        await(() -> "15%".equals(activity.battery.getText().toString()) && icon(activity.thirdButton) == R.drawable.ic_timer_5s);
        assertEquals(View.VISIBLE, activity.batteryChargingState.getVisibility());
        // The expected free-shot count is read from the property client after open, not written
        // into the test.
        String freeShots = String.valueOf(CameraSessionManager.getInstance().getPropertyClient().getFreeSpaceInImages());
        await(() -> freeShots.equals(activity.tvShowSdcardLave.getText().toString()));
        await(() -> icon(activity.imgSize) == R.drawable.ic_picture_jpeg);
    }

    @Test
    public void videoModesShowRemainingTimeAndTheirModeIcon() {
        camera.put(SimulatedCamera.WORK_MODE, 2);
        // Work mode 2 and property 55052 set to 2 together give the slow-motion 720 8x icon when
        // the screen opens in mode 2.
        camera.put(55052, 2);
        open(2);
        int remaining = CameraSessionManager.getInstance().getPropertyClient().getRemainRecordingTime();
        await(() -> icon(activity.thirdButton) == R.drawable.ic_slow_motion720_8x
                && AppUtils.formatDuration(remaining).equals(activity.tvShowSdcardLave.getText().toString()));
        // With no battery value put, the charging mark is invisible and the battery reads "85%".
        assertEquals(View.INVISIBLE, activity.batteryChargingState.getVisibility());
        assertEquals("85%", activity.battery.getText().toString());
    }
}
