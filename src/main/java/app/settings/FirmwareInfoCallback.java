package app.settings;

import android.text.TextUtils;
import android.widget.PopupWindow;

import app.crash.FileNameUtils;
import app.crash.MediaFileHelper;
import com.telnevia.feiyucam.model.FirmwareInfoBean;
import com.telnevia.feiyucam.view.settingmodule.UpdateFirmwareActivity;

public class FirmwareInfoCallback implements h.s.a.c0.d_2<FirmwareInfoBean> {

    public final UpdateFirmwareActivity activity;

    public FirmwareInfoCallback(UpdateFirmwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int what) {
        String tag = activity.logTag;
    }

    @Override
    public void b(int what) {
        PopupWindow loadingPop = activity.loadingPop;
        if (loadingPop != null) {
            loadingPop.dismiss();
        }
        String tag = activity.logTag;
    }

    @Override
    public void a(int what, h.s.a.c0.k_2<FirmwareInfoBean> response) {
        String tag = activity.logTag;
        FirmwareInfoBean object = response.b;
        if (object != null) {
            object.toString();
            if (object.getCode() == 200 && object.getResult() != null && object.getResult().size() > 0) {
                FirmwareInfoBean.ResultBean result = (FirmwareInfoBean.ResultBean) object.getResult().get(0);
                // desc_ch carries the firmware download url
                if (!TextUtils.isEmpty(result.getDesc_ch())) {
                    activity.firmwareFileSize = result.getFile_size();
                    activity.firmwareRemark = result.getRemark();
                    String version = result.getVersion();
                    String url = result.getDesc_ch();
                    activity.downloadStopped = false;
                    activity.firmwareState = 102;
                    if (activity.downloadQueue == null) {
                        activity.downloadQueue = FileNameUtils.newDownloadQueue();
                    }
                    String dir = MediaFileHelper.getDownloadDir();
                    String fileName = String.format("%s%s", version, ".BRN");
                    h.s.a.a0.d_2 request = new h.s.a.a0.d_2(url, h.s.a.r.GET, dir, fileName, false, false);
                    activity.downloadQueue.b();
                    activity.downloadQueue.a(1006, request, activity.downloadListener);
                }
            }
        } else {
            UpdateFirmwareActivity.showFailedPop(activity);
        }
    }

    @Override
    public void b(int what, h.s.a.c0.k_2<FirmwareInfoBean> response) {
        String tag = activity.logTag;

        activity.firmwareState = 203;
        UpdateFirmwareActivity.sendStatusMessage(activity, 203);
        UpdateFirmwareActivity.showFailedPop(activity);
    }

}
