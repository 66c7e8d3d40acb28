/*
 * Starts a firmware update twice on a simulated camera: first through the camera assist's
 * updateFw, then by uploading the file to the card as /SPHOST_TMP.BRN. After each start the test
 * waits for events 97 and 98. The uploaded file does not stay on the card, and updateFw on a path
 * with no file behind it returns false.
 */
package sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import camerasim.SimulatedCamera;

import com.evsalor.control.customer.ICatchCameraSession;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/** Firmware upgrade, by the assist's updateFw and by uploading the firmware file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FirmwareTest {
    @Rule
    public TemporaryFolder sdCard = new TemporaryFolder();
    @Rule
    public TemporaryFolder phone = new TemporaryFolder();
    private ICatchCameraSession session;
    private final CameraRig.Events events = new CameraRig.Events();

    @Before
    public void connect() throws Exception {
        SimulatedCamera.start(sdCard.getRoot());
        session = CameraRig.cameraSession();
        session.getControlClient().addEventListener(97, events);
        session.getControlClient().addEventListener(98, events);
    }

    @Test
    public void firmwareFileStartsTheUpdate() throws Exception {
        File firmware = phone.newFile("1.2.0.BRN");
        Files.write(firmware.toPath(), new byte[] {1, 2, 3});
        // The assist is obtained for the same transport the session was prepared on.
        assertTrue(ICatchCameraSession.getCameraAssist(CameraRig.TRANSPORT).updateFw(session, firmware.getPath()));
        events.camera(97);
        events.camera(98);

        assertTrue(session.getPlaybackClient().uploadFile(firmware.getPath(), "/SPHOST_TMP.BRN"));
        events.camera(97);
        events.camera(98);
        // Anything still arriving in the next 200 ms is discarded, and the upload target is then
        // checked to be gone from the card root.
        events.drain(200);
        assertFalse(new File(sdCard.getRoot(), "SPHOST_TMP.BRN").exists());
        assertFalse(ICatchCameraSession.getCameraAssist(CameraRig.TRANSPORT).updateFw(session, phone.getRoot() + "/none.BRN"));
    }
}
