/*
 * Registers camera event kinds on a connected session and checks which observer callbacks the
 * recorder hears. Card, capture, video and panorama events arrive when their kinds are registered,
 * and kinds that are not registered stay silent even while the camera acts.
 */
package com.telnevia.lib.vcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telnevia.lib.vcam.control.CameraController;
import com.telnevia.lib.vcam.event.CameraEventIds;
import com.telnevia.lib.vcam.pancam.WifiCamera;
import com.telnevia.lib.vcam.pancam.session.RemoteCameraSession;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

/** Camera events reach CameraEventObservers once their kind is registered on the session. */
public class EventsTest extends VCamTestBase {
    private RemoteCameraSession session;
    private CameraController controller;

    @Before
    public void connect() {
        WifiCamera camera = connectedCamera();
        session = camera.getCameraSession();
        controller = session.getCameraController();
    }

    @Test
    public void cardShotVideoAndPanoramaEventsReachObservers() throws Exception {
        // All three kinds are registered before any action, because events of an unregistered kind
        // are not published.
        session.registerEvent(CameraEventIds.SDCARD_STATE_CHANGED);
        session.registerEvent(CameraEventIds.SHOOT_STATE_CHANGED);
        session.registerEvent(CameraEventIds.VIDEO_STATE_CHANGED);

        simulated.ejectCard();
        assertEquals("onSdCardDetached", recorder.next("onSdCard"));
        simulated.insertCard();
        assertEquals("onSdCardAttached", recorder.next("onSdCard"));

        assertTrue(controller.capturePhoto());
        assertEquals("onCaptureStart", recorder.next("onCapture"));
        assertEquals("onCaptureComplete", recorder.next("onCapture"));

        assertTrue(session.getPeculiarPropertyClient().setCameraWorkMode(1));
        assertTrue(controller.startMovieRecord());
        assertEquals("onVideoOn", recorder.next("onVideo"));
        assertTrue(controller.stopMovieRecord());
        assertEquals("onVideoOff", recorder.next("onVideo"));
        assertEquals("onMovieRecordComplete", recorder.next("onMovieRecordComplete"));

        assertTrue(session.getPeculiarPropertyClient().setCameraWorkMode(4));
        assertTrue(session.getPeculiarPropertyClient().setPanoramaMode(1));
        assertTrue(controller.capturePhoto());
        // The panorama folder is named after image number 0002 because the earlier photo took
        // IMG_0001. All nine shot paths arrive in one event, joined by commas in shot order.
        assertEquals("onPanoramaComplete /DCIM/IMG_0002_S09/IMG_0002_S09_01.JPG,/DCIM/IMG_0002_S09/IMG_0002_S09_02.JPG,/DCIM/IMG_0002_S09/IMG_0002_S09_03.JPG,"
                        + "/DCIM/IMG_0002_S09/IMG_0002_S09_04.JPG,/DCIM/IMG_0002_S09/IMG_0002_S09_05.JPG,/DCIM/IMG_0002_S09/IMG_0002_S09_06.JPG,"
                        + "/DCIM/IMG_0002_S09/IMG_0002_S09_07.JPG,/DCIM/IMG_0002_S09/IMG_0002_S09_08.JPG,/DCIM/IMG_0002_S09/IMG_0002_S09_09.JPG",
                recorder.next("onPanoramaComplete"));
        // A custom event with id 58118 follows, carrying the last shot's path.
        assertEquals("onCustomEvent 58118 /DCIM/IMG_0002_S09/IMG_0002_S09_09.JPG", recorder.next("onCustomEvent"));
    }

    @Test
    public void kindsNotRegisteredStayQuiet() throws Exception {
        // File-added is always heard by the session, but published only with shoot state registered.
        assertTrue(controller.capturePhoto());
        // The wait ensures the capture has finished before any kind is registered, so its events
        // cannot leak into the record.
        await(() -> !simulated.busy && session.getFileOperation().getFileCount() == 1);
        session.registerEvent(CameraEventIds.VIDEO_STATE_CHANGED);
        assertTrue(session.getPeculiarPropertyClient().setCameraWorkMode(1));
        assertTrue(controller.startMovieRecord());
        assertEquals("onVideoOn", recorder.next("onVideo"));
        // This swaps kinds mid-recording, so the stop below publishes record complete through
        // shoot state but no onVideoOff.
        session.registerEvent(CameraEventIds.SHOOT_STATE_CHANGED);
        session.unregisterEvent(CameraEventIds.VIDEO_STATE_CHANGED);
        assertTrue(controller.stopMovieRecord());
        assertEquals("onMovieRecordComplete", recorder.next("onMovieRecordComplete"));
        // The full record holds only these two entries. The capture and video-off events were
        // therefore never published.
        assertEquals(Arrays.asList("onVideoOn", "onMovieRecordComplete"), recorder.all);
    }
}
