/*
 * A title-less dialog fragment with a custom background. Its view caches the progress widgets for
 * later setProgress calls, and it routes both button taps to an optional DialogMarker listener.
 */
package com.telnevia.feiyucam.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.telnevia.feiyucam.R;

import app.ui.dialog.DialogMarker;

/**
 * Asks whether to download the camera video being played. The right button starts the download,
 * after which the dialog shows its progress; the left one cancels and closes it.
 */
public class DownLoadFileDialog extends DialogFragment {
    public LinearLayout describeLayout;
    public LinearLayout progressLayout;
    public ProgressBar progressBar;
    public TextView progressText;
    /**
     * Set by the owner after construction, and each button handler skips the call while it is
     * null.
     */
    public DialogMarker listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before content is set, which is why this happens here.
        dialog.requestWindowFeature(STYLE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_shap);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_download_file, container, false);
        describeLayout = v.findViewById(R.id.describe_layout);
        progressLayout = v.findViewById(R.id.progress_layout);
        progressBar = v.findViewById(R.id.progress_update);
        progressText = v.findViewById(R.id.progress_txt);
        v.findViewById(R.id.btn_left).setOnClickListener(view -> {
            // Dismissing first means the dialog is already closing when onCancel runs.
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        v.findViewById(R.id.btn_right).setOnClickListener(view -> {
            // Disabled on the first tap and never re-enabled here, so a second tap cannot start
            // another download.
            view.setEnabled(false);
            if (listener != null) {
                listener.onDownloadStart();
            }
        });
        return v;
    }

    /**
     * progress is a whole percentage, 0 to 100.
     */
    public void setProgress(int progress) {
        // progressBar stays null until onCreateView runs, so calls made earlier are dropped, and
        // progressText is set in the same pass. For example, 42 sets the bar to 42 and the text to
        // "42 %".
        if (progressBar != null) {
            progressBar.setProgress(progress);
            progressText.setText(progress + " %");
        }
    }
}
