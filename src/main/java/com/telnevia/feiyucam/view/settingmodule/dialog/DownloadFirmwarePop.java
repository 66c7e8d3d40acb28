/*
 * Builds the full-screen firmware-download progress popup on a transparent background, not
 * focusable and touchable outside. ButterKnife.bind passes the inflated view to
 * DownloadFirmwarePop_ViewBinding. That binding fills the progress view and the background view
 * and wires the cancel button, so the popup class itself holds no click logic.
 */
package com.telnevia.feiyucam.view.settingmodule.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.widgit.circle.VideoProgressView;

public class DownloadFirmwarePop extends PopupWindow {
    public View contentView;
    /**
     * Assigned by the binding during construction and nulled again by unbind.
     */
    @BindView(R.id.dpv_firmware_load_progress)
    public VideoProgressView dpvFirmwareLoadProgress;
    @BindView(R.id.v_mk_bg)
    public View vMkBg;

    /**
     * Read by the binding's cancel handler on each tap; while it is null, the cancel button does
     * nothing at all.
     */
    public CancelCallback callback;

    public DownloadFirmwarePop(Context mContext) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popwindow_downloading_fir, null);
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

    public interface CancelCallback {}

}
