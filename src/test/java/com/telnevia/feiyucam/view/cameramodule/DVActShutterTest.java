/*
 * Presses the shutter in photo, delayed-photo and recording modes and judges each press by the
 * number of regular files under the temporary folder's "sd" directory. Each test first waits until
 * the preview decoder has been fed frames and the shutter is clickable. A press counts as a
 * success only when that file count grows.
 */
package com.telnevia.feiyucam.view.cameramodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.telnevia.feiyucam.R;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.stream.Stream;

import camerasim.SimulatedCamera;

/** The shutter in each mode. */
public class DVActShutterTest extends DVActTestBase {

    /**
     * The walk covers every subfolder, so files anywhere in the tree count. An I/O error fails the
     * test as an assertion error.
     */
    long files() {
        try (Stream<java.nio.file.Path> s = Files.walk(new File(folder.getRoot(), "sd").toPath())) {
            return s.filter(Files::isRegularFile).count();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void photoTakesAShot() {
        open(0);
        long before = files();
        // The click waits until the presenter reads a zero timer and a positive shutter value, and
        // until the preview is running.
        await(() -> presenter.timerMode == 0 && presenter.shutterValue > 0 && readyToShoot());
        activity.findViewById(R.id.shut_button).performClick();
        await(() -> files() == before + 1);
    }

    @Test
    public void aDelayedPhotoCountsDownFirst() {
        // A capture delay of 5000 put on the simulated camera appears as timerMode 5000 and a
        // visible countdown. No new file appears until the countdown ends.
        camera.put(SimulatedCamera.CAPTURE_DELAY, 5000);
        open(0);
        long before = files();
        await(() -> presenter.timerMode == 5000 && presenter.shutterValue > 0 && readyToShoot());
        activity.findViewById(R.id.shut_button).performClick();
        await(() -> activity.findViewById(R.id.ctv_show_delay_countdown).getVisibility() == View.VISIBLE);
        assertEquals(before, files());
        await(() -> files() == before + 1);
    }

    @Test
    public void recordingModesStartAndStopWithTheRecordTimer() {
        open(0);
        await(() -> readyToShoot());
        for (int mode : new int[] {1, 2, 3, 5}) {
            // Clearing the fed frames makes readyToShoot wait for fresh preview frames after each
            // mode change.
            fed.clear();
            presenter.applyMode(mode);
            await(() -> app.config.AppConfig.getInstance().mode == mode && readyToShoot());
            long before = files();
            activity.findViewById(R.id.shut_button).performClick();
            await(() -> presenter.recording);
            // Mode 5 shows its time in its own text view, and the other modes share one.
            int timer = mode == 5 ? R.id.tv_dynamic_record_time : R.id.tv_show_record_time_text;
            // the timer counts the camera's recording time (time-lapse shows its own)
            await(() -> mode == 3 || !"00:00:00".equals(((android.widget.TextView) activity.findViewById(timer)).getText().toString()));
            activity.findViewById(R.id.shut_button).performClick();
            // The wait covers both the stop and the new file. The mode in the assertion message
            // names which pass failed.
            await(() -> !presenter.recording && files() > before);
            assertTrue("mode " + mode, files() > before);
        }
    }
}
