/*
 * Handles the server's description of the latest firmware and queues the firmware file for
 * download when the description has a usable entry. Four cases end the same way: a failed request,
 * a null body, a code other than 200 or an empty result list, and an empty desc_ch. Each sets
 * firmwareState to 203, posts status 203 and shows the activity's failure popup. onFinish closes
 * the loading popup kept in uploadPop.
 */
package app.settings;

import android.text.TextUtils;
import android.widget.PopupWindow;

import app.crash.MediaFileHelper;
import com.telnevia.feiyucam.model.FirmwareInfoBean;
import com.telnevia.feiyucam.view.settingmodule.UpdateFirmwareActivity;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

public class FirmwareInfoCallback implements OnResponseListener<FirmwareInfoBean> {

    public final UpdateFirmwareActivity activity;

    public FirmwareInfoCallback(UpdateFirmwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onFinish(int what) {
        PopupWindow loadingPop = activity.uploadPop;
        if (loadingPop != null) {
            loadingPop.dismiss();
        }
    }

    @Override
    public void onSucceed(int what, Response<FirmwareInfoBean> response) {
        FirmwareInfoBean object = response.get();
        if (object != null) {
            if (object.getCode() == 200 && object.getResult() != null && object.getResult().size() > 0) {
                // Only the first entry of the result list is used.
                FirmwareInfoBean.ResultBean result = (FirmwareInfoBean.ResultBean) object.getResult().get(0);
                // desc_ch carries the firmware download url
                if (!TextUtils.isEmpty(result.getDesc_ch())) {
                    activity.firmwareSize = result.getFile_size();
                    activity.versionInfo = result.getRemark();
                    String version = result.getVersion();
                    String url = result.getDesc_ch();
                    // The cancel flag is cleared and the state set to 102 before queuing, so an
                    // earlier cancel does not stop this download.
                    activity.downloadCanceled = false;
                    activity.firmwareState = 102;
                    // The download queue is created once and kept on the activity, so later checks
                    // reuse it.
                    if (activity.downloadTask == null) {
                        activity.downloadTask = NoHttp.newDownloadQueue();
                    }
                    String dir = MediaFileHelper.getDownloadDir();
                    // The file is named after the version, e.g. version 2.1.0 is saved as
                    // 2.1.0.BRN in the download directory.
                    String fileName = String.format("%s%s", version, ".BRN");
                    DownloadRequest request = new DownloadRequest(url, RequestMethod.GET, dir, fileName, false, false);
                    activity.downloadTask.start();
                    // Progress and completion of the download go to activity.downloadCallback
                    // under request id 1006.
                    activity.downloadTask.add(1006, request, activity.downloadCallback);
                } else {
                    activity.firmwareState = 203;
                    UpdateFirmwareActivity.sendStatusMessage(activity, 203);
                    UpdateFirmwareActivity.showFailedPop(activity);
                }
            } else {
                activity.firmwareState = 203;
                UpdateFirmwareActivity.sendStatusMessage(activity, 203);
                UpdateFirmwareActivity.showFailedPop(activity);
            }
        } else {
            activity.firmwareState = 203;
            UpdateFirmwareActivity.sendStatusMessage(activity, 203);
            UpdateFirmwareActivity.showFailedPop(activity);
        }
    }

    @Override
    public void onFailed(int what, Response<FirmwareInfoBean> response) {

        // A failed request is handled the same way as an unusable response.
        activity.firmwareState = 203;
        UpdateFirmwareActivity.sendStatusMessage(activity, 203);
        UpdateFirmwareActivity.showFailedPop(activity);
    }

}
