package com.telnevia.jni.torlavex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Object tracking: TorlaVexImpl on the tracker stand-in. The selection goes through
 * authorize, whose licence check refuses; tracking then opens as the preview does after a passing
 * check, and follows the target across RGB preview frames.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TorlaVexTrackingTest {

    private static final int W = 160, H = 120;

    /** A dark frame with a 40 x 30 checkered target at (x, y), as packed R, G, B bytes. */
    private static byte[] frame(int x, int y) {
        byte[] rgb = new byte[W * H * 3];
        Arrays.fill(rgb, (byte) 30);
        for (int j = 0; j < 30; j++) {
            for (int i = 0; i < 40; i++) {
                byte v = (byte) ((i / 5 + j / 5) % 2 == 0 ? 230 : 120);
                int p = ((y + j) * W + x + i) * 3;
                rgb[p] = v;
                rgb[p + 1] = v;
                rgb[p + 2] = (byte) 200;
            }
        }
        return rgb;
    }

    @Test
    public void followsTheSelectedTargetAcrossFrames() throws Exception {
        BlockingQueue<String> events = new LinkedBlockingQueue<>();
        TorlaVexImpl tracker = TorlaVexImpl.getInstance();
        tracker.setTorlaVexListener(new TorlaVexImpl.TorlaVexListener() {
            public void authorizeBack(boolean success) { events.add("authorize " + success); }
            public void trackerStartBack(int trackerStart) { events.add("start " + trackerStart); }
            public void trackerUpdateBack(int width, int height, int[] result) {
                events.add("update " + width + "x" + height + " " + Arrays.toString(result));
            }
            public void trackerFailed(int errCode) { events.add("failed " + errCode); }
            public void trackerStop() { events.add("stop"); }
        });
        // the size and the selection come together, while the tracking thread is still busy
        CountDownLatch busy = new CountDownLatch(1);
        tracker.handler.post(() -> {
            try {
                busy.await();
            } catch (InterruptedException ignored) {
            }
        });
        tracker.setImageSize(W, H);
        tracker.authorize(RuntimeEnvironment.getApplication(), new RectF(0.25f, 0.25f, 0.5f, 0.5f));
        busy.countDown();
        assertEquals("authorize false", events.poll(10, TimeUnit.SECONDS));

        tracker.sendFrameBuffer(frame(40, 30));
        tracker.openTorlaVex();
        assertEquals("start 1", events.poll(10, TimeUnit.SECONDS));
        // only every second preview frame reaches the tracker
        tracker.sendFrameBuffer(frame(52, 38));
        tracker.sendFrameBuffer(frame(52, 38));
        assertEquals("update 160x120 [52, 38, 40, 30, 100]", events.poll(10, TimeUnit.SECONDS));
        tracker.sendFrameBuffer(frame(61, 30));
        tracker.sendFrameBuffer(frame(61, 30));
        String update = events.poll(10, TimeUnit.SECONDS);
        assertTrue(update, update.startsWith("update 160x120 [61, 30, 40, 30,"));

        tracker.closeTorlaVex();
        tracker.sendFrameBuffer(frame(70, 40));
        tracker.sendFrameBuffer(frame(70, 40));
        assertEquals(null, events.poll(300, TimeUnit.MILLISECONDS));
        tracker.destroy();
    }
}
