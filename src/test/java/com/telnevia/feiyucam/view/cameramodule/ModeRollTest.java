/*
 * Drives the mode roll with synthetic taps and checks that each selection reaches both the app
 * config and the simulated camera. After each tap the test waits for several things to settle
 * before the next tap: the new mode, something fed again after fed is cleared, the roll's
 * readiness, a clickable shutter and the roll's post-selection pause.
 */
package com.telnevia.feiyucam.view.cameramodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.widgit.select.RollSelectView;

import org.junit.Test;

import app.camera.dispatch.CameraSessionManager;
import app.config.AppConfig;
import app.widget.select.SelectStyle;
import camerasim.SimulatedCamera;

/** A tap on each mode of the roll switches the camera's mode and restarts the preview. */
public class ModeRollTest extends DVActTestBase {

    /**
     * Both events share one timestamp and the item's stored positionX and positionY, so the roll
     * sees a tap with no movement. Other tests lay the view out before calling this so that those
     * positions are set.
     */
    static void tapItem(RollSelectView roll, int index) {
        SelectStyle item = roll.itemInfos.get(index);
        long t = SystemClock.uptimeMillis();
        roll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, item.positionX, item.positionY, 0));
        roll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, item.positionX, item.positionY, 0));
    }

    @Test
    public void tappingEachModeSwitchesTheCameraAndRestartsThePreview() {
        // This is set before open so the simulated camera already holds this panorama type when
        // the screen reads it in mode 4.
        camera.put(SimulatedCamera.PANORAMA_MODE, 1);
        open(0);
        RollSelectView roll = activity.findViewById(R.id.rsv_select_device_model);
        await(() -> readyToShoot() && roll.getCanMove());
        // Every mode is visited once, ending on 0, so the screen finishes in the mode it was
        // opened in.
        for (int mode : new int[] {1, 2, 3, 4, 5, 0}) {
            tapItem(roll, mode);
            // fed is cleared after the tap, so only what is fed after this switch can satisfy the
            // wait below.
            fed.clear();
            // The roll takes no new touch for canMoveTime after a selection.
            await(() -> AppConfig.getInstance().mode == mode && !fed.isEmpty() && roll.getCanMove()
                    && presenter.shutterButton.isClickable()
                    && System.currentTimeMillis() - roll.lastSelectTime > roll.canMoveTime);
            // For modes 0 to 4 the camera's property 55041 equals the mode index. Mode 5 is not
            // checked against it.
            if (mode < 5) {
                assertEquals(mode, CameraSessionManager.getInstance().getPropertyClient().getCurrentPropertyValue(55041));
            }
            if (mode == 4) { // the third button shows the camera's panorama type (3x3), not time-lapse's icon
                assertEquals(R.drawable.ic_panorama_3_3, shadowOf(activity.thirdButton.getDrawable()).getCreatedFromResId());
            }
        }
    }
}
