/*
 * Abstract popup base that joins PopupWindow with three callback interfaces and leaves click
 * handling to subclasses; its one field is filled by the matching binder.
 */
package com.telnevia.feiyucam.view.cameramodule.dialog;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.camera.dispatch.CameraControl;
import app.camera.popup.DismissCallback;
import app.camera.popup.SimpleCallback2;

/**
 * 视频选择窗 (never created; VideoResRatioPopView2 is the working popup)
 */
public abstract class VideoResRatioPopView extends PopupWindow implements SimpleCallback2, CameraControl, DismissCallback {
    public TextView tvVideoRadio1080;

    public abstract void onViewClicked(View v);
}
