/*
 * A full-screen popup reporting that the camera preview failed to open. Three bound views close
 * it: a close button, a wait button and the background layout. Only the close button also notifies
 * the optional closeListener. ButterKnife.bind routes all three clicks from the generated binding
 * into onViewClicked.
 */
package com.telnevia.feiyucam.view.cameramodule.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnevia.feiyucam.R;

public class OpenPreviewFailedPopView extends PopupWindow{
    public View contentView;
    /**
     * Set directly by the caller. When it is null, the close button only dismisses the popup.
     */
    public CloseListener closeListener;

    public interface CloseListener{
        void close();
    }

    public OpenPreviewFailedPopView(Context mContext){
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popwindow_open_preview_failed, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(false);
        setOutsideTouchable(true);
        setClippingEnabled(false);
        update();
        setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setAnimationStyle(android.R.style.Animation_Dialog);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        ButterKnife.bind(this,contentView);
    }

    @OnClick({R.id.but_close_preview_failed, R.id.but_close_preview_wait, R.id.rl_preview_failed_bg})
    public void onViewClicked(View view) {
        // For example, tapping the background dismisses the popup silently. Tapping the
        // failed-close button dismisses it and then calls close().
        switch (view.getId()) {
            // dismiss runs before the callback, so the listener sees the popup already closed.
            case R.id.but_close_preview_failed:
                dismiss();
                if (closeListener != null) {
                    closeListener.close();
                }
                break;
            case R.id.but_close_preview_wait:
            // Wait and background share one branch: both simply dismiss without notifying anyone.
            case R.id.rl_preview_failed_bg:
                dismiss();
                break;
        }
    }
}
