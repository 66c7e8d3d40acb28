/*
 * Drives HomePresenter with the connect event while a camera is already connected. It then checks
 * that a different camera replaced it, that property 20497 was written again, that the gimbal
 * channel opened, that the firmware version was stored in MMKV, and that the started session
 * answers from the new camera. The test subscribes itself to the default EventBus to collect
 * MessageEvent actions, and polls with await until the success action appears. tearDown
 * unregisters from the bus, stops any session that got an sdk and closes the gimbal server.
 */
package app.me.parser.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.telnevia.feiyucam.model.MessageEvent;
import com.telnevia.lib.vcam.VCamTestBase;
import com.telnevia.lib.vcam.pancam.VCamera;
import com.telnevia.lib.vcam.pancam.WifiCamera;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import app.camera.dispatch.CameraSessionManager;
import app.camera.home.HomePresenter;
import app.config.AppConfig;
import hosts.gimbal.GimbalServer;

/**
 * WiFi connect: the album's connect event reaches HomePresenter, whose CameraConnector
 * replaces the earlier camera with one at the camera address, sets its clock, opens the gimbal
 * channel and starts the session, then reports the connection to the screens.
 */
public class CameraConnectorTest extends VCamTestBase {
    private GimbalServer gimbal;
    /**
     * Copy-on-write because the bus may add actions on another thread while await reads the list
     * on the test thread.
     */
    private final List<String> actions = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        actions.add(event.action);
    }

    @Before
    public void setUp() throws Exception {
        MMKV.initialize(folder.newFolder("mmkv").getPath());
        // Cleared so getInstance builds a new session for this test instead of one kept from an
        // earlier test in the same JVM.
        CameraSessionManager.instance = null;
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        if (CameraSessionManager.getInstance().sdk != null) {
            CameraSessionManager.getInstance().stop();
        }
        if (gimbal != null) {
            gimbal.close();
        }
    }

    @Test
    public void theConnectEventConnectsTheCameraAndStartsTheSession() throws Exception {
        // A server at the camera address, for the connector's gimbal channel to open against.
        gimbal = new GimbalServer(AppConfig.getInstance().cameraAddress);
        WifiCamera earlier = connectedCamera();
        // Puts an old fixed value on the earlier camera, so the startsWith check below passes only
        // after the connector has written the property again.
        assertTrue(earlier.getCameraSession().getPropertyClient().setStringPropertyValue(20497, "20200101T000000"));
        HomePresenter presenter = new HomePresenter(RuntimeEnvironment.getApplication(), null);

        // Called directly rather than posted, so the presenter need not be registered on the bus.
        presenter.onMessageEvent(new MessageEvent("com.feiyu.vcam.actions_vcam_connected"));
        await(() -> actions.contains("actions_vcam_connected_success"));

        VCamera camera = sdk.getCameraManager().getFirstConnectedCamera();
        assertNotSame(earlier, camera);
        assertEquals(1, sdk.getCameraManager().getActiveCameras().size());
        // Locale.ENGLISH keeps the digits ASCII whatever the default locale is.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date());
        assertTrue(camera.getCameraSession().getPropertyClient().getCurrentStringPropertyValue(20497).startsWith(today));
        assertEquals("onGimbalCommChannelOpened", recorder.next("onGimbalCommChannel"));
        assertEquals(camera.getCameraSession().getCameraInfo().getCameraFirmwareVersion(),
                MMKV.defaultMMKV().decodeString("com.feiyu.vcam.vcam_pkg_version "));

        // The started session answers on its property thread from the new camera.
        CameraSessionManager session = CameraSessionManager.getInstance();
        assertTrue(session.isStarted());
        AtomicReference<Integer> mode = new AtomicReference<>();
        // The callback stores -1 while recording and otherwise the mode. The assertion below
        // compares that with property 55041, read straight from the new camera.
        session.propertyHandler.requestRecordingState((recording, cameraMode) -> mode.set(recording ? -1 : cameraMode));
        await(() -> mode.get() != null);
        assertEquals(Integer.valueOf(camera.getCameraSession().getPropertyClient().getCurrentPropertyValue(55041)), mode.get());
    }
}
