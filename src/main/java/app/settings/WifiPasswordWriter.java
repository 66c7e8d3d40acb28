/*
 * Writes the activity's password field to camera property 55357 on a background thread and posts
 * the outcome to the handler as what 1301, with obj set to the boxed Boolean result. The password
 * must be set before the task runs, and nothing is posted when no PropertyClient exists.
 */
package app.settings;

import android.os.Message;

import app.camera.dispatch.CameraSessionManager;
import com.telnevia.feiyucam.view.settingmodule.WifiSettingActivity;
import com.telnevia.lib.vcam.control.PropertyClient;

public class WifiPasswordWriter implements Runnable {
    public final WifiSettingActivity activity;

    public WifiPasswordWriter(WifiSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PropertyClient propertyClient = CameraSessionManager.getInstance().getPropertyClient();
        if (propertyClient != null) {
            boolean updateSuccess = propertyClient.setStringPropertyValue(55357, activity.password);
            Message message = activity.handler.obtainMessage(1301, updateSuccess);
            activity.handler.sendMessage(message);
        }
    }
}
