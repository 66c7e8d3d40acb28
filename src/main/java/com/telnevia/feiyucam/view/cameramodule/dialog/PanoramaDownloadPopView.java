/*
 * A full-screen popup showing a title, a circular DownloadProgressView and a percentage label. The
 * caller shows it with showAtCenter, switches it into progress mode with showDownloadProgress,
 * then feeds updateProgress with values from 0 to 100. The generated binding fills the four view
 * fields and wires the cancel button to cancelListener, followed by dismiss.
 */
package com.telnevia.feiyucam.view.cameramodule.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.widgit.circle.DownloadProgressView;

import app.camera.popup.DismissCallback;

public class PanoramaDownloadPopView extends PopupWindow implements DismissCallback {
    public View contentView;
    /**
     * Kept for string lookup in showDownloadProgress.
     */
    public Context context;

    @BindView(R.id.tv_panorama_title)
    public TextView tvPanoramaTitle;
    @BindView(R.id.v_progress_bar_bg)
    public View vProgressBarBg;
    @BindView(R.id.dpv_panorama_progress_bar)
    public DownloadProgressView dpvPanoramaProgressBar;
    @BindView(R.id.tv_panorama_progress_value)
    public TextView tvPanoramaProgressValue;

    /**
     * Optional hook called by the binding's cancel click before the popup dismisses. Null means
     * cancel only closes the popup.
     */
    public CancelListener cancelListener;

    public interface CancelListener{
        void cancel();
    }

    public PanoramaDownloadPopView(Context context) {
        // The returned name is discarded, so this call has no effect.
        this.getClass().getName();
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popwindow_panorama_download, null);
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

        // Fills the four @BindView fields. The Unbinder is not kept, so they stay set unless
        // unbound elsewhere.
        ButterKnife.bind(this,contentView);
    }

    /**
     * The isShowing check keeps a repeated call from showing the window a second time.
     */
    public void showAtCenter(View parent){
        if (!this.isShowing()) {
            showAtLocation(parent, Gravity.CENTER, 0,0);
        }
    }

    public void showDownloadProgress(){
        // The null checks skip work once the bound fields have been cleared by unbind.
        if (tvPanoramaTitle != null) {
            tvPanoramaTitle.setText(context.getString(R.string.panoing));
        }
        // Only vProgressBarBg is null-checked. The other two views are assumed set because the
        // binding sets and clears all four together.
        if (vProgressBarBg != null) {
            vProgressBarBg.setVisibility(View.VISIBLE);
            dpvPanoramaProgressBar.setVisibility(View.VISIBLE);
            tvPanoramaProgressValue.setVisibility(View.VISIBLE);
            // Resets the bar to 0 out of 100 each time progress mode is entered.
            dpvPanoramaProgressBar.updateProgress(0, 100);
        }
    }

    public void updateProgress(int progress) {
        // Values outside 0..100 are ignored. For example, 42 draws the bar at 42/100 and shows
        // "42%", while -1 or 101 leave both unchanged. Only the bar is null-checked, and the label
        // is assumed to be bound with it.
        if (progress >= 0 && progress <= 100 && dpvPanoramaProgressBar != null) {
            dpvPanoramaProgressBar.updateProgress(progress, 100);
            tvPanoramaProgressValue.setText(String.format("%d%s", progress, "%"));
        }
    }

    @Override
    public void onDismiss(long delayed) {
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
