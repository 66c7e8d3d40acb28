/*
 * On confirm, chooses the next firmware step from stored state. It reads the latest version from
 * MMKV and looks for the matching .BRN file in the download directory. If the file exists and the
 * camera session is running, it starts the upload on the thread pool. If the file exists without a
 * running session, it marks the device as disconnected on the update screen. If there is no
 * version or no file, it hands back to the screen's local firmware check. The update screen is
 * reached by casting callback to UpdateConfirmListener.
 */
package com.telnevia.feiyucam.view.settingmodule.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.view.settingmodule.UpdateFirmwareActivity;
import com.tencent.mmkv.MMKV;

import app.crash.MediaFileHelper;
import app.settings.FirmwareUploadStarter;
import app.camera.dispatch.CameraSessionManager;
import app.util.executor.ThreadPool;
import app.util2.AppUtils;

/**
 * Update confirmation popup. Cancel dismisses it. Confirm either uploads a stored firmware file,
 * shows the device as disconnected, or sets firmwareState to 101.
 */
public class UpdateFirmwarePop extends PopupWindow {
    @BindView(R.id.tv_pop_show_uf_content)
    public TextView tvPopShowUfContent;
    public Context context;
    public View contentView;

    /**
     * Read on confirm; while it is null, confirm only dismisses the popup.
     */
    public ConfirmCallback callback;

    public UpdateFirmwarePop(Context mContext) {
        this.context = mContext;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popwindow_update_firmware, null);
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(false);
        setOutsideTouchable(true);
        setClippingEnabled(false);
        update();
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        setAnimationStyle(android.R.style.Animation_Dialog);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ButterKnife.bind(this, contentView);
    }

    @OnClick({R.id.but_delete_file_uf_cancel, R.id.but_delete_file_uf_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.but_delete_file_uf_cancel:
                dismiss();
                break;
            case R.id.but_delete_file_uf_confirm:
                // Dismissed before any branch runs, so the popup is gone even when one of the
                // early returns below is taken.
                dismiss();
                if (callback != null) {
                    UpdateFirmwareActivity activity =
                            ((UpdateFirmwareActivity.UpdateConfirmListener) callback).activity;
                    String version = MMKV.defaultMMKV().decodeString("com.feiyu.vcam.vcam_lastest_version ");
                    // TextUtils.isEmpty also treats null as empty, so a missing key goes straight
                    // to the fallback at the end.
                    if (!TextUtils.isEmpty(version)) {
                        // The download directory ends in '/': the file the download wrote.
                        String path = MediaFileHelper.getDownloadDir() + version + ".BRN";
                        // A firmware file for the latest version is already stored locally.
                        if (AppUtils.fileExists(path)) {
                            // The upload starter runs on the thread pool instead of on this click,
                            // which arrives on the main thread. The return stops the fallback
                            // below from also running.
                            if (CameraSessionManager.getInstance().isStarted()) {
                                FirmwareUploadStarter starter = new FirmwareUploadStarter(activity, path);
                                ThreadPool.getInstance().executor.execute(starter);
                                return;
                            }
                            // With no running session, statusHandler receives 105 if it is set,
                            // and the update screen's version field is blanked and its info line
                            // set to the red disconnected text. The return skips the fallback.
                            Handler handler = activity.statusHandler;
                            if (handler != null) {
                                handler.sendEmptyMessage(105);
                            }
                            activity.tvUpdateFirmwareVersionText.setVisibility(View.VISIBLE);
                            activity.tvUpdateFirmwareVersion.setText("");
                            activity.tvUpdateFirmwareInfo.setTextColor(ContextCompat.getColor(activity,
                                    R.color.colorThemeRed));
                            activity.tvUpdateFirmwareInfo.setText(activity.getString(R.string.uf_device_disconnect));
                            return;
                        }
                    }
                    // Reached when the version is null or empty or its file is absent;
                    // firmwareState is set before checkLocalFirmware is called.
                    activity.firmwareState = 101;
                    activity.checkLocalFirmware();
                }
                break;
        }
    }

    public interface ConfirmCallback {}
}
