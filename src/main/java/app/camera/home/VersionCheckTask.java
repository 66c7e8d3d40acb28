/*
 * Runs on the shared thread pool once a camera connects and closes the screen when the camera's
 * firmware is a legacy version. It reads the same camera property as FirmwareVersionChecker, takes
 * the part after the last underscore, and splits it on dots before asking
 * HomePresenter.isLegacyVersion.
 */
package app.camera.home;

import android.text.TextUtils;

import com.telnevia.lib.vcam.control.PropertyClient;

import app.camera.dispatch.CameraSessionManager;

public class VersionCheckTask implements Runnable {
    public final HomePresenter presenter;

    public VersionCheckTask(HomePresenter homePresenter) {
        presenter = homePresenter;
    }

    @Override
    public void run() {
        CameraSessionManager sessionManager = CameraSessionManager.getInstance();
        PropertyClient propertyClient = sessionManager.getPropertyClient();

        if (propertyClient != null) {
            try {
                String info = propertyClient.getCurrentStringPropertyValue(20511);
                if (!TextUtils.isEmpty(info)) {
                    String[] arrayOfString = info.split("_");
                    // Values without an underscore are skipped. A last part of "1.8" is legacy and
                    // finishes the activity; "2.0" is not.
                    if (arrayOfString.length >= 2) {
                        int idx = arrayOfString.length - 1;
                        String ver = arrayOfString[idx];
                        String[] strArr = ver.split("\\.");
                        boolean isLegacy = HomePresenter.isLegacyVersion(this.presenter, strArr);
                        if (isLegacy) {
                            this.presenter.view.finishActivity();
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
