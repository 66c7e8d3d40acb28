/*
 * Handles Wi‑Fi broadcasts and hands the follow-up work to the shared ThreadPool executor. When
 * Wi‑Fi is switched off, it queues a DisconnectCheckTask and destroys the first connected camera.
 * When the network reports CONNECTED, it reads the connection info from WifiConnector and queues a
 * DisconnectCheckTask. It then queues a CurrentWifiTask with the SSID if the supplicant state is
 * COMPLETED. It queues a CancelTask if the SSID fails AppUtils.isAppFileName or if there is no
 * connection info. Each task receives this receiver.
 */
package com.telnevia.feiyucam.view.connectmodule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.telnevia.lib.vcam.VCamSDK;
import com.telnevia.lib.vcam.pancam.VCamera;
import com.google.gson.Gson;

import app.util.executor.ThreadPool;
import wifi.connect.CancelTask;
import wifi.connect.CurrentWifiTask;
import wifi.connect.DisconnectCheckTask;
import app.crash.WifiConnector;
import app.util.AppUtils;

/**
 * 监听wifi状态变化广播
 */
public class WifiBroadcast extends BroadcastReceiver {
    public static WifiBroadcast instance;
    public final String className = WifiBroadcast.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // The extra is -1 when the intent does not carry it, such as for a network-state
        // broadcast.
        int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
            // Only the disabled state acts; enabling, enabled and disabling are ignored.
            if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                //已关闭
                ThreadPool.getInstance().executor.execute(new DisconnectCheckTask(this));
                // 断开连接时，先断开下位机通信
                VCamera firstConnectedCamera = VCamSDK.getInstance().getCameraManager().getFirstConnectedCamera();
                // No camera may be connected, in which case there is nothing to destroy.
                if (firstConnectedCamera != null) {
                    firstConnectedCamera.destroy();
                }
            }
        }

        // A separate check rather than an else; an intent has one action, so at most one of the
        // two blocks does work.
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (networkInfo != null) {
                NetworkInfo.State state = networkInfo.getState();
                // Connecting, disconnected and other states fall through without any action.
                boolean isConnected = state == NetworkInfo.State.CONNECTED;
                if (isConnected) {
                    //当前连接的wifi的SSID
                    String currentSSID;
                    // getConnectionInfo is called again on each use below, so each call reads the
                    // state at that moment.
                    if (WifiConnector.getInstance().getConnectionInfo() != null) {
                        currentSSID = WifiConnector.getInstance().getConnectionInfo().getSSID();
                        app.util2.AppUtils.startBuilder("连接到网络 = ").append(WifiConnector.getInstance().getConnectionInfo()).toString();

                        ThreadPool.getInstance().executor.execute(new DisconnectCheckTask(this));
                        // The SSID task is queued only once the supplicant reports COMPLETED; the
                        // disconnect check above runs regardless.
                        if (WifiConnector.getInstance().getConnectionInfo().getSupplicantState() != null
                                && WifiConnector.getInstance().getConnectionInfo().getSupplicantState() == SupplicantState.COMPLETED) {
                            String ssId = WifiConnector.getInstance().getConnectionInfo().getSSID();
                            ThreadPool.getInstance().executor.execute(new CurrentWifiTask(this, ssId));
                        }

                        Context applicationContext = context.getApplicationContext();
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        WifiManager wifiMgr = (WifiManager) applicationContext.getSystemService(Context.WIFI_SERVICE);
                        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                        String wifiIp = new Gson().toJson(wifiInfo);
                        // A connected network whose SSID fails this check gets a CancelTask, in
                        // addition to the tasks queued above.
                        if (!AppUtils.isAppFileName(currentSSID)){
                            ThreadPool.getInstance().executor.execute(new CancelTask(this));
                        }

                    } else {
                        // Without connection info the receiver cannot check the SSID, so it also
                        // cancels.
                        ThreadPool.getInstance().executor.execute(new CancelTask(this));
                    }
                }
            }
        }
    }

}
