/*
 * Coordinates connecting to a wifi camera. It owns the connector, the camera manager and factory,
 * the list dialog, the retry count and the handler that runs each step. Scan results are filtered
 * and posted to the handler as 1503. A connect result either starts the camera session and posts
 * 1002 a second later, or queues another 1001 attempt. Bus events on the main thread clear the
 * dialog's connecting mark or report the page finished.
 */
package wifi.connect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.Handler;
import android.os.Message;

import app.base.WebBase;

import com.telnevia.feiyucam.dialog.WifiListDialog;
import com.telnevia.feiyucam.model.MessageEvent;
import com.telnevia.feiyucam.model.ScanResultImpl;
import com.telnevia.lib.vcam.control.PropertyClient;
import com.telnevia.lib.vcam.pancam.CameraFactory;
import com.telnevia.lib.vcam.pancam.CameraManager;
import com.telnevia.lib.vcam.pancam.WifiCamera;

import app.camera.dispatch.CameraSessionManager;

import net.zennora.WifiConnector;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WifiConnectPresenter extends WebBase {
    public ConnectView view;
    public WifiListDialog dialog;
    public Context context;
    /**
     * Raised by each 1001 attempt in the handler; once it passes 3, the view gets a timeout.
     */
    public int retryCount = 0;

    public WifiConnector connector;
    public CameraFactory cameraFactory;
    public CameraManager cameraManager;
    @SuppressLint("HandlerLeak")
    public Handler handler =  new ConnectHandler(this);

    public WifiConnectPresenter(Context context, ConnectView callback) {
        this.context = context;
        this.view = callback;
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    /**
     * On success, the camera clock is updated when a property client exists, before the session
     * manager starts.
     */
    public void onConnectResult(WifiCamera camera, Boolean s) {
        if (s) {
            PropertyClient propertyClient = camera.getCameraSession().getPropertyClient();
            if (propertyClient != null) propertyClient.updateCameraTime();
            CameraSessionManager.getInstance().start();
            handler.sendEmptyMessageDelayed(1002, 1000);
        } else {
            scheduleRetry();
        }
    }

    public final void ensureConnector() {
        synchronized (this) {
            if (connector == null) connector = new WifiConnector(context);
        }
    }

    /**
     * Removing a queued 1001 first keeps at most one pending retry, due 1.5 seconds after the
     * latest call.
     */
    public final void scheduleRetry() {
        if (handler.hasMessages(1001)) handler.removeMessages(1001);
        handler.sendEmptyMessageDelayed(1001, 1500);
    }

    public void onScanResults(List scanResults) {
        List<ScanResultImpl> scanResultModels = new ArrayList<>();
        for (Object result : scanResults) {
            ScanResult scanResult = (ScanResult) result;
            // Only SSIDs starting with the prefix in any letter case are kept, e.g. vcam_a1 passes
            // and Home does not, and an empty list is still posted; the US locale keeps
            // upper-casing independent of the device language.
            if (scanResult.SSID.toUpperCase(Locale.US).startsWith("VCAM_")) {
                ScanResultImpl scanResultModel = new ScanResultImpl();
                scanResultModel.SSID = scanResult.SSID;
                scanResultModel.BSSID = scanResult.BSSID;
                scanResultModel.capabilities = scanResult.capabilities;
                scanResultModel.level = scanResult.level;
                scanResultModel.isConnecting = false;
                scanResultModels.add(scanResultModel);
            }
        }
        Message msg = new Message();
        msg.what = 1503;
        msg.obj = scanResultModels;
        handler.sendMessage(msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if ("com.feiyu.vcam.actions_wifi_connected".equals(event.action)) {
            // Expects the list dialog to exist when a wifi-connected action arrives; an index of
            // -1 clears the connecting mark.
            dialog.setConnectingIndex(-1);
        } else if ("actions_vcam_connected_success".equals(event.action)) {
            view.onPageFinished();
        }
    }
}
