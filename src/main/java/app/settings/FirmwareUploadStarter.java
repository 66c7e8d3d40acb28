/*
 * Checks on a pool thread whether the camera can take a firmware upload, and only when every check
 * passes shows the progress popup and starts FirmwareDownloader. The checks run in a fixed order
 * and stop at the first failure. Each failure sets firmwareState and posts a matching status code:
 * no SD card gives 107, free space below 1024 gives 108, and battery below 20 gives 109. Passing
 * sets state 110. Without a PropertyClient nothing happens.
 */
package app.settings;

import android.text.TextUtils;

import app.camera.dispatch.CameraSessionManager;
import app.crash.FileNameUtils;
import app.util.executor.ThreadPool;
import com.telnevia.feiyucam.view.settingmodule.UpdateFirmwareActivity;
import com.telnevia.lib.vcam.control.PropertyClient;

public class FirmwareUploadStarter implements Runnable {
    public final UpdateFirmwareActivity activity;
    public final String firmwarePath;

    public FirmwareUploadStarter(UpdateFirmwareActivity activity, String filePath) {
        this.activity = activity;
        this.firmwarePath = filePath;
    }

    @Override
    public void run() {
        PropertyClient propertyClient = CameraSessionManager.getInstance().getPropertyClient();
        if (propertyClient != null) {
            if (!propertyClient.isSDCardExist()) {
                //没有SD卡直接退出
                activity.firmwareState = 107;
                UpdateFirmwareActivity.sendStatusMessage(activity, 107);
                return;
            }

            //读取下SD卡的容量，用于判断
            long freeSD = FileNameUtils.readSizeProperty(propertyClient, 55071);
            if (freeSD < 1024) {
                //SD卡容量不够
                activity.firmwareState = 108;
                UpdateFirmwareActivity.sendStatusMessage(activity, 108);
                return;
            }

            //判断电量是否充足
            int battery = 0;
            // The battery text is either "Charging N" or a bare number: "Charging 85" gives 85 and
            // "60" gives 60. A null value, extra spaces or any value that fails to parse leaves
            // battery at 0, which fails the check below.
            try {
                String value = propertyClient.getCurrentStringPropertyValue(55306);
                if (!TextUtils.isEmpty(value) && value.startsWith("Charging")) {
                    String[] strings = value.split(" ");
                    if (strings.length == 2 && "Charging".equalsIgnoreCase(strings[0])) {
                        //充电的情况下
                        battery = Integer.parseInt(strings[1]);
                    }
                } else {
                    //非充电的情况下
                    battery = Integer.parseInt(value);
                }
            } catch (Exception e) {
            }
            if (battery < 20) {
                activity.firmwareState = 109;
                UpdateFirmwareActivity.sendStatusMessage(activity, 109);
                return;
            }

            //开始上传升级固件
            activity.firmwareState = 110;
            // The popup is posted to the main thread before the upload is queued, because
            // FirmwareDownloader dismisses the same popup once the upload finishes.
            activity.runOnUiThread(new ShowProgressPopRunnable(activity));
            FirmwareDownloader uploadTask = new FirmwareDownloader(activity, firmwarePath);
            ThreadPool.getInstance().executor.execute(uploadTask);
        }
    }
}
