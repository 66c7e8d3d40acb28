/*
 * Dialog fragment with a title-less, transparent window that holds file detail text views and one
 * button that closes it. onCreateDialog configures the window, and onCreateView inflates the
 * layout and looks the views up. The view fields stay null until onCreateView has run.
 */
package com.telnevia.feiyucam.view.videodetailmodule;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.telnevia.feiyucam.R;

public class InfoDialog extends DialogFragment {
    public Dialog dialog;

    public TextView videoName;
    public TextView duration;
    public TextView videoCreate;
    public TextView videoSize;
    public TextView videoResolution;
    public TextView videoPath;
    public Button btnLeft;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        // Must be requested before the dialog receives its content, which DialogFragment sets
        // after this method returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Neither the back key nor an outside touch closes the dialog, so btnLeft is the only way
        // to dismiss it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_shap_transparent);
        //背景透明，

        return dialog;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_videoinfo, container, false);
        videoName = view.findViewById(R.id.video_name);
        duration = view.findViewById(R.id.duration);
        videoCreate = view.findViewById(R.id.video_create);
        videoSize = view.findViewById(R.id.video_size);
        videoResolution = view.findViewById(R.id.video_resolution);
        videoPath = view.findViewById(R.id.video_path);
        btnLeft = view.findViewById(R.id.btn_left);
        TextView title = view.findViewById(R.id.title);

        // Dismissing through the fragment also removes it from its fragment manager.
        btnLeft.setOnClickListener(v -> {
            dismiss();
        });
        return view;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception from showing, such as a commit after the activity has saved its state, is
        // swallowed, so the dialog simply does not appear.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
        }
    }

}
