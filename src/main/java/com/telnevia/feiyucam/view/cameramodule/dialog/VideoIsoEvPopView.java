/*
 * Shows a ruler picker in a transparent, non-focusable popup that fills its parent's height. The
 * constructor inflates the layout, sizes the window by displayType, binds views, places the inner
 * panel, then gives this popup to the ruler's scroll and select listeners. setData loads labels
 * and the index into the ruler. show copies the index again and posts a delayed message to the
 * ruler's handler before displaying. onAction and both close clicks go through the overridden
 * dismiss, which tells timeListener the current time first.
 */
package com.telnevia.feiyucam.view.cameramodule.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.widgit.ruler.RulerView;

import app.util.AppUtils;

import app.camera.popup.DismissCallback;
import app.camera.popup.SimpleCallback2;
import app.camera.popup.VideoIsoRulerListener;
import app.camera.popup.VideoIsoRulerChangeListener;

/**
 * iso弹窗管理类
 */
public class VideoIsoEvPopView extends PopupWindow implements SimpleCallback2, DismissCallback {
    public Context context;
    public View contentView;
    @BindView(R.id.rv_setting_iso_ev)
    public RulerView rvSettingIsoEv;

    public int valueOffset = 0;
    public int selectedIndex = 0;
    public ValueSelectListener selectListener;
    public DismissCallback timeListener;
    @BindView(R.id.ll_view_iso_ev_parent)
    public ConstraintLayout llViewIsoEvParent;
    /**
     * 0 widens the window past the screen, 1 keeps the panel at the top, and any other value
     * centres the panel vertically in a MATCH_PARENT window.
     */
    public int displayType = 1;

    public VideoIsoEvPopView(Context context, int displayType, ValueSelectListener selectListener) {
        this.displayType = displayType;
        this.context = context;
        this.selectListener = selectListener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popwindow_camera_iso_s, null);
        setContentView(contentView);
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        // For displayType 0 the width is screenWidth plus AppUtils.dp2px(context, 50);
        // setClippingEnabled(false) below lets it extend past the screen edge.
        if (displayType == 0) {
            width = AppUtils.screenWidth + AppUtils.dp2px(this.context,50);
        }
        setWidth(width);

        setHeight(RadioGroup.LayoutParams.MATCH_PARENT);
        setFocusable(false);
        setOutsideTouchable(true);
        setClippingEnabled(false);
        update();
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.colorTransparent)));
        setAnimationStyle(android.R.style.Animation_Dialog);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Binding must come before the layout-param block and listener setup, which dereference
        // llViewIsoEvParent and rvSettingIsoEv.
        ButterKnife.bind(this, contentView);
        // Both branches make the panel 280dp wide with left and right constraints, centring it
        // horizontally; only the other branch adds bottom, centring it vertically.
        if (displayType == 1) {
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, 0);
            params.reset();
            params.width = AppUtils.dp2px(this.context,280);
            params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            params.topToTop = R.id.view_iso_ev_root;
            params.leftToLeft = R.id.view_iso_ev_root;
            params.rightToRight = R.id.view_iso_ev_root;
            llViewIsoEvParent.setLayoutParams(params);
        } else {
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, 0);
            params.reset();
            params.width = AppUtils.dp2px(this.context,280);
            params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            params.topToTop = R.id.view_iso_ev_root;
            params.leftToLeft = R.id.view_iso_ev_root;
            params.rightToRight = R.id.view_iso_ev_root;
            params.bottomToBottom = R.id.view_iso_ev_root;
            llViewIsoEvParent.setLayoutParams(params);
        }
        rvSettingIsoEv.setOnScrollListener(new VideoIsoRulerListener(this));
        rvSettingIsoEv.setOnSelectListener(new VideoIsoRulerChangeListener(this));
    }

    public void show(View parent) {
        rvSettingIsoEv.selectedIndex = selectedIndex;
        // The handler may be null; message 2 is sent 300 ms later only if it exists.
        Handler handler = rvSettingIsoEv.handler;
        if (handler != null) {
            handler.sendEmptyMessageDelayed(2, 300);
        }
        // Calling show while open only refreshes the index and the message; the window is not
        // shown twice.
        if (!isShowing()) {
            showAtLocation(parent, Gravity.LEFT, 0, 0);
        }
    }

    /**
     * Labels are replaced before setSelectIndex, so the index is applied to the new label array.
     * valueOffset is stored here and handed to selectListener with each picked index.
     */
    public void setData(int valueOffset, int selectedIndex, String[] iso) {
        this.selectedIndex = selectedIndex;
        this.valueOffset = valueOffset;
        rvSettingIsoEv.labels = iso;
        rvSettingIsoEv.buildItems();
        rvSettingIsoEv.updateLayout();
        rvSettingIsoEv.setSelectIndex(selectedIndex);
    }

    @Override
    public void onAction() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onDismiss(long time) {
        if (timeListener != null) {
            timeListener.onDismiss(System.currentTimeMillis());
        }
    }

    @Override
    public void dismiss() {
        onDismiss(0);
        super.dismiss();
    }

    @OnClick({R.id.iv_close_setting_iso_ev, R.id.view_iso_ev_root})
    public void onViewClicked(View view) {
        // Only the close icon and the root dismiss; the panel's click, also routed here by the
        // binder, matches no case.
        switch (view.getId()) {
            case R.id.iv_close_setting_iso_ev:
            case R.id.view_iso_ev_root:
                dismiss();
                break;
        }
    }

    public static interface ValueSelectListener {
        public void onValueSelected(RulerView video_iso, int visibility, int selectedIndex, String selectedContents);
    }
}
