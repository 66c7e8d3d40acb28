/*
 * Full-screen, transparent popup with a loading spinner and a stop button, shown while a video
 * preview loads. onAction dismisses it only while it is showing, so repeated calls are harmless.
 */
package com.telnevia.feiyucam.view.playimagemodule;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnevia.feiyucam.R;
import com.tuyenmonkey.mkloader.MKLoader;

import app.camera.popup.SimpleCallback2;

public class PopLoadingVideoView extends PopupWindow implements SimpleCallback2 {

    /**
     * Injected by the binding and set back to null by its unbind.
     */
    @BindView(R.id.mkl_pop_show_downloading)
    public MKLoader mklPopShowDownloading;

    /**
     * Must be an ImagePlayActivity2.LoadingListener, because the binding casts it to reach the
     * activity when the stop button is clicked.
     */
    public LoadingViewListener listener;
    public View mContentView;

    public interface LoadingViewListener {

    }

    public PopLoadingVideoView(Context context) {
        mContentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popwindow_video_loading, null);
        setContentView(mContentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(false);
        setOutsideTouchable(true);
        setClippingEnabled(false);
        update();
        ColorDrawable colorDrawable = new ColorDrawable(0);
        setBackgroundDrawable(colorDrawable);
        setAnimationStyle(android.R.style.Animation_Dialog);
        // 设置SoftInputMode
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ButterKnife.bind(this, mContentView);
    }


    @Override
    public void onAction() {
        if (isShowing()) {
            dismiss();
        }
    }


}
