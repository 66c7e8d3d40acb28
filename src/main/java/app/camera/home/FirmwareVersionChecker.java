/*
 * Runs on the shared thread pool after a camera connects and compares the firmware version the
 * camera reports with a stored target version. The camera property is split on underscores, and
 * its last part is split on dots. A non-legacy camera version with the same number of parts as the
 * target is compared part by part from the left. When the camera's version is older,
 * "camera_target" is sent to the presenter's handler as message 2008, whose branch in MainHandler
 * shows it through showError.
 */
package app.camera.home;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.telnevia.lib.vcam.control.PropertyClient;

import app.camera.dispatch.CameraSessionManager;

//Version checker
public class FirmwareVersionChecker implements Runnable {
    public final HomePresenter presenter;
    /**
     * The target version read from MMKV in HomePresenter.onConnectSuccess, dot-separated like the
     * camera's version.
     */
    public final String version;

    public FirmwareVersionChecker(HomePresenter presenter, String version) {
        this.presenter = presenter;
        this.version = version;
    }

    @Override
    public void run() {
        CameraSessionManager sessionManager = CameraSessionManager.getInstance();
        PropertyClient propertyClient = sessionManager.getPropertyClient();
        if (propertyClient != null) {
            try {
                String propertyValue = propertyClient.getCurrentStringPropertyValue(20511);
                if (!TextUtils.isEmpty(propertyValue)) {
                    String[] strArr = propertyValue.split("_");
                    if (strArr.length >= 2) {
                        int idx = strArr.length - 1;
                        String versionName = strArr[idx];
                        String[] verFrom = versionName.split("\\.");
                        if (!HomePresenter.isLegacyVersion(this.presenter, verFrom)) {
                            String[] verArr = version.split("\\.");
                            // Versions with different part counts are never compared, so "2.1"
                            // against "2.1.0" sends nothing.
                            if ((verFrom.length == verArr.length)) {
                                // Example: the camera's "2.1.3" against "2.1.5" ties on 2 and 1,
                                // then 3 < 5 sends "2.1.3_2.1.5". Against "2.0.9", the second part
                                // 1 > 0 ends the loop with no message.
                                for (int i = 0; i < verFrom.length; i++) {
                                    // A non-numeric part throws inside parseInt; the catch below
                                    // ends the check silently.
                                    int verOld = Integer.parseInt(verFrom[i]);
                                    int verNow = Integer.parseInt(verArr[i]);
                                    boolean outdated = verOld < verNow;
                                    if (outdated) {
                                        if (this.presenter.handler != null) {
                                            String msg = String.format("%s_%s", versionName, version);
                                            Handler handler = this.presenter.handler;
                                            int errcode = 2008;
                                            Message errMsg = handler.obtainMessage(errcode, msg);
                                            this.presenter.handler.sendMessage(errMsg);
                                        }
                                        return;
                                    }
                                    boolean newer = verOld > verNow;
                                    if (newer) {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
