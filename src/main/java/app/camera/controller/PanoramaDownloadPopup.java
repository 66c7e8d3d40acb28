/*
 * Popup for downloaded panoramas whose dismiss restores live preview: it turns preview state off,
 * asks the preview host to start, stops panorama splicing, clears panoramaActive, then closes the
 * base popup.
 */
package app.camera.controller;

import android.content.Context;

import com.telnevia.feiyucam.view.cameramodule.dialog.PanoramaDownloadPopView;
import com.telnevia.jni.panorama.PanoramaImpl;

import camera.state.OperationCallback;
import camera.state.PreviewController;

/**
 * 拍摄下载的全景图
 */
public class PanoramaDownloadPopup extends PanoramaDownloadPopView {

    public final PreviewPresenter owner;

    public PanoramaDownloadPopup(PreviewPresenter homeAct, Context context) {
        super(context);
        owner = homeAct;
    }

    @Override
    public void dismiss() {
        owner.view.setPreviewState(false, 500);
        boolean onOffUnlocked = owner.deviceModelView.getCanMove();
        ((PreviewController) owner.previewHost).requestStart(new OperationCallback() {
            @Override
            public void onComplete(boolean success) {
                owner.deviceModelView.enableTouch();
                owner.uiHandler.sendEmptyMessage(103);
                owner.uiHandler.sendEmptyMessage(114);
                owner.uiHandler.sendEmptyMessage(108);
                if (!success) {
                    ((PreviewController) owner.previewHost).attachTextureView(owner.previewTextureView);
                }
            }
        });
        PanoramaImpl.getIns().stopPanoSplicing();
        owner.panoramaActive = false;
        super.dismiss();
    }
}
