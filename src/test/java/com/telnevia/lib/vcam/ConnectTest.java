/*
 * Starts from the SDK set up by VCamTestBase and follows a WiFi camera through creation,
 * connection, disconnection and destruction. Along the way it checks the camera's sessions, the
 * gimbal communicator and the events the shared observer registry publishes. It also covers a link
 * dropped from the camera side. Finally, it covers a join by network name with WiFi off, which
 * answers exactly once with no camera.
 */
package com.telnevia.lib.vcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.telnevia.lib.gimbal.Gimbal;
import com.telnevia.lib.vcam.exception.InstantiationException;
import com.telnevia.lib.vcam.pancam.CameraManager;
import com.telnevia.lib.vcam.pancam.VCamera;
import com.telnevia.lib.vcam.pancam.WifiCamera;
import com.telnevia.lib.vcam.pancam.impl.VCameraImpl;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/** The SDK as MyApp starts it; a WiFi camera created, connected, torn down. */
public class ConnectTest extends VCamTestBase {

    @Test
    public void initializeSetsUpTheManagerAndRegisteredObserversHearEvents() throws Exception {
        CameraManager manager = sdk.getCameraManager();
        assertNotNull(manager.getCameraFactory());
        // The SDK and the Gimbal singleton share one observer registry.
        assertSame(sdk.params.observable, Gimbal.Companion.getInstance().observable);
        // The local sessions reach the camera at the camera address setting.
        assertTrue(manager.getLocalCameraSession().create());
        assertEquals(0, manager.getLocalCameraSession().getFileOperation().getFileCount());
        // A second SDK built from a bare builder throws InstantiationException.
        assertThrows(InstantiationException.class, () -> VCamSDK.getBuilder().build());

        sdk.params.getPublisher().onSdCardFull("s1");
        assertEquals("onSdCardFull", recorder.next("onSdCard"));
        sdk.unregisterObserver(recorder);
        sdk.params.getPublisher().onSdCardFull("s1");
        // Once the recorder is unregistered, the second publish goes unheard, so only the first
        // call is on record.
        assertEquals(1, recorder.all.size());
    }

    @Test
    public void connectOpensSessionsAndPlugsTheGimbalThenDisconnectReleasesThem() throws Exception {
        WifiCamera camera = sdk.getCameraManager().getCameraFactory().createWifiCamera("127.0.0.1");
        // A camera counts as active as soon as it is created, before any connect.
        assertSame(camera, sdk.getCameraManager().getFirstActiveCamera());
        AtomicReference<Thread> callbackThread = new AtomicReference<>();
        // The callback records its thread only when the connection succeeded, so the main-looper
        // check below depends on a successful connect.
        camera.connect(ok -> callbackThread.set(ok ? Thread.currentThread() : null));
        await(() -> callbackThread.get() != null);
        assertSame(Looper.getMainLooper().getThread(), callbackThread.get());
        assertEquals(VCamera.STATE_CONNECTED, camera.getConnectionState());
        assertTrue(camera.getCameraSession().isCreated());
        assertTrue(camera.getPancamSession().isCreated());
        // The cast to VCameraImpl reaches the session field, to check that its property client is
        // set.
        assertNotNull(((VCameraImpl) camera).cameraSession.getPropertyClient());
        assertTrue(Gimbal.Companion.getInstance().isCommunicatorPlugged());
        assertSame(camera, sdk.getCameraManager().getFirstConnectedCamera());

        AtomicReference<Boolean> released = new AtomicReference<>();
        camera.disconnect(() -> released.set(true));
        await(() -> released.get() != null);
        assertEquals("onSdkReleased", recorder.next("onSdkReleased"));
        assertEquals(VCamera.STATE_DISCONNECTED, camera.getConnectionState());
        assertFalse(camera.getCameraSession().isCreated());
        assertFalse(camera.getPancamSession().isCreated());
        // Disconnect unplugs the gimbal communicator but does not touch the app's observer
        // registration.
        assertFalse(Gimbal.Companion.getInstance().isCommunicatorPlugged());
        // The app's observers outlive the gimbal communicator.
        assertTrue(sdk.isObserverRegistered(recorder));

        AtomicReference<Boolean> destroyed = new AtomicReference<>();
        camera.destroy(() -> destroyed.set(true));
        await(() -> destroyed.get() != null);
        // Destroy removes the camera from the manager, so no active camera remains.
        assertNull(sdk.getCameraManager().getFirstActiveCamera());
    }

    @Test
    public void aDisconnectFromTheCameraTearsTheConnectionDown() throws Exception {
        WifiCamera camera = connectedCamera();
        // The session id is read before the drop, because the session is torn down once the link
        // goes.
        String sessionId = camera.getCameraSession().getSessionId();
        simulated.dropLink();
        assertEquals("onDisconnected " + sessionId, recorder.next("onDisconnected"));
        assertEquals("onSdkReleased", recorder.next("onSdkReleased"));
        assertFalse(camera.getCameraSession().isCreated());
    }

    @Test
    public void joiningACameraByNameWithWifiOffAnswersNoCameraOnce() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        List<WifiCamera> answers = new CopyOnWriteArrayList<>();
        sdk.getCameraManager().getCameraFactory().createWifiCamera("SIMCAM_0001", "12345678", answers::add);
        // The first answer arrives before the scan timeout has been reached.
        await(() -> !answers.isEmpty());
        // Long past the scan's 10 s timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // After idling past the timeout, the list still holds exactly one null, so the timeout
        // adds no second answer.
        assertEquals(Collections.singletonList(null), answers);
    }
}
