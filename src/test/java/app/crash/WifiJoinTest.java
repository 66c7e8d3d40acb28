/*
 * Gives Robolectric's wifi shadow a fixed scan list and runs the net.zennora scanner until its
 * callback fires. It checks that each named network comes out once, in first-seen order. It then
 * has the app.crash WifiConnector singleton save and join the camera network, checks the stored
 * configuration, and checks that a second join adds no entry.
 */
package app.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A scan reports the camera's network once, and the app joins it with its password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WifiJoinTest {

    @Test
    public void scanReportsCameraAndJoinsIt() {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        ShadowWifiManager shadowWifi = shadowOf(wifi);
        // Four results: the camera SSID twice with the same BSSID and different levels, one with
        // an empty SSID, and a home network. The expected output is the camera network, then the
        // home network.
        shadowWifi.setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("VCAM_1234", "02:00:00:00:00:01", "[WPA2-PSK-CCMP]", -40, 2412),
                ShadowScanResult.newInstance("", "02:00:00:00:00:02", "[ESS]", -50, 2437),
                ShadowScanResult.newInstance("HomeNet", "02:00:00:00:00:03", "[WPA2-PSK-CCMP]", -60, 5180),
                ShadowScanResult.newInstance("VCAM_1234", "02:00:00:00:00:01", "[WPA2-PSK-CCMP]", -45, 2412)));

        List<String> found = new ArrayList<>();
        net.zennora.WifiConnector scanner = new net.zennora.WifiConnector(app);
        scanner.startScan(5000, results -> {
            for (ScanResult result : results) {
                found.add(result.SSID);
            }
        });
        // The broadcast is queued on the main looper, and idling the looper delivers it, so the
        // callback runs before the assertion.
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("VCAM_1234", "HomeNet"), found);

        WifiConnector connector = WifiConnector.getInstance();
        // The singleton is given the application and this shadowed manager directly, so
        // connectWifi acts on the same WifiManager that the assertions read.
        WifiConnector.application = app;
        connector.wifiManager = wifi;
        assertTrue(connector.connectWifi("VCAM_1234", "12345678", 4));
        List<WifiConfiguration> saved = wifi.getConfiguredNetworks();
        assertEquals(1, saved.size());
        // The SSID and the key are stored wrapped in double quotes, the form WifiConfiguration
        // uses for text values.
        assertEquals("\"VCAM_1234\"", saved.get(0).SSID);
        assertEquals("\"12345678\"", saved.get(0).preSharedKey);
        assertTrue(saved.get(0).allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));

        // joining again reuses the saved network
        assertTrue(connector.connectWifi("VCAM_1234", "12345678", 4));
        assertEquals(1, wifi.getConfiguredNetworks().size());
    }
}
