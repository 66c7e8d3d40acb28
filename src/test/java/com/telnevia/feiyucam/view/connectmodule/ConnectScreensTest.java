/*
 * Tests the two ways of joining a camera's Wi-Fi: a scan list and a typed code. The first test
 * gives the shadow Wi-Fi manager two scan results, broadcasts that results are ready and idles the
 * main looper so the list fills. It then picks the camera and checks the saved network, the
 * finished screen and the started session. The second test types codes and checks which are saved
 * as networks.
 */
package com.telnevia.feiyucam.view.connectmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.view.settingmodule.SettingsTestBase;
import com.telnevia.lib.vcam.VCamSDK;
import com.telnevia.lib.vcam.pancam.WifiCamera;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;

import java.util.Arrays;
import java.util.List;

import app.camera.dispatch.CameraSessionManager;

public class ConnectScreensTest extends SettingsTestBase {
    /**
     * This is the application's Wi-Fi manager, so its shadow's scan results and saved networks are
     * the ones the screens use.
     */
    private final WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);

    @Test
    public void searchListsTheCamerasAndAPickJoinsAndConnects() {
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("VCAM_1234", "02:00:00:00:00:01", "[WPA2-PSK-CCMP]", -40, 2412),
                ShadowScanResult.newInstance("HomeNet", "02:00:00:00:00:03", "[WPA2-PSK-CCMP]", -60, 5180)));
        SearchConnectActivity activity = Robolectric.buildActivity(SearchConnectActivity.class).setup().get();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.presenter.dialog.dialog.findViewById(R.id.lv_wifi_list);
        // Of the two results only VCAM_1234 is listed, and HomeNet is left out.
        assertEquals(1, list.getAdapter().getCount());

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The SSID is saved in quotes, as WifiConfiguration expects for a text SSID.
        assertEquals("\"VCAM_1234\"", wifi.getConfiguredNetworks().get(0).SSID);
        await(activity::isFinishing);
        assertTrue(CameraSessionManager.getInstance().isStarted());
        // The connected camera's address is the loopback 127.0.0.1.
        assertEquals("127.0.0.1", ((WifiCamera) VCamSDK.getInstance().getCameraManager().getFirstConnectedCamera()).getIpAddress());
    }

    @Test
    public void wifiCodeJoinsItsCameraAndAMalformedCodeIsRefused() {
        WifiConnectAct activity = Robolectric.buildActivity(WifiConnectAct.class).setup().get();
        EditText code = activity.findViewById(R.id.edt_wifi_code);
        // The code "ab-1" is refused, so no network is saved.
        code.setText("ab-1");
        click(activity.findViewById(R.id.txt_more));
        assertTrue(wifi.getConfiguredNetworks().isEmpty());

        // The code " ab12 " yields the SSID VCAM_AB12, so the surrounding spaces are dropped and
        // the letters upper-cased.
        code.setText(" ab12 ");
        click(activity.findViewById(R.id.txt_more));
        List<WifiConfiguration> saved = wifi.getConfiguredNetworks();
        assertEquals("\"VCAM_AB12\"", saved.get(0).SSID);
        assertEquals("\"12345678\"", saved.get(0).preSharedKey);
    }
}
