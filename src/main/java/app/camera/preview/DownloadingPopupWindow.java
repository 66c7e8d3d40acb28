/*
 * Full-screen popup that shows the downloading layout over a transparent background with the
 * platform dialog animation. As a SimpleCallback2 it closes itself when onAction is called.
 */
package app.camera.preview;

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

/**
 *  下载中提示框
 */
public class DownloadingPopupWindow extends PopupWindow implements SimpleCallback2 {

    public View contentView;

    public DownloadingPopupWindow(Context context) {
        super();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the layout's root size attributes are ignored. Width and
        // height are set to MATCH_PARENT below.
        contentView = inflater.inflate(R.layout.popwindow_downloading_files, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Not focusable, so key input keeps going to the window underneath while the popup is
        // visible.
        setFocusable(false);
        setOutsideTouchable(true);
        // With clipping disabled, the popup may extend past the screen edges.
        setClippingEnabled(false);
        update();
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(android.R.style.Animation_Dialog);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Binds this class's ButterKnife-annotated members to views inside contentView.
        ButterKnife.bind(this, contentView);
    } // DownloadingPopupWindow

    @Override
    public void onAction() {

        // The guard makes onAction a no-op while the popup is hidden.
        if(isShowing()) {
            dismiss();
        }
    }
}
