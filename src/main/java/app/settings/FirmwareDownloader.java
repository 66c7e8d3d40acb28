/*
 * Runs on a pool thread to send a firmware file to the camera after FirmwareUploadStarter's checks
 * pass. The local file is moved to a fixed name in the download directory and uploaded to the
 * camera root under that name. The camera's result code then drives two paths. One goes to the
 * main thread and shows a popup with wait or failure text. The other updates firmwareState, posts
 * status messages and queues either a checksum task or a failure report.
 */
package app.settings;

import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.camera.dispatch.CameraSessionManager;
import app.crash.MediaFileHelper;
import app.util.executor.ThreadPool;
import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.view.settingmodule.UpdateFirmwareActivity;
import com.telnevia.feiyucam.view.settingmodule.dialog.DownloadFirmwareFailedPop;
import com.telnevia.lib.vcam.callback.SimpleOperateCallback;
import com.telnevia.lib.vcam.control.FileOperation;

import java.io.File;

public class FirmwareDownloader implements Runnable {

    public final UpdateFirmwareActivity activity;
    public final String filePath;

    public FirmwareDownloader(UpdateFirmwareActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        FileOperation fileOperation = CameraSessionManager.getInstance().getFileOperation();
        // Without a FileOperation the file is neither moved nor uploaded, and no status is posted.
        if (fileOperation != null) {

            String path = MediaFileHelper.getDownloadDir() + "SPHOST_TMP.BRN";
            File source = new File(filePath);
            File dest = new File(path);
            source.renameTo(dest);

            UpdateFirmwareActivity.sendStatusMessage(activity, 112);
            // uploadFile is given the new path, so the move has to come first.
            fileOperation.uploadFile(path, "/SPHOST_TMP.BRN", new SimpleOperateCallback() {
                @Override
                public void onResult(int resultCode) {
                    // The popup work goes to the main thread, and the rest of onResult carries on
                    // without waiting for it.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The progress popup opened by ShowProgressPopRunnable is dismissed
                            // first, and the result popup is built once and reused.
                            if (activity.firmwareCallback != null) {
                                activity.firmwareCallback.dismiss();
                            }
                            if (activity.failedPop == null) {
                                activity.failedPop = new DownloadFirmwareFailedPop(activity);
                            }
                            String errorText;
                            // Only code 1 counts as success and shows the wait text; any other
                            // code is appended to the failure text, e.g. code 5 gives the
                            // upload_failed_code string followed by 5.
                            if (resultCode == 1) {
                                errorText = activity.getString(R.string.upload_wait);
                            } else {
                                errorText = activity.getString(R.string.upload_failed_code) + resultCode;
                            }
                            DownloadFirmwareFailedPop failedPop = activity.failedPop;
                            if (!TextUtils.isEmpty(errorText)) {
                                TextView tipsView = failedPop.tvShowFirMessage;
                                if (tipsView != null) {
                                    tipsView.setText(errorText);
                                }
                            }
                            // The popup is shown only while the activity is resumed and not
                            // already showing it, so a result that arrives in the background
                            // updates the text without displaying it.
                            if (activity.resumed) {
                                PopupWindow popup = activity.failedPop;
                                ImageButton anchor = activity.ibUpdateFirmwareBack;
                                if (!popup.isShowing()) {
                                    // 17 = Gravity.CENTER
                                    popup.showAtLocation(anchor, 17, 0, 0);
                                }
                            }
                        }
                    });

                    // The uploaded file is renamed through the activity on both outcomes, and the
                    // checksum task reads the path this call returns.
                    String tempPath = UpdateFirmwareActivity.renameDownloadedFirmware(activity, path);
                    if (resultCode == 1) {
                        // On success the checksum is computed on another pool thread, status 114
                        // is posted and the state becomes 115.
                        Runnable checksumTask = new FirmwareChecksumTask(activity, tempPath);
                        ThreadPool.getInstance().executor.execute(checksumTask);
                        UpdateFirmwareActivity.sendStatusMessage(activity, 114);
                        activity.firmwareState = 115;
                    } else {
                        // On failure the code is reported in the background and the state becomes
                        // 113. Message 113 carries the code in arg1, but only when statusHandler
                        // exists.
                        Runnable errorTask = new FirmwareFailureReporter(activity, resultCode);
                        ThreadPool.getInstance().executor.execute(errorTask);

                        activity.firmwareState = 113;
                        if (activity.statusHandler != null) {
                            Message message = activity.statusHandler.obtainMessage(113,
                                    resultCode, 0);
                            activity.statusHandler.sendMessage(message);
                        }
                    }
                }
            });
        }
    }
}
