/*
 * Runs the gimbal's move controllers against the test server and checks both the angles the server
 * ends at and the callbacks each controller makes. Moves records the callbacks in a thread-safe
 * list, so a test can wait for "finish" and then compare the whole order. The free move controller
 * is initialized first, which reads the reverse settings, and the single-move controller is
 * prepared before it moves.
 */
package com.telnevia.lib.gimbal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telnevia.lib.gimbal.data.TargetAngle;
import com.telnevia.lib.gimbal.entity.Axis;
import com.telnevia.lib.gimbal.extensions.joystick.AutoMoveController;
import com.telnevia.lib.gimbal.extensions.joystick.FreeMoveController;
import com.telnevia.lib.gimbal.extensions.joystick.SingleTimeMoveController;
import com.telnevia.lib.gimbal.extensions.joystick.impl.AutoMoveControllerImpl2;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/** The move controllers drive the stand-in's angles and report through their callbacks. */
public class GimbalControllersTest extends GimbalTestBase {

    /** Records the callbacks in order, "arrive COURSE 30" style for arrivals. */
    static final class Moves implements AutoMoveController.Callback, SingleTimeMoveController.Callback {
        /**
         * Callbacks arrive on the library's threads while the test reads this list.
         */
        final List<String> calls = new CopyOnWriteArrayList<>();
        /**
         * Only the last reported course is kept.
         */
        volatile int progress;

        @Override public void onStart() { calls.add("start"); }
        @Override public void onFinish() { calls.add("finish"); }
        @Override public void onCancel() { calls.add("cancel"); }
        @Override public void onError(int code, String msg) { calls.add("error " + code); }
        @Override public void onPrepared() { calls.add("prepared"); }
        @Override public void onProgress(int course, int pitch) { progress = course; }

        @Override
        public void onArrive(AutoMoveController controller, TargetAngle target) {
            calls.add("arrive " + target.getAxis() + " " + target.getAngle());
        }
    }

    @Test
    public void freeMoveFollowsTheReverseSettingsReadOnInitialize() {
        FreeMoveController controller = gimbal.getControllerFactory().getFreeMoveController(device);
        // Set before initialize, so that initialize reads the course as reversed.
        server.params.put("2/32/11", 1);   // course reversed (user param 11)
        AtomicReference<Boolean> ready = new AtomicReference<>();
        controller.initialize(ready::set);
        await(() -> ready.get() != null);
        assertTrue(ready.get());
        controller.move(true, 100, 50);
        await(() -> server.joystickFrames == 1);
        // 100 and 50 turn 1 and 0.5 degrees; the course is reversed and the pitch takes the
        // gimbal's opposite sign, giving -1 and -0.5.
        assertEquals(-1f, server.course, 0.01f);
        assertEquals(-0.5f, server.pitch, 0.01f);
        // reset sends a "2/51" payload whose first byte is 2.
        controller.reset();
        await(() -> server.payloads.containsKey("2/51"));
        assertEquals(2, server.payloads.get("2/51")[0]);
    }

    @Test
    public void autoMoveTurnsToEachTrackPointThroughTheSystemParameters() {
        AutoMoveController controller = gimbal.getControllerFactory().getAutoMoveController(device);
        Moves moves = new Moves();
        controller.setCallback(moves);
        controller.setTrackPoints(Arrays.asList(new TargetAngle(Axis.COURSE, 30, false), new TargetAngle(Axis.PITCH, 20, false)));
        controller.start();
        await(() -> moves.calls.contains("finish"));
        // The pitch target of 20 is reported on arrival as -20, and the server's pitch ends at
        // -20.
        assertEquals(Arrays.asList("start", "arrive COURSE 30", "arrive PITCH -20", "finish"), moves.calls);
        assertEquals(30f, server.course, 0.01f);
        assertEquals(-20f, server.pitch, 0.01f);
    }

    @Test
    public void autoMove2RotatesEachAxisAndArrivesOnTheGimbalsPush() {
        // Built directly on the device rather than through the controller factory.
        AutoMoveController controller = new AutoMoveControllerImpl2(device);
        Moves moves = new Moves();
        controller.setCallback(moves);
        controller.setTrackPoints(Arrays.asList(new TargetAngle(Axis.COURSE, -45, false), new TargetAngle(Axis.PITCH, 10, false)));
        controller.start();
        await(() -> moves.calls.contains("finish"));
        // This controller reports and sets the pitch of 10 as given, unlike the factory's auto
        // move above.
        assertEquals(Arrays.asList("start", "arrive COURSE -45", "arrive PITCH 10", "finish"), moves.calls);
        assertEquals(-45f, server.course, 0.01f);
        assertEquals(10f, server.pitch, 0.01f);
    }

    @Test
    public void singleTimeMoveTurnsByTheGivenAngleAndReportsProgress() {
        SingleTimeMoveController controller = gimbal.getControllerFactory().getSingleTimeMoveController(device);
        Moves moves = new Moves();
        controller.setCallback(moves);
        controller.prepare();
        // prepare has to finish, which onPrepared signals, before move is called.
        await(() -> moves.calls.contains("prepared"));
        controller.move(150, 20, 0);
        await(() -> moves.calls.contains("finish"));
        assertEquals(Arrays.asList("prepared", "start", "finish"), moves.calls);
        // The move reports a course progress of at least 17 and turns the server's course by at
        // least 17 degrees, while the pitch stays at 0.
        assertTrue(moves.progress >= 17);
        assertTrue(server.course >= 17f);
        assertEquals(0f, server.pitch, 0.01f);
    }
}
