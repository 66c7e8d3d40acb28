/*
 * Shows a full-screen update prompt as a PopupWindow. The constructor inflates the layout, sizes
 * the window to the whole screen and binds the text views and click handlers through ButterKnife.
 * A caller then passes a FirmwareInfo to bindUpdateInfo to fill in the texts, and may set
 * updateListener to learn which button was pressed. Every handled click closes the popup.
 */
package com.telnevia.feiyucam.view.upgrademodule;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnevia.feiyucam.R;

import app.model.firmware.FirmwareInfo;

import java.util.Locale;

public class AppUpdatePop extends PopupWindow {

    @BindView(R.id.tv_update_title)
    public TextView tvUpdateTitle;
    @BindView(R.id.bugly_version)
    public TextView buglyVersion;
    @BindView(R.id.bugly_size)
    public TextView buglySize;
    @BindView(R.id.bugly_publish_time)
    public TextView buglyPublishTime;
    @BindView(R.id.bugly_upgrade_tip)
    public TextView buglyUpgradeTip;
    /**
     * Kept so bindUpdateInfo can resolve the label strings after construction.
     */
    public Context context;
    public View contentView;
    public FirmwareInfo updateInfo;
    /**
     * Optional and set by the caller; while it is null, the buttons only dismiss the popup.
     */
    public AppUpdateListener updateListener;

    public AppUpdatePop(Context context) {
        super();
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent, so the layout's root becomes the whole window content,
        // including the root view whose clicks dismiss the popup.
        contentView = inflater.inflate(R.layout.popwindow_app_update, null);
        this.setContentView(contentView);

        // Filling the screen lets the root layout act as a backdrop: a tap anywhere outside the
        // inner panel reaches the root's click handler.
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        this.setFocusable(false);
        this.setOutsideTouchable(true);
        // With clipping off, the window may extend past the screen bounds instead of being pushed
        // inside them.
        this.setClippingEnabled(false);
        this.update();
        // A fully transparent background (alpha 0) gives the window a background drawable without
        // painting anything over the content behind it.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(android.R.style.Animation_Dialog);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Must run after setContentView, because the bound views are looked up inside contentView.
        ButterKnife.bind(this, this.contentView);
    }

    /**
     * A null argument is stored but leaves every text as it was. Each info line is built by
     * formatLine from a localized label and ": ", for example a label "Size" and a value "12" give
     * "Size: 12". The tip line joins its label and the description with no separator.
     */
    public void bindUpdateInfo(FirmwareInfo updateInfo) {
        this.updateInfo = updateInfo;
        if (updateInfo != null) {
            buglyVersion.setText(formatLine(context.getString(R.string.last_version), ": ", this.updateInfo.url));
            buglySize.setText(formatLine(context.getString(R.string.file_size), ": ", this.updateInfo.version));
            buglyPublishTime.setText(formatLine(context.getString(R.string.publish_time), ": ", this.updateInfo.remark));
            buglyUpgradeTip.setText(String.format(Locale.getDefault(), "%s%s", context.getString(R.string.updgrade_tips), this.updateInfo.description));
        }
    }

    @OnClick({R.id.bugly_cancel, R.id.bugly_ok, R.id.rl_app_update_tips_root})
    public void onViewClicked(View view) {
        // Cancel calls onCancel and then falls through to the root case to dismiss. A tap on the
        // root dismisses without any callback. OK calls onConfirm and then dismisses.
        switch (view.getId()) {
            case R.id.bugly_cancel:
                if (updateListener != null) {
                    updateListener.onCancel();
                }
            case R.id.rl_app_update_tips_root:
                dismiss();
                break;
            case R.id.bugly_ok:
                if (updateListener != null) {
                    updateListener.onConfirm();
                }
                dismiss();
                break;
        }
    }

    public interface AppUpdateListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Uses the default locale. A null value is formatted by %s as the text "null".
     */
    public final String formatLine(String label, String separator, String value) {
        return String.format(Locale.getDefault(), "%s%s%s", label, separator, value);
    }
}
