/*
 * Reads the camera's Wi-Fi name and password on a background thread and passes each to the
 * activity's handler as a separate message. The name goes with what 1201 and the password with
 * what 1202, each string as obj. An empty or null value sends no message, so the handler sees only
 * non-empty values, with the name always posted first.
 */
package app.settings;

import android.os.Message;
import android.text.TextUtils;

import app.camera.dispatch.CameraSessionManager;
import com.telnevia.feiyucam.view.settingmodule.WifiSettingActivity;
import com.telnevia.lib.vcam.control.PropertyClient;

public class WifiNameLoader implements Runnable {

    public final WifiSettingActivity activity;

    public WifiNameLoader(WifiSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PropertyClient propertyClient = CameraSessionManager.getInstance().getPropertyClient();
        if (propertyClient != null) {
            String wifiName = propertyClient.getWifiName();
            String wifiPassword = propertyClient.getWifiPassword();
            if (!TextUtils.isEmpty(wifiName)) {
                Message message = activity.handler.obtainMessage(1201, wifiName);
                activity.handler.sendMessage(message);
            }
            if (!TextUtils.isEmpty(wifiPassword)) {
                Message message = activity.handler.obtainMessage(1202, wifiPassword);
                activity.handler.sendMessage(message);
            }
        }
    }
}
