/*
 * Sets time-lapse options in mode 3 and reads them back from the simulated camera. The first test
 * taps the fourth item of the duration and interval rolls. The second picks a delay-video size
 * from its popup, turns motion-lapse on, adds two points with the footer, removes one and turns
 * motion-lapse off.
 */
package com.telnevia.feiyucam.view.cameramodule;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.view.cameramodule.dialog.DelayVideoSizePopview;
import com.telnevia.feiyucam.widgit.select.RollSelectView;

import org.junit.Test;

import camerasim.SimulatedCamera;

/** Time-lapse duration and interval, delay-video size, motion-lapse points. */
public class TimeLapseTest extends DVActTestBaseB {

    @Test
    public void durationAndIntervalRollsSetTheCamera() throws Exception {
        open(3);
        RollSelectView size = activity.findViewById(R.id.rsv_capture_time_size);
        RollSelectView interval = activity.findViewById(R.id.rsv_capture_time_interval);
        // Five and six items show the rolls are filled, and the layout that follows gives the
        // items the positions tapItem uses.
        await(() -> size.items.length == 5 && interval.items.length == 6);
        layout(activity.getWindow().getDecorView());
        // Index 3 is the fourth item, and in both rolls it sets the value 10.
        ModeRollTest.tapItem(size, 3);
        await(() -> prop(SimulatedCamera.TIME_LAPSE_DURATION) == 10);
        ModeRollTest.tapItem(interval, 3);
        await(() -> prop(SimulatedCamera.TIME_LAPSE_INTERVAL) == 10);
    }

    @Test
    public void delayVideoSizeAndMotionLapsePoints() throws Exception {
        open(3);
        click(R.id.but_delay_video_size);
        DelayVideoSizePopview sizes = (DelayVideoSizePopview) presenter.currentPopup;
        layout(sizes.popView);
        tap(sizes.recyclerView.getChildAt(0));
        // The first size row sets property 55098 and the presenter's exposure yaw to 0.
        await(() -> prop(55098) == 0 && presenter.exposureSettings.yaw == 0);

        // Motion-lapse on: points are added with the footer and the last one removed by a tap.
        click(R.id.switch_trajectory_delay);
        await(() -> prop(55051) == 1 && presenter.captureMode == 1);
        RecyclerView points = activity.findViewById(R.id.recycler_delay);
        for (int n = 1; n <= 2; n++) {
            // count is a final copy of n for the lambda.
            int count = n;
            // The view is laid out again each round, because adding a point changes the list's
            // children.
            layout(activity.getWindow().getDecorView());
            // The adapter's footer row holds the add button.
            tap(((ViewGroup) points.getChildAt(points.getChildCount() - 1)).getChildAt(0));
            await(() -> prop(55047) == count && presenter.trackDelayPoints.size() == count);
        }
        layout(activity.getWindow().getDecorView());
        // With two points and the footer, children 0 and 1 are points and 2 is the footer, so
        // child 1 is the last point.
        tap(points.getChildAt(1));
        await(() -> prop(55047) == 1 && presenter.trackDelayPoints.size() == 1);
        click(R.id.switch_trajectory_delay);
        await(() -> prop(55051) == 0 && presenter.captureMode == 0);
        // Turning motion-lapse off keeps the remaining point in the presenter.
        assertEquals(1, presenter.trackDelayPoints.size());
    }
}
