/*
 * Checks that the state client reports what the control client and the pancam preview started: the
 * movie-recording, time-lapse-video and streaming flags follow the calls that start and stop them.
 * A second test reads fixed identity strings from the info client and the MAC address from the
 * control client.
 */
package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import camerasim.SimulatedCamera;

import com.evsalor.control.customer.ICatchCameraInfo;
import com.evsalor.control.customer.ICatchCameraSession;
import com.evsalor.control.customer.ICatchCameraState;
import com.evsalor.pancam.customer.ICatchPancamSession;
import com.evsalor.reliant.customer.type.ICatchJPEGStreamParam;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Camera state and camera info, as the vcam CameraStateImpl and CameraInfoImpl read them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StateInfoTest {
    @Rule
    public TemporaryFolder sdCard = new TemporaryFolder();
    private ICatchCameraSession session;
    /**
     * Only set in the first test, where the preview is started through it.
     */
    private ICatchPancamSession pancam;

    @Before
    public void connect() throws Exception {
        SimulatedCamera.start(sdCard.getRoot());
        session = CameraRig.cameraSession();
    }

    @Test
    public void stateFollowsTheCamera() throws Exception {
        ICatchCameraState state = session.getStateClient();
        assertFalse(state.isMovieRecording());
        // startMovieRecord is expected to return a non-negative value and stopMovieRecord to
        // return 0, with the recording flag checked after each.
        assertTrue(session.getControlClient().startMovieRecord() >= 0);
        assertTrue(state.isMovieRecording());
        assertEquals(0, session.getControlClient().stopMovieRecord());
        assertFalse(state.isMovieRecording());

        // A time-lapse started here counts as video, not still.
        assertTrue(session.getControlClient().startTimeLapse());
        assertTrue(state.isTimeLapseVideoOn());
        assertFalse(state.isTimeLapseStillOn());
        assertTrue(session.getControlClient().stopTimeLapse());
        assertFalse(state.isTimeLapseVideoOn());

        // Streaming turns on only after the pancam preview has started, and starting the preview
        // does not make isMoviePlaying true.
        pancam = CameraRig.pancamSession();
        assertFalse(state.isStreaming());
        assertTrue(pancam.getPreview().start(new ICatchJPEGStreamParam(1280, 720, 30, 5000000), false));
        assertTrue(state.isStreaming());
        assertFalse(state.isMoviePlaying());
    }

    @Test
    public void infoNamesTheCamera() throws Exception {
        ICatchCameraInfo info = session.getInfoClient();
        assertEquals("1.0.0", info.getCameraFWVersion());
        assertEquals("SIMCAM 360", info.getCameraProductName());
        assertEquals("sim-1.0", info.getSDKVersion());
        assertEquals("02:00:5e:10:00:01", session.getControlClient().getMacAddress());
    }
}
