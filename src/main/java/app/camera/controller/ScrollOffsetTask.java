/*
 * Runnable that shrinks the activity's layout scale by a dp offset and then relays out.
 */
package app.camera.controller;

import com.telnevia.feiyucam.view.cameramodule.DVAct;

import app.util.AppUtils;

public class ScrollOffsetTask implements Runnable {

    public final DVAct activity;
    public final int offset;

    public ScrollOffsetTask(DVAct activity, int offset) {
        this.activity = activity;
        this.offset = offset;
    }

    @Override
    public void run() {
        // The scale is 1 - offset / (9/16 of the screen width + 140dp), all in pixels. With
        // screenWidth 1600 and density 1, an offset of 50 gives 1 - 50 / (900 + 140) ≈ 0.952.
        int offsetPx = AppUtils.dp2px(activity, offset);
        int extraPx = AppUtils.dp2px(activity, 140);
        float dx = AppUtils.screenWidth * 9.0f / 16 + extraPx;

        activity.layoutHelper.scale = 1 - offsetPx * 1.0f / dx;
        activity.layoutHelper.relayout();
    }
}
