/*
 * Checks the third button's choice popup in four modes, and the video size roll in mode 1. pick
 * opens the popup under the third button, lays it out and taps a row by position. switchTo applies
 * a mode and waits until the centre button is clickable before the next step. Each choice is
 * checked both on the camera property and on the presenter's field.
 */
package com.telnevia.feiyucam.view.cameramodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.view.cameramodule.dialog.DelayPopview;
import com.telnevia.feiyucam.view.cameramodule.dialog.VideoResRatioPopView2;
import com.telnevia.feiyucam.widgit.select.RollSelectView;

import org.junit.Test;

import app.config.AppConfig;
import camerasim.SimulatedCamera;

/** The mode's third button and what each choice sets on the camera. */
public class ThirdButtonTest extends DVActTestBaseB {

    /** Opens the mode's choices under the third button and picks the one at the position. */
    private void pick(int position) {
        click(R.id.third_button);
        DelayPopview popview = (DelayPopview) presenter.currentPopup;
        // A RecyclerView adds its child rows only during layout, so without this getChildAt would
        // find no row.
        layout(popview.popView);
        tap(popview.recyclerView.getChildAt(position));
    }

    private void switchTo(int mode) {
        presenter.applyMode(mode);
        await(() -> AppConfig.getInstance().mode == mode && activity.centerButton.isClickable());
    }

    @Test
    public void eachModesChoiceSetsTheCamera() throws Exception {
        open(0);
        pick(1);
        // In mode 0 the second row gives a capture delay of 3000.
        await(() -> prop(SimulatedCamera.CAPTURE_DELAY) == 3000 && presenter.timerMode == 3000);
        switchTo(2);
        pick(2);
        await(() -> prop(55052) == 2 && presenter.slowMotionMode == 2);
        switchTo(4);
        pick(1);
        await(() -> prop(SimulatedCamera.PANORAMA_MODE) == 1 && presenter.panoramaType == 1);
        switchTo(5);
        pick(3);
        // In mode 5 the fourth row gives 15.
        await(() -> prop(55078) == 15 && presenter.imageFormat == 15);
    }

    @Test
    public void videoSizeIsSetWhenItsPopupCloses() throws Exception {
        open(1);
        click(R.id.third_button);
        VideoResRatioPopView2 popView = (VideoResRatioPopView2) presenter.currentPopup;
        RollSelectView sizes = popView.tvVideoResTextValue;
        // Waiting for more than one size ensures the list is filled before it is searched for 4K.
        await(() -> sizes.items.length > 1);
        int k = java.util.Arrays.asList(sizes.items).indexOf("4K");
        assertTrue(k >= 0);
        layout(popView.getContentView());
        ModeRollTest.tapItem(sizes, k);
        // The size is sent only when the popup closes, so the dismiss comes before the wait.
        popView.dismiss();
        // 4K is recognised by a camera video size starting with 3840.
        await(() -> camera().getCurrentVideoSize().startsWith("3840") && activity.centerButton.isClickable());
        assertEquals(1, AppConfig.getInstance().mode);
    }
}
