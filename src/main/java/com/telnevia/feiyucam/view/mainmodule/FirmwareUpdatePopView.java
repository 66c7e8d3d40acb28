/*
 * Full-screen popup asking whether to install a firmware update. Taps on the backdrop, OK and
 * cancel all reach onViewClicked. OK calls the callback's onUpdate, and cancel saves latestVersion
 * in the default MMKV store; all three then dismiss the popup. callback and latestVersion are
 * public fields that nothing here assigns, and the two version text views are bound but never
 * filled here.
 */
package com.telnevia.feiyucam.view.mainmodule;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnevia.feiyucam.R;
import com.tencent.mmkv.MMKV;

public class FirmwareUpdatePopView extends PopupWindow {
    public FirmwareUpdateCallback callback;
    /**
     * Saved as the ignored version on cancel; it stays null unless assigned.
     */
    public String latestVersion = null;
    public Context context;
    public interface FirmwareUpdateCallback {
        void onUpdate();
    }

    @BindView(R.id.tv_firmware_current_version)
    public TextView tvFirmwareCurrentVersion;
    @BindView(R.id.tv_firmware_update_version)
    public TextView tvFirmwareUpdateVersion;

    public View contentView;
    public FirmwareUpdatePopView(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popwindow_firmware_update_tips, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(false);
        setOutsideTouchable(true);
        setClippingEnabled(false);
        update();
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(android.R.style.Animation_Dialog);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Binding runs after the content view is set, so the version views and click handlers are
        // found in it.
        ButterKnife.bind(this, contentView);
    }

    @OnClick({R.id.rl_update_tips_root, R.id.firmware_update_ok, R.id.firmware_update_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Backdrop taps do nothing themselves and fall through to dismiss.
            case R.id.rl_update_tips_root:
                break;
            case R.id.firmware_update_ok:
                if (callback != null) {
                    callback.onUpdate();
                }
                break;
            case R.id.firmware_update_cancel://忽略版本
                // The version is saved only when a callback is set; without one, cancel just
                // dismisses.
                if (callback != null) {
                    MMKV.defaultMMKV().encode("com.feiyu.vcam.vcam_ignore_version_116", latestVersion);
                }
                break;
            // Any other id returns without dismissing.
            default:
                return;
        }
        // Reached by all three handled ids, so the popup also closes after OK.
        dismiss();
    }
}
