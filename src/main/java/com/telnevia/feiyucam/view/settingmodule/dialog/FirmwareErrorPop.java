/*
 * Shows the firmware-error tips popup and acts on three taps. The root view only closes it. Delete
 * removes the faulty firmware file and has the update screen reload its local firmware.
 * Keep-upgrade opens the update dialog again. Taps arrive through FirmwareErrorPop_ViewBinding,
 * which ButterKnife.bind creates at the end of the constructor. callback is cast to
 * FirmwareErrorListener, which supplies both the file and the update screen.
 */
package com.telnevia.feiyucam.view.settingmodule.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.view.settingmodule.UpdateFirmwareActivity;

import app.settings.FirmwareErrorListener;

import java.io.File;

public class FirmwareErrorPop extends PopupWindow {
    public View contentView;
    /**
     * Read on each tap; while null, delete and keep-upgrade act as plain dismissals.
     */
    public ErrorCallback callback;
    public FirmwareErrorPop(Context mContext) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popwindow_firmware_error_tips, null);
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

    @OnClick({R.id.rl_update_error_tips_root,R.id.firmware_error_delete,R.id.firmware_error_keep_upgrade})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_update_error_tips_root:
                dismiss();
                break;
            case R.id.firmware_error_delete:
                dismiss();
                if (callback != null) {
                    // Deletes the faulty firmware file and lets the update screen react to it.
                    FirmwareErrorListener listener = (FirmwareErrorListener) callback;
                    File file = listener.file;
                    // reloadLocalFirmware runs only when the file existed and delete() returned
                    // true. Otherwise the popup just closes.
                    if (file != null && file.exists() && listener.file.delete()) {
                        UpdateFirmwareActivity.reloadLocalFirmware(listener.activity);
                    }
                }
                break;
            case R.id.firmware_error_keep_upgrade:
                dismiss();
                // Takes the update screen from the same listener cast used in the delete branch
                // and passes false through unchanged.
                if (callback != null)  UpdateFirmwareActivity.openUpdateDialog(((FirmwareErrorListener) callback).activity, false);
                break;
            default:
                break;
        }
    }

    public interface ErrorCallback {}
}
