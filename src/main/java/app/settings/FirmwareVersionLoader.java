/*
 * Reads the camera firmware version on a background thread and shows it on the firmware update
 * screen. When the value is null or empty the screen stays untouched and the placeholder text
 * stays visible. Otherwise the main thread shows the version text and hides the placeholder.
 */
package app.settings;

import android.text.TextUtils;
import android.view.View;

import app.camera.dispatch.CameraSessionManager;
import com.telnevia.feiyucam.view.settingmodule.UpdateFirmwareActivity;
import com.telnevia.lib.vcam.control.PropertyClient;

public class FirmwareVersionLoader implements Runnable {
    public final UpdateFirmwareActivity activity;

    public FirmwareVersionLoader(UpdateFirmwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PropertyClient propertyClient = CameraSessionManager.getInstance().getPropertyClient();
        if (propertyClient != null) {
            // 获取相机固件版本号
            String version = propertyClient.getCurrentStringPropertyValue(20511);
            if (!TextUtils.isEmpty(version)) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String appVersion = version;
                        // String.replace removes every occurrence of the tag, not only the leading
                        // one; for example, VCAM_1.2.0 is shown as 1.2.0.
                        if (!TextUtils.isEmpty(appVersion) && appVersion.startsWith("VCAM_")) {
                            appVersion = appVersion.replace("VCAM_", "");
                        }

                        activity.tvUpdateFirmwareVersion.setText(appVersion);
                        activity.tvUpdateFirmwareVersion.setVisibility(View.VISIBLE);
                        activity.tvUpdateFirmwareVersionText.setVisibility(View.GONE);
                    }
                });
            }
        }
    }
}
