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

/** Job 3: the shutter in each mode. */
public class DVActShutterTest extends DVActTestBase {

    long files() {
        try (Stream<java.nio.file.Path> s = Files.walk(new File(folder.getRoot(), "sd").toPath())) {
            return s.filter(Files::isRegularFile).count();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void photoTakesAShotAndADelayedPhotoCountsDownFirst() {
        open(0);
        long before = files();
        await(() -> presenter.timerMode == 0 && presenter.shutterValue > 0);
        activity.findViewById(R.id.shut_button).performClick();
        await(() -> files() == before + 1);

        camera.put(SimulatedCamera.CAPTURE_DELAY, 5000);
        presenter.requestValue(16776978);
        await(() -> presenter.timerMode == 5000);
        activity.findViewById(R.id.shut_button).performClick();
        await(() -> activity.findViewById(R.id.ctv_show_delay_countdown).getVisibility() == View.VISIBLE);
        assertEquals(before + 1, files());
        await(() -> files() == before + 2);
    }

    @Test
    public void recordingModesStartAndStopWithTheRecordTimer() {
        int[][] modes = {{1, 0}, {2, 0}, {3, 0}, {5, 2}};
        for (int[] mode : modes) {
            camera.put(SimulatedCamera.WORK_MODE, mode[0] == 5 ? 3 : mode[0]);
            camera.put(SimulatedCamera.TIME_LAPSE_MODE, mode[1]);
            if (controller != null) {
                controller.pause().stop().destroy();
            }
            open(mode[0]);
            await(() -> app.config.AppConfig.getInstance().mode == mode[0]);
            long before = files();
            activity.findViewById(R.id.shut_button).performClick();
            await(() -> presenter.recording);
            int timer = mode[0] == 5 ? R.id.tv_dynamic_record_time : R.id.tv_show_record_time_text;
            await(() -> !((android.widget.TextView) activity.findViewById(timer)).getText().toString().isEmpty());
            activity.findViewById(R.id.shut_button).performClick();
            await(() -> !presenter.recording && files() > before);
            assertTrue("mode " + mode[0], files() > before);
        }
    }
}
