/*
 * Full-screen, transparent popup shown while files download, set up like the other popups: content
 * inflated without a parent, match-parent size, non-focusable and touchable outside. Its listener
 * interface declares no methods and onAction takes no action, so the cancel handling sits in the
 * generated binding, which reaches the activity through the listener's concrete class.
 */
package com.telnevia.feiyucam.view.playimagemodule;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.telnevia.feiyucam.R;

import app.camera.popup.SimpleCallback2;

public class PopDownloadingVideoView extends PopupWindow implements SimpleCallback2 {

    /**
     * The owner sets this; the binding casts it to ImagePlayActivity2.DownloadingListener, so any
     * other implementation fails when cancel is clicked.
     */
    public PopDownloadingVideoView.DownloadingViewListener listener;

    public View mContentView;

    public interface DownloadingViewListener{

    }

    public PopDownloadingVideoView(Context context) {
        mContentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popwindow_downloading_files, null);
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


    /**
     * Satisfies SimpleCallback2 without acting on this popup.
     */
    @Override
    public void onAction() {

    }
}
