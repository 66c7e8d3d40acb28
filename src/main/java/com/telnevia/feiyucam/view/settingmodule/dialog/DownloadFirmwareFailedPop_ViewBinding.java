/*
 * Binds the download-failed popup. It assigns the message text view to the target and gives the
 * confirm button a debounced handler whose only action is to dismiss the popup. unbind undoes both
 * steps.
 */
package com.telnevia.feiyucam.view.settingmodule.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;

public class DownloadFirmwareFailedPop_ViewBinding implements Unbinder {
    public DownloadFirmwareFailedPop target;

    public View butDownloadFailedConfirm;

    @UiThread
    public DownloadFirmwareFailedPop_ViewBinding(DownloadFirmwareFailedPop target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view found is not a TextView.
        target.tvShowFirMessage = Utils.findRequiredViewAsType(source, R.id.tv_show_fir_message, "field 'tvShowFirMessage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.but_download_failed_confirm, "method 'onViewClicked'");
        butDownloadFailedConfirm = view;
        // The debouncing listener drops a repeat tap that arrives before its reset from the
        // previous tap has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (v.getId() == R.id.but_download_failed_confirm) {
                    target.dismiss();
                }
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local because this.target is nulled next, while the popup's tvShowFirMessage
        // still has to be cleared after that.
        DownloadFirmwareFailedPop target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvShowFirMessage = null;

        butDownloadFailedConfirm.setOnClickListener(null);
        butDownloadFailedConfirm = null;
    }
}
