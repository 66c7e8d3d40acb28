/*
 * Drives a connected camera through CameraController and checks the effects on the simulated
 * camera. These include files in its card folder, its pan, standby and zoom state, and events
 * published once their kinds are registered. It also checks that requests the camera refuses
 * answer false.
 */
package com.telnevia.lib.vcam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telnevia.lib.vcam.control.CameraController;
import com.telnevia.lib.vcam.event.CameraEventIds;
import com.telnevia.lib.vcam.pancam.session.RemoteCameraSession;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

/** Camera control through CameraControllerImpl. */
public class ControllerTest extends VCamTestBase {
    private RemoteCameraSession session;
    private CameraController controller;
    private File card;

    @Before
    public void connect() {
        session = connectedCamera().getCameraSession();
        controller = session.getCameraController();
        // The simulated camera's card is the sd/DCIM folder under the temp folder.
        card = new File(folder.getRoot(), "sd/DCIM");
    }

    private String[] cardFiles() {
        // File.list returns null while the folder does not exist yet, which is read as an empty
        // card. Names are sorted so comparisons do not depend on listing order.
        String[] names = card.list();
        if (names == null) {
            return new String[0];
        }
        java.util.Arrays.sort(names);
        return names;
    }

    @Test
    public void shutterRecordTimeLapseAndViewControlsDriveTheCamera() throws Exception {
        assertTrue(controller.capturePhoto());
        // Each shot is awaited until its file lands and the camera is idle, before the next
        // command is sent.
        await(() -> cardFiles().length == 1 && !simulated.busy);
        assertTrue(controller.triggerCapturePhoto());
        await(() -> cardFiles().length == 2 && !simulated.busy);

        // Shoot-state events must be registered for onMovieRecordComplete to be published.
        session.registerEvent(CameraEventIds.SHOOT_STATE_CHANGED);
        assertTrue(session.getPeculiarPropertyClient().setCameraWorkMode(1));
        assertTrue(controller.startMovieRecord());
        assertTrue(session.getCameraState().isMovieRecording());
        // The sleeps give the recording and the time lapse some length. The 1200 ms covers more
        // than one interval of 1.
        Thread.sleep(300);
        assertTrue(controller.stopMovieRecord());
        assertEquals("onMovieRecordComplete", recorder.next("onMovieRecordComplete"));
        assertTrue(session.getPropertyClient().setTimeLapseInterval(1));
        assertTrue(controller.startTimeLapse());
        Thread.sleep(1200);
        assertTrue(controller.stopTimeLapse());
        assertEquals("onMovieRecordComplete", recorder.next("onMovieRecordComplete"));
        // In sorted order the card holds two photos, one time-lapse file and one video.
        assertArrayEquals(new String[] {"IMG_0001.JPG", "IMG_0002.JPG", "TLV_0001.AVI", "VID_0001.AVI"}, cardFiles());

        assertTrue(controller.changePreviewMode(1));
        assertEquals(1, controller.getCurrentPreviewMode());
        float zoom = session.getPropertyClient().getCurrentZoomRatio();
        assertTrue(controller.zoomIn());
        assertTrue(session.getPropertyClient().getCurrentZoomRatio() > zoom);
        assertTrue(controller.zoomOut());
        // Zooming in then out returns to the starting ratio, within 0.001.
        assertEquals(zoom, session.getPropertyClient().getCurrentZoomRatio(), 0.001f);
        assertTrue(controller.previewMove(1, 5));
        // A move of 5 shows up directly as the simulated camera's pan, and the reset returns it to
        // 0.
        assertEquals(5, simulated.panX);
        assertTrue(controller.resetPreviewMove());
        assertEquals(0, simulated.panX);
        assertTrue(controller.toStandbyMode());
        assertTrue(simulated.standby);

        assertTrue(controller.formatStorage());
        assertEquals(0, cardFiles().length);
    }

    @Test
    public void firmwareUpdateFlashesTheCamera() throws Exception {
        session.registerEvent(CameraEventIds.FIRMWARE_UPDATE_STATE_CHANGED);
        File firmware = folder.newFile("fw.bin");
        Files.write(firmware.toPath(), new byte[] {1, 2, 3});
        assertTrue(controller.updateFirmware(firmware.getPath()));
        // Two update events arrive in order: complete, then power off.
        assertEquals("onFirmwareUpdateComplete", recorder.next("onFirmwareUpdate"));
        assertEquals("onFirmwareUpdatePowerOff", recorder.next("onFirmwareUpdate"));
        // A path to a file that does not exist answers false.
        assertFalse(controller.updateFirmware(new File(folder.getRoot(), "missing.bin").getPath()));
    }

    @Test
    public void requestsTheCameraRefusesAnswerFalse() throws Exception {
        assertFalse(controller.stopMovieRecord());
        assertTrue(controller.startMovieRecord());
        // While recording, a capture, a second start and a format are each refused.
        assertFalse(controller.capturePhoto());
        assertFalse(controller.startMovieRecord());
        assertFalse(controller.formatStorage());
        assertTrue(controller.stopMovieRecord());
        // After recording stops, zoom out is refused, and an invalid preview mode leaves -1 as the
        // reported mode.
        assertFalse(controller.zoomOut());
        assertFalse(controller.changePreviewMode(-1));
        assertEquals(-1, controller.getCurrentPreviewMode());
    }
}
