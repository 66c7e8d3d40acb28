/*
 * Full-screen popup with a title, a message, a cancel button and a confirm button. Callers set the
 * title, content and confirmListener, then call showAtCenter; confirm dismisses the popup and then
 * runs the listener if one is set.
 */
package com.telnevia.feiyucam.view.mainmodule;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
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

public class OpenGpsPopView extends PopupWindow {
    @BindView(R.id.tv_pop_show_content)
    public TextView tvPopShowContent;
    @BindView(R.id.tv_pop_show_title)
    public TextView tvPopShowTitle;

    public View contentView;

    public OnConfirmListener confirmListener;

    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * Fills the whole window with a transparent background, cannot take focus, closes on outside
     * touches, and may draw beyond the screen bounds because clipping is off.
     */
    public OpenGpsPopView(Context context) {
        super();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popwindow_request_open_gps, null);
        setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(false);
        setOutsideTouchable(true);
        setClippingEnabled(false);
        update();
        // Fully transparent background
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(android.R.style.Animation_Dialog);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Binding after inflation fills the two text fields and hooks both buttons to
        // onViewClicked.
        ButterKnife.bind(this, contentView);
    }

    @OnClick({R.id.but_open_gps_cancel, R.id.but_open_gps_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.but_open_gps_cancel:
                this.dismiss();
                break;
            case R.id.but_open_gps_confirm:
                // Dismissed before the callback, so the listener may open another screen without
                // this popup still on top.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                break;
            default:
                break;
        }
    }

    public void showAtCenter(View v) {
        // A second call while showing is ignored, so the popup is never stacked.
        if (!isShowing()) {
            showAtLocation(v, Gravity.CENTER, 0, 0);
        }
    }

    public void setContent(String content) {
        // Empty or null text is ignored and the layout's default text stays.
        if (!TextUtils.isEmpty(content)) {
            tvPopShowContent.setText(content);
        }
    }

    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            tvPopShowTitle.setText(title);
        }
    }
}
