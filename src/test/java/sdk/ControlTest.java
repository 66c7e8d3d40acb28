/*
 * Drives the control client against a simulated camera. It covers photo capture, movie recording
 * and time-lapse, zoom, pan, preview mode, standby, file protection and card formatting, plus the
 * codes and exceptions returned when recording commands are refused. Each test starts a fresh
 * simulated camera on an empty temporary card and registers one Events listener for five IDs
 * before giving any command. Because Events drops every event it passes over, the tests must wait
 * for events in the order they arrive. File numbering starts again at 0001 on every fresh card.
 */
package sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import camerasim.SimulatedCamera;

import com.evsalor.control.customer.ICatchCameraControl;
import com.evsalor.control.customer.ICatchCameraProperty;
import com.evsalor.control.customer.ICatchCameraSession;
import com.evsalor.control.customer.exception.IchCameraModeException;
import com.evsalor.reliant.customer.exception.IchPermissionDeniedException;
import com.evsalor.reliant.customer.type.ICatchFile;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Camera control, through ICatchCameraControl as the vcam CameraControllerImpl calls it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ControlTest {
    @Rule
    public TemporaryFolder sdCard = new TemporaryFolder();
    private SimulatedCamera camera;
    private ICatchCameraSession session;
    private ICatchCameraControl control;
    private final CameraRig.Events events = new CameraRig.Events();

    @Before
    public void connect() throws Exception {
        // The SimulatedCamera is kept so tests can read its panX, previewMode and standby fields
        // directly.
        camera = SimulatedCamera.start(sdCard.getRoot());
        session = CameraRig.cameraSession();
        control = session.getControlClient();
        // addEventListener returns true for each new ID.
        for (int id : new int[] {1, 33, 34, 35, 82}) {
            assertTrue(control.addEventListener(id, events));
        }
    }

    @Test
    public void captureWritesAJpegOfTheCurrentFrame() throws Exception {
        session.getPropertyClient().setImageSize("1920x1080");
        assertTrue(control.capturePhoto());
        // The waits follow arrival order: 82, then 35, then 1. Waiting for 1 first would throw
        // away the other two.
        events.camera(82);
        events.camera(35);
        ICatchFile file = events.camera(1).getFileValue1();
        // The first photo on a fresh card is /DCIM/IMG_0001.JPG, and its pixel size matches the
        // image size set above.
        assertEquals("/DCIM/IMG_0001.JPG", file.getFilePath());
        BufferedImage jpeg = ImageIO.read(new File(sdCard.getRoot(), "DCIM/IMG_0001.JPG"));
        assertEquals(1920, jpeg.getWidth());
        assertEquals(1080, jpeg.getHeight());

        // triggerCapturePhoto also writes a photo, numbered next as IMG_0002.JPG.
        assertTrue(control.triggerCapturePhoto());
        assertEquals("IMG_0002.JPG", events.camera(1).getFileValue1().getFileName());
    }

    @Test
    public void recordingAndTimeLapseAddVideos() throws Exception {
        ICatchCameraProperty property = session.getPropertyClient();
        assertTrue(property.setVideoSize("1280x720 30"));
        assertTrue(control.startMovieRecord() >= 0);
        events.camera(33);
        // While a movie is recording, capturePhoto throws IchCameraModeException instead of
        // returning false.
        try {
            control.capturePhoto();
            fail("captured while recording");
        } catch (IchCameraModeException expected) {
        }
        // Recording runs for 300 ms before stopping, and the AVI is later checked to be non-empty.
        Thread.sleep(300);
        assertEquals(0, control.stopMovieRecord());
        events.camera(34);
        ICatchFile video = events.camera(1).getFileValue1();
        assertEquals("VID_0001.AVI", video.getFileName());
        // The video has type 2 and a width of 1280, which follows the video size set above.
        assertEquals(2, video.getFileType());
        assertEquals(1280, video.getFileWidth());
        assertTrue(new File(sdCard.getRoot(), "DCIM/VID_0001.AVI").length() > 0);

        // Time-lapse is awaited on the same events, 33 and 34, but writes TLV_0001.AVI, which is
        // numbered separately from the VID files.
        assertTrue(control.startTimeLapse());
        events.camera(33);
        assertTrue(control.stopTimeLapse());
        events.camera(34);
        assertEquals("TLV_0001.AVI", events.camera(1).getFileValue1().getFileName());
    }

    @Test
    public void commandsChangeTheCamera() throws Exception {
        ICatchCameraProperty property = session.getPropertyClient();
        // zoomIn takes the ratio to 15. After one zoomOut, the second zoomOut returns false and
        // the ratio stays at 10.
        assertTrue(control.zoomIn());
        assertEquals(15, property.getCurrentZoomRatio());
        assertTrue(control.zoomOut());
        assertFalse(control.zoomOut());
        assertEquals(10, property.getCurrentZoomRatio());

        // pan(1, 20) sets panX to 20, and panReset brings it back to 0.
        assertTrue(control.pan(1, 20));
        assertEquals(20, camera.panX);
        assertTrue(control.panReset());
        assertEquals(0, camera.panX);
        assertTrue(control.changePreviewMode(2));
        assertEquals(2, camera.previewMode);
        assertTrue(control.toStandbyMode());
        assertTrue(camera.standby);

        assertTrue(control.capturePhoto());
        ICatchFile photo = events.camera(1).getFileValue1();
        // Once protection is set to 1, deleting the photo throws IchPermissionDeniedException.
        assertTrue(control.setFileProtection(photo, 1));
        try {
            session.getPlaybackClient().deleteFile(photo);
            fail("a protected file was deleted");
        } catch (IchPermissionDeniedException expected) {
        }
        // formatStorage returns 0 and empties the card folder, protected photo included, and the
        // file count drops to 0.
        assertEquals(0, control.formatStorage());
        assertArrayEquals(new String[0], sdCard.getRoot().list());
        assertEquals(0, session.getPlaybackClient().getFileCount());
    }

    @Test
    public void refusedRecordingCommandsGiveNegativeCodes() throws Exception {
        // Stopping with no recording gives -101, starting twice gives -100, and a valid stop gives
        // 0. A refused time-lapse stop throws an exception instead of returning a code.
        assertEquals(-101, control.stopMovieRecord());
        assertTrue(control.startMovieRecord() >= 0);
        assertEquals(-100, control.startMovieRecord());
        assertEquals(0, control.stopMovieRecord());
        try {
            control.stopTimeLapse();
            fail("stopped a time-lapse that never ran");
        } catch (IchCameraModeException expected) {
        }
    }
}
