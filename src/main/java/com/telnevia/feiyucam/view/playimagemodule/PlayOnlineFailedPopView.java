/*
 * Full-screen, transparent popup for a failed online playback. A tap on the background only
 * dismisses it. The close button dismisses it and then notifies an optional close listener.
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
import butterknife.OnClick;

import com.telnevia.feiyucam.R;

public class PlayOnlineFailedPopView extends PopupWindow {
    public View mContentView;

    public OnCloseListener closeListener;

    public PlayOnlineFailedPopView(Context context) {
        // The view is inflated with a null parent, so the layout root's own size params are
        // ignored; width and height are set to match parent below.
        mContentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popwindow_play_online_failed, null);
        setContentView(mContentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Non-focusable, so the popup takes no input focus, while outside touches still go to it.
        setFocusable(false);
        setOutsideTouchable(true);
        setClippingEnabled(false);
        update();
        // Colour 0 is fully transparent, so only the inflated layout is visible.
        ColorDrawable colorDrawable = new ColorDrawable(0);
        setBackgroundDrawable(colorDrawable);
        setAnimationStyle(android.R.style.Animation_Dialog);
        // 设置SoftInputMode
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Binding attaches the click handler below to the two views inside the content view.
        ButterKnife.bind(this, mContentView);
    }

    @OnClick({R.id.rl_play_online_failed_bg, R.id.but_close_online_failed})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.but_close_online_failed:
                dismiss();
                // The listener is optional and is called only after the popup has been dismissed.
                if(closeListener != null){
                    closeListener.close();
                }
                break;
            case R.id.rl_play_online_failed_bg:
                dismiss();
                break;
        }
    }

    public interface OnCloseListener{
        void close();
    }

}
