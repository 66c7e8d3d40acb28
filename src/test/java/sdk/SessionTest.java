/*
 * Checks opening and closing sessions against the simulated camera. The first test switches PTP/IP
 * on and off through the camera config and sees each change in the camera's ptpip flag. It then
 * prepares a camera session and a pancam session on CameraRig.TRANSPORT and destroys both, and a
 * destroyed session throws on use. The second test shows that only the camera's own address is
 * accepted, and that after shutdown a new session's sessionID is -1.
 */
package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import camerasim.SimulatedCamera;

import com.evsalor.control.customer.ICatchCameraConfig;
import com.evsalor.control.customer.ICatchCameraSession;
import com.evsalor.pancam.customer.ICatchPancamSession;
import com.evsalor.pancam.customer.type.ICatchGLColor;
import com.evsalor.pancam.customer.type.ICatchGLDisplayPPI;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;
import com.evsalor.reliant.customer.exception.IchTransportException;
import com.evsalor.reliant.customer.transport.ICatchINETTransport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Camera and pancam sessions, PTP/IP on and off. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionTest {
    @Rule
    public TemporaryFolder sdCard = new TemporaryFolder();
    /**
     * Kept so the test can read the simulated camera's ptpip flag after each config call.
     */
    private SimulatedCamera camera;

    @Before
    public void startCamera() {
        camera = SimulatedCamera.start(sdCard.getRoot());
    }

    @Test
    public void sessionsOpenOnTheTransportAndClose() throws Exception {
        ICatchCameraConfig config = ICatchCameraSession.getCameraConfig(CameraRig.TRANSPORT);
        assertTrue(config.enablePTPIP());
        assertTrue(camera.ptpip);
        assertTrue(config.disablePTPIP());
        assertFalse(camera.ptpip);

        ICatchCameraSession session = ICatchCameraSession.createSession();
        assertTrue(session.prepareSession(CameraRig.TRANSPORT));
        assertNotNull(session.getControlClient());
        assertNotNull(session.getPropertyClient());
        assertTrue(session.checkConnection());

        ICatchPancamSession pancam = ICatchPancamSession.createSession();
        assertTrue(pancam.prepareSession(CameraRig.TRANSPORT, ICatchGLColor.BLACK, new ICatchGLDisplayPPI(420, 420)));
        assertNotNull(pancam.getPreview());
        assertNotNull(pancam.getVideoPlayback());

        // The pancam session is destroyed first, then the camera session; afterwards
        // checkConnection returns false and a property call throws IchInvalidSessionException.
        assertTrue(pancam.destroySession());
        assertTrue(session.destroySession());
        assertFalse(session.checkConnection());
        try {
            session.getPropertyClient().getCurrentWhiteBalance();
            fail("a destroyed session still answers");
        } catch (IchInvalidSessionException expected) {
        }
    }

    @Test
    public void onlyTheCameraAddressAnswers() throws Exception {
        ICatchINETTransport elsewhere = new ICatchINETTransport("127.0.0.2");
        assertFalse(ICatchCameraSession.getCameraConfig(elsewhere).enablePTPIP());
        assertFalse(ICatchPancamSession.createSession().prepareSession(elsewhere, ICatchGLColor.BLACK, new ICatchGLDisplayPPI()));
        for (ICatchINETTransport transport : new ICatchINETTransport[] {elsewhere, null}) {
            try {
                ICatchCameraSession.createSession().prepareSession(transport);
                fail("prepared on " + transport);
            } catch (IchTransportException expected) {
            }
        }
        // Once the simulated camera is shut down, a newly created session has sessionID -1.
        SimulatedCamera.shutdown();
        assertEquals(-1, ICatchCameraSession.createSession().sessionID);
    }
}
