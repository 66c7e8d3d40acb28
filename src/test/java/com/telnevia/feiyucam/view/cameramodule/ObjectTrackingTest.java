package com.telnevia.feiyucam.view.cameramodule;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.telnevia.feiyucam.R;
import com.telnevia.jni.torlavex.TorlaVexImpl;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicBoolean;

import camera.state.PreviewController;

import com.telnevia.feiyucam.model.ObjTrackerFrameBean;

/** Object tracking and fast framing. */
// A sandbox of its own (instrumenting one more package gives a new class loader): the statics that
// the screens of earlier tests in a shared sandbox leave behind kept the tracker's pushes from this
// test's gimbal link.
@Config(instrumentedPackages = "torlavex")
public class ObjectTrackingTest extends DVActTestBaseB {
    private static final int W = 320, H = 240, SIDE = 40;

    private void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void aDraggedBoxMeetsTheTrackerLicenceCheck() throws Exception {
        open(0);
        click(R.id.but_face_recognition);
        touch(activity.otvObjectTracking, MotionEvent.ACTION_DOWN, 10, 10);
        touch(activity.otvObjectTracking, MotionEvent.ACTION_MOVE, 60, 60);
        touch(activity.otvObjectTracking, MotionEvent.ACTION_UP, 90, 90);
        // The check refuses: tracking stops and the button is dimmed.
        await(() -> !activity.butFaceRecognition.isClickable());
        assertFalse(TorlaVexImpl.getInstance().isObjTracking());
    }

    /** A grey frame with a white square at x, y. */
    private static byte[] frame(int x, int y) {
        byte[] rgb = new byte[W * H * 3];
        for (int j = 0; j < H; j++) {
            for (int i = 0; i < W; i++) {
                boolean in = i >= x && i < x + SIDE && j >= y && j < y + SIDE;
                for (int c = 0; c < 3; c++) {
                    rgb[(j * W + i) * 3 + c] = (byte) (in ? 255 : 60);
                }
            }
        }
        return rgb;
    }

    @Test
    public void behindTheCheckTheTrackerSteersTheGimbal() throws Exception {
        open(0);
        // The live preview stops, so only these frames reach the tracker.
        AtomicBoolean stopped = new AtomicBoolean();
        ((PreviewController) presenter.previewHost).requestStop(success -> stopped.set(true));
        await(stopped::get);
        TorlaVexImpl tracker = TorlaVexImpl.getInstance();
        tracker.setImageSize(W, H);
        tracker.sendFrameBuffer(frame(50, 100));
        ObjTrackerFrameBean box = new ObjTrackerFrameBean();
        box.setStartX(50);
        box.setStartY(100);
        box.setFrameW(SIDE);
        box.setFrameH(SIDE);
        tracker.handler.obtainMessage(tracker.HANDLER_SET_FRAME_BEAN, box).sendToTarget();
        // What a passing licence check reports.
        presenter.torlaVexListener.authorizeBack(true);
        await(tracker::isObjTracking);
        // The square moves right out of the centre: the tracker follows it and the gimbal turns.
        float course = gimbal.course;
        for (int x = 60; x <= 270; x += 10) {
            tracker.sendFrameBuffer(frame(x, 100));
            tracker.sendFrameBuffer(frame(x, 100));
        }
        await(() -> gimbal.joystickFrames > 0 && gimbal.course != course);
    }

    @Test
    public void aBoxUnderTwentyPixelsIsNotTracked() throws Exception {
        open(0);
        TorlaVexImpl tracker = TorlaVexImpl.getInstance();
        tracker.setImageSize(W, H);
        tracker.sendFrameBuffer(frame(50, 100));
        ObjTrackerFrameBean box = new ObjTrackerFrameBean();
        box.setStartX(50);
        box.setStartY(100);
        box.setFrameW(SIDE);
        box.setFrameH(10);
        tracker.handler.obtainMessage(tracker.HANDLER_SET_FRAME_BEAN, box).sendToTarget();
        activity.otvObjectTracking.getFrameLocation().set(10, 10, 50, 20);
        presenter.torlaVexListener.authorizeBack(true);
        // The tracker reports the failure and the screen clears the box.
        await(() -> activity.otvObjectTracking.getFrameLocation().isEmpty());
        assertFalse(tracker.isObjTracking());
    }

    @Test
    public void aTapSendsFastFraming() throws Exception {
        open(0);
        View view = activity.otvObjectTracking;
        touch(view, MotionEvent.ACTION_DOWN, 5, 5);
        touch(view, MotionEvent.ACTION_UP, 5, 5);
        // The gimbal turns towards the tapped point, up and left of the centre.
        await(() -> gimbal.received.stream().anyMatch(f -> f.contains("/115/")) && gimbal.courseTarget != null);
    }
}
