/*
 * Puts the camera screen into the senior settings mode and then switches between the two exposure
 * sub-modes. It picks ISO, shutter and EV on the ruler popup and checks both the camera property
 * and the label shown. pick opens the popup for a button, lays it out so the ruler items get
 * positions, touches one item and returns that item's text.
 */
package com.telnevia.feiyucam.view.cameramodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.view.cameramodule.dialog.MoreSettingPopView;
import com.telnevia.feiyucam.view.cameramodule.dialog.VideoIsoEvPopView;
import com.telnevia.feiyucam.widgit.ruler.RulerView;

import org.junit.Test;

import app.widget.config.TrackingConfig;

/** Manual exposure, M and auto, with ISO, EV and shutter picked on the ruler. */
public class ManualExposureTest extends DVActTestBaseB {

    /** Taps the ruler's item, as a finger does: down, a still move, up. */
    private String pick(int button, int index) {
        click(button);
        VideoIsoEvPopView popup = (VideoIsoEvPopView) presenter.currentPopup;
        assertTrue(popup.isShowing());
        // Without this layout pass the ruler items would have no centres to touch.
        layout(popup.getContentView());
        RulerView ruler = popup.rvSettingIsoEv;
        TrackingConfig item = ruler.items.get(index);
        long t = SystemClock.uptimeMillis();
        // Down, move and up all land on the item's centre, so the ruler sees a tap and not a drag.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, action, item.centerX, item.centerY, 0));
        }
        // The popup is dismissed so that the next button click opens its own popup.
        popup.dismiss();
        return item.text;
    }

    @Test
    public void manualAndAutoExposureSetTheCamera() throws Exception {
        open(0);
        // The senior settings mode shows the exposure controls.
        click(R.id.more_button);
        MoreSettingPopView more = (MoreSettingPopView) presenter.currentPopup;
        // Senior mode sets shootMode 1 and property 55065 to 1, after which the mode switch
        // becomes visible.
        tap(more.getContentView().findViewById(R.id.tv_model_setting_senior));
        await(() -> presenter.shootMode == 1 && prop(55065) == 1);
        more.dismiss();
        assertEquals(View.VISIBLE, activity.modeSwitch.getVisibility());

        // The first switch gives subMode 2, where EV is locked and ISO and shutter can be picked.
        // The ruler index becomes the property value, so index 3 sets 55060 to 3.
        click(R.id.mode_switch);
        await(() -> presenter.subMode == 2 && prop(55066) == 2);
        assertFalse(activity.ev.isClickable());
        String iso = pick(R.id.iso, 3);
        await(() -> prop(55060) == 3);
        assertEquals(iso, activity.iso.getText().toString());
        String shutter = pick(R.id.exp, 2);
        await(() -> prop(55061) == 2);
        assertEquals(shutter, activity.exp.getText().toString());

        // The second switch gives subMode 3, where ISO reads "auto" and is locked while EV can be
        // picked.
        click(R.id.mode_switch);
        await(() -> presenter.subMode == 3 && prop(55066) == 3);
        assertEquals("auto", activity.iso.getText().toString());
        assertFalse(activity.iso.isClickable());
        String ev = pick(R.id.ev, 4);
        await(() -> prop(55058) == 4);
        assertEquals(ev, activity.ev.getText().toString());
    }
}
