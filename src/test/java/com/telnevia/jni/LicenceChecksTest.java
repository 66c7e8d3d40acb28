/*
 * Checks that the panorama stitcher, the AI filter and the object tracker each refuse when their
 * licence check runs in a plain Robolectric application. Callbacks from the stitcher and the
 * tracker go onto one blocking queue, and the test polls it with timeouts, so each assertion waits
 * for the next event in the order it arrived.
 */
package com.telnevia.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.graphics.RectF;

import com.telnevia.edit.AiEffectImpl;
import com.telnevia.edit.ImageAugmentation;
import com.telnevia.jni.panorama.PanoramaImpl;
import com.telnevia.jni.torlavex.TorlaVexImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The licence checks of the panorama stitcher, the AI filter and the tracker refuse. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LicenceChecksTest {

    @Test
    public void panoramaAiAndTrackerChecksRefuse() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Callbacks can arrive on other threads, and the blocking queue lets the test wait for
        // them with a timeout.
        BlockingQueue<String> events = new LinkedBlockingQueue<>();

        // Removing any earlier output first means the later check shows that the refused run wrote
        // no file.
        new File(PanoramaImpl.panoTempPath).delete();
        PanoramaImpl.init(app).setPanoCallback(new PanoramaImpl.PanoCallback() {
            public void success() { events.add("pano success"); }
            public void progressBarChange(int progress) { events.add("pano progress"); }
            public void failed() { events.add("pano failed"); }
        }).beginPano(Arrays.asList("1.JPG", "2.JPG", "3.JPG", "4.JPG"));
        // The first event must be the failure, with no progress or success reported before it.
        assertEquals("pano failed", events.poll(10, TimeUnit.SECONDS));
        assertFalse(new File(PanoramaImpl.panoTempPath).exists());

        // The AI filter gives its answer as a return value rather than through a callback.
        assertFalse(ImageAugmentation.authorize(app, AiEffectImpl.AI_KEY));

        TorlaVexImpl tracker = TorlaVexImpl.getInstance();
        tracker.setTorlaVexListener(new TorlaVexImpl.TorlaVexListener() {
            public void authorizeBack(boolean success) { events.add("track authorize " + success); }
            public void trackerStartBack(int trackerStart) { events.add("track start"); }
            public void trackerUpdateBack(int width, int height, int[] result) { events.add("track update"); }
            public void trackerFailed(int errCode) { events.add("track failed"); }
            public void trackerStop() { events.add("track stop"); }
        });
        // The refusal comes back through authorizeBack with false.
        tracker.authorize(app, new RectF(0.1f, 0.1f, 0.5f, 0.5f));
        assertEquals("track authorize false", events.poll(10, TimeUnit.SECONDS));
        tracker.destroy();
        // After destroy, no further callback may arrive within 200 ms.
        assertEquals(null, events.poll(200, TimeUnit.MILLISECONDS));
    }
}
