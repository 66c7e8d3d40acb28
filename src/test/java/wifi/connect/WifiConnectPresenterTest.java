/*
 * Checks the search-and-connect presenter. The Wi-Fi manager's scan results are set through
 * Robolectric, then a scan on the presenter's connector and a scan-results broadcast make the list
 * dialog show only the camera network. Message 1001 on the presenter's handler then runs the
 * connect until the page reports finished. setUp clears the static CameraSessionManager and gives
 * the new one the base class's sdk; tearDown stops it.
 */
package wifi.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.telnevia.lib.vcam.VCamTestBase;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;

import java.util.Arrays;

import app.camera.dispatch.CameraSessionManager;

/**
 * Search and connect: the scan shows the camera networks in the list dialog, and a
 * connect attempt (message 1001) joins the camera at the camera address, starts the session and
 * closes the page.
 */
public class WifiConnectPresenterTest extends VCamTestBase {
    /**
     * Records the two callbacks the test checks; the fields are volatile so the polling in await
     * sees writes made on another thread.
     */
    static final class Page implements ConnectView {
        volatile boolean finished;
        volatile boolean timedOut;

        @Override
        public void onPageFinished() {
            finished = true;
        }

        @Override
        public void onConnectTimeout() {
            timedOut = true;
        }

        @Override
        public void onUrlLoaded(String url) {
        }
    }

    @Before
    public void setUp() {
        // Cleared so that the manager used in this test does not come from an earlier one.
        CameraSessionManager.instance = null;
        // As MyApp does at start.
        CameraSessionManager.getInstance().sdk = sdk;
    }

    @After
    public void tearDown() {
        // Stopped after each test so a started session does not outlive it.
        CameraSessionManager.getInstance().stop();
    }

    @Test
    public void theScanListsTheCameraAndAnAttemptConnectsIt() {
        Application app = RuntimeEnvironment.getApplication();
        // Two networks are offered, and the dialog is expected to list only VCAM_1234, so HomeNet
        // must be filtered out.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("VCAM_1234", "02:00:00:00:00:01", "[WPA2-PSK-CCMP]", -40, 2412),
                ShadowScanResult.newInstance("HomeNet", "02:00:00:00:00:03", "[WPA2-PSK-CCMP]", -60, 5180)));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page page = new Page();
        WifiConnectPresenter presenter = new WifiConnectPresenter(activity, page);
        try {
            // As SearchConnectActivity starts it.
            presenter.ensureConnector();
            presenter.connector.startScan(5000, presenter::onScanResults);
            app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            // Running the main looper delivers the broadcast and the scan callback before the
            // dialog is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(presenter.dialog.dialog.isShowing());
            assertEquals(1, presenter.dialog.scanResults.size());
            assertEquals("VCAM_1234", presenter.dialog.scanResults.get(0).SSID);

            // await polls until page.finished is set. The session must then be started with
            // exactly one active camera, and no timeout may have been reported.
            presenter.handler.sendEmptyMessage(1001);
            await(() -> page.finished);
            assertTrue(CameraSessionManager.getInstance().isStarted());
            assertEquals(1, sdk.getCameraManager().getActiveCameras().size());
            assertFalse(page.timedOut);
        } finally {
            // The presenter is unregistered from the default EventBus even when an assertion
            // fails, so later tests do not deliver events to it.
            EventBus.getDefault().unregister(presenter);
        }
    }
}
