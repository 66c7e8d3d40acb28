/*
 * Checks listener registration on the control client. Camera listeners and custom listeners each
 * receive their events until they are removed, and adding or removing the same listener twice for
 * one ID throws. Each test starts its own simulated camera on an empty temporary card. In the
 * panorama test, two property values are set before capturing; after that, one capture delivers
 * nine numbered files on event 1 and a single custom event 58118 carrying the last file's path.
 */
package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import camerasim.SimulatedCamera;

import com.evsalor.control.customer.ICatchCameraControl;
import com.evsalor.control.customer.ICatchCameraSession;
import com.evsalor.control.customer.type.ICatchCamEvent;
import com.evsalor.reliant.customer.exception.IchListenerExistsException;
import com.evsalor.reliant.customer.exception.IchListenerNotExistsException;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Camera and custom events, added and removed the way the vcam CameraEventManager and
 * CustomCameraEventManager do it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventTest {
    @Rule
    public TemporaryFolder sdCard = new TemporaryFolder();
    private ICatchCameraSession session;
    private ICatchCameraControl control;

    @Before
    public void connect() throws Exception {
        SimulatedCamera.start(sdCard.getRoot());
        session = CameraRig.cameraSession();
        control = session.getControlClient();
    }

    @Test
    public void panoramaShotsReachCameraAndCustomListenersUntilRemoved() throws Exception {
        CameraRig.Events camera = new CameraRig.Events();
        CameraRig.Events custom = new CameraRig.Events();
        assertTrue(control.addEventListener(1, camera));
        assertTrue(control.addCustomEventListener(58118, custom));
        // With these two property values set, one capturePhoto yields the nine files the loop
        // below expects.
        session.getPropertyClient().setPropertyValue(55041, 4);
        session.getPropertyClient().setPropertyValue(55050, 1);

        assertTrue(control.capturePhoto());
        // The file events come in shot order, from IMG_0001_S09_01.JPG to IMG_0001_S09_09.JPG.
        // %02d pads the shot number to two digits.
        for (int shot = 1; shot <= 9; shot++) {
            assertEquals(String.format("IMG_0001_S09_%02d.JPG", shot), camera.camera(1).getFileValue1().getFileName());
        }
        // The custom event carries the path of the ninth shot and the count 9, and property 55305
        // reads back the same path.
        ICatchCamEvent done = custom.camera(58118);
        assertEquals("/DCIM/IMG_0001_S09/IMG_0001_S09_09.JPG", done.getStringValue1());
        assertEquals(9, done.getIntValue1());
        assertEquals(done.getStringValue1(), session.getPropertyClient().getCurrentStringPropertyValue(55305));

        assertTrue(control.delEventListener(1, camera));
        assertTrue(control.delCustomEventListener(58118, custom));
        assertTrue(control.capturePhoto());
        // After both listeners are removed, a new capture reaches neither of them. The 500 ms
        // sleep in camera.drain also covers custom, so drain(0) on custom only counts what is
        // already there.
        assertEquals(0, camera.drain(500) + custom.drain(0));
    }

    @Test
    public void aListenerIsAddedAndRemovedOncePerEvent() throws Exception {
        CameraRig.Events events = new CameraRig.Events();
        assertTrue(control.addEventListener(33, events));
        assertTrue(control.addEventListener(34, events));
        try {
            // A second add for the same ID throws IchListenerExistsException instead of returning
            // false.
            control.addEventListener(33, events);
            fail("added twice");
        } catch (IchListenerExistsException expected) {
        }
        assertTrue(control.delEventListener(33, events));
        try {
            control.delEventListener(33, events);
            fail("removed twice");
        } catch (IchListenerNotExistsException expected) {
        }
        // The listener is still registered for 34 after being removed from 33, so camera(34) finds
        // the stop event.
        control.startMovieRecord();
        control.stopMovieRecord();
        assertEquals(34, events.camera(34).getEventID());
    }
}
