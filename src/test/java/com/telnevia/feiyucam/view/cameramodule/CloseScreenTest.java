/*
 * Checks three ways the camera screen closes, using the base setup that opens DVAct against the
 * gimbal server in mode 0. The ways are the home button, the back key while the more-settings
 * popup is open, and the popup that appears after the camera link drops. The first two tests wait
 * for isFinishing, while the disconnect popup's confirm button finishes the screen within the tap.
 */
package com.telnevia.feiyucam.view.cameramodule;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.view.cameramodule.dialog.DisConnectPopView;
import com.telnevia.feiyucam.view.cameramodule.dialog.MoreSettingPopView;

import org.junit.Test;

/** Home and back close the camera screen; a camera disconnect says so, then closes it. */
public class CloseScreenTest extends DVActTestBaseB {

    @Test
    public void homeClosesTheScreen() throws Exception {
        open(0);
        click(R.id.home_button);
        await(activity::isFinishing);
    }

    @Test
    public void backClosesAnOpenPopupAndTheScreen() throws Exception {
        open(0);
        click(R.id.more_button);
        MoreSettingPopView popup = (MoreSettingPopView) presenter.currentPopup;
        // A single back key press both dismisses the open popup and starts closing the screen.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(popup.isShowing());
        await(activity::isFinishing);
    }

    @Test
    public void aDisconnectShowsThePopupThatCloses() throws Exception {
        open(0);
        // After the link drops, the presenter replaces its current popup with the disconnect
        // popup, so the wait checks both the popup's type and whether it is showing.
        camera.dropLink();
        await(() -> presenter.currentPopup instanceof DisConnectPopView
                && ((DisConnectPopView) presenter.currentPopup).isShowing());
        DisConnectPopView popup = (DisConnectPopView) presenter.currentPopup;
        // tap() idles the looper, so the screen is already finishing when the assertion runs.
        tap(popup.contentView.findViewById(R.id.but_disconnect_confirm));
        assertTrue(activity.isFinishing());
    }
}
