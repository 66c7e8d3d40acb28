/*
 * Binds the download progress popup. It assigns vMkBg and dpvFirmwareLoadProgress on the target
 * and attaches a debounced handler to the cancel button. Cancel reaches the update screen through
 * the DownloadPopListener callback, flags the download as cancelled and shuts down its download
 * queue. The handler leaves the popup showing. unbind clears the two target fields and detaches
 * the handler.
 */
package com.telnevia.feiyucam.view.settingmodule.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.view.settingmodule.UpdateFirmwareActivity;
import com.telnevia.feiyucam.widgit.circle.VideoProgressView;
import com.tuyenmonkey.mkloader.MKLoader;

import app.settings.DownloadPopListener;

import com.yanzhenjie.nohttp.download.DownloadQueue;

public class DownloadFirmwarePop_ViewBinding implements Unbinder {
    public DownloadFirmwarePop target;

    public View butDownloadFirCancel;

    @UiThread
    public DownloadFirmwarePop_ViewBinding(DownloadFirmwarePop target, View source) {
        this.target = target;

        View view;
        target.vMkBg = Utils.findRequiredView(source, R.id.v_mk_bg, "field 'vMkBg'");
        view = Utils.findRequiredViewAsType(source, R.id.mkl_pop_show_downloading, "field 'mklPopShowDownloading'", MKLoader.class);
        view = Utils.findRequiredViewAsType(source, R.id.tv_show_message, "field 'tvShowMessage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
        target.dpvFirmwareLoadProgress = Utils.findRequiredViewAsType(source, R.id.dpv_firmware_load_progress, "field 'dpvFirmwareLoadProgress'", VideoProgressView.class);
        view = Utils.findRequiredView(source, R.id.but_download_fir_cancel, "field 'butDownloadFirCancel' and method 'onViewClicked'");
        // castView throws if the view under this id is not a Button, so the field always holds a
        // Button once construction returns.
        butDownloadFirCancel = Utils.castView(view, R.id.but_download_fir_cancel, "field 'butDownloadFirCancel'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (v.getId() == R.id.but_download_fir_cancel) {
                    DownloadFirmwarePop.CancelCallback callback = target.callback;
                    if (callback != null) {
                        // Marks the download as cancelled and stops the running task.
                        DownloadPopListener listener = (DownloadPopListener) callback;
                        UpdateFirmwareActivity activity = listener.activity;
                        // The flag is set before the queue check, so it is raised even when no
                        // download queue exists.
                        activity.downloadCanceled = true;
                        DownloadQueue task = activity.downloadTask;
                        if (task != null) {
                            // cancelAll is called on the queue, then stop on the same queue;
                            // listener.activity is the same object as activity, so both calls act
                            // on one instance.
                            task.cancelAll();
                            listener.activity.downloadTask.stop();
                        }
                    }
                }
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Kept in a local so the popup's fields can still be cleared after this.target is nulled
        // for the repeat-call check.
        DownloadFirmwarePop target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vMkBg = null;
        target.dpvFirmwareLoadProgress = null;

        butDownloadFirCancel.setOnClickListener(null);
        butDownloadFirCancel = null;
    }
}
