/*
 * Connects from the album tab's button while the phone is on the camera's WiFi. It checks that the
 * session starts, that the gimbal channel opens and that the shown WiFi names the camera. It also
 * checks that a property read from the camera starts with today's date although the simulated
 * camera clock is set 400 days back. It then moves the phone to another network and checks that
 * the session stops no earlier than 3 s after the change and that the not-connected layout shows.
 */
package com.telnevia.feiyucam.view.mainmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import com.telnevia.feiyucam.R;
import com.telnevia.lib.vcam.VCamSDK;
import com.telnevia.lib.vcam.VCamTestBase;
import com.telnevia.lib.vcam.pancam.VCamera;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.camera.dispatch.CameraSessionManager;
import camerasim.SimulatedCamera;

/** Camera connect from the album tab's connect button on the camera's WiFi. */
public class AlbumConnectTest extends AlbumTestBase {

    @Test
    public void connectButtonConnectsTheCameraAndWifiLostFor3sDisconnectsIt() throws Exception {
        // The private clock offset of the simulated camera is set 400 days back, so a value
        // starting with today's date cannot come from the camera's own clock.
        Field offset = SimulatedCamera.class.getDeclaredField("clockOffsetMillis");
        offset.setAccessible(true);
        offset.setLong(camera, -400 * DAY);
        VCamTestBase.Recorder recorder = new VCamTestBase.Recorder();
        // Registered before connect() so the recorder sees the callbacks the connection raises.
        VCamSDK.getInstance().registerObserver(recorder);

        connect();

        assertTrue(CameraSessionManager.getInstance().isStarted());
        VCamera connected = VCamSDK.getInstance().getCameraManager().getFirstConnectedCamera();
        String today = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date());
        assertTrue(connected.getCameraSession().getPropertyClient().getCurrentStringPropertyValue(20497).startsWith(today));
        // The gimbal callback recorded must be the channel opening, not a close.
        assertEquals("onGimbalCommChannelOpened", recorder.next("onGimbalCommChannel"));
        assertTrue(((android.widget.TextView) main.findViewById(R.id.tv_show_current_wifi)).getText().toString().contains("VCAM_1234"));

        // the phone joins another network: the camera's WiFi is lost
        WifiManager wifi = (WifiManager) main.getSystemService(Context.WIFI_SERVICE);
        WifiInfo home = ShadowWifiInfo.newInstance();
        shadowOf(home).setSSID("HomeNet");
        shadowOf(home).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(home);
        // Taken just before the broadcast, so the check below shows the disconnect waited at least
        // 3000 ms after the WiFi change.
        long lost = System.currentTimeMillis();
        // The broadcast reports a connected WiFi, but the connection info now names HomeNet
        // instead of the camera's network.
        main.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)));
        await(() -> !CameraSessionManager.getInstance().isStarted());
        assertTrue(System.currentTimeMillis() - lost >= 3000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.relative_no_connect_layout).getVisibility());
    }
}
