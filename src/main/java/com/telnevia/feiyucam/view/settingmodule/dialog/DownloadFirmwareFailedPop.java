/*
 * Builds the full-screen download-failed popup from its layout on a transparent background, not
 * focusable and touchable outside, with the dialog animation. ButterKnife.bind passes the inflated
 * view to DownloadFirmwareFailedPop_ViewBinding. That binding fills tvShowFirMessage and makes the
 * confirm button dismiss the popup.
 */
package com.telnevia.feiyucam.view.settingmodule.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnevia.feiyucam.R;

public class DownloadFirmwareFailedPop extends PopupWindow {
    public View contentView;
    /**
     * Filled by the binding during the constructor, so it is non-null once construction returns,
     * and nulled again by unbind.
     */
    @BindView(R.id.tv_show_fir_message)
    public TextView tvShowFirMessage;

    public DownloadFirmwareFailedPop(Context mContext) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popwindow_download_fir_failed, null);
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

}
