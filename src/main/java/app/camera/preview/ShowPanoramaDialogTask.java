/*
 * UI-thread task that creates a new panorama progress popup and stores it in the fragment's
 * panoramaPopView so other code can dismiss it. It sets the cancel listener that stops splicing
 * and shows the popup centred over the fragment's image view.
 */
package app.camera.preview;

import com.telnevia.feiyucam.view.cameramodule.dialog.PanoramaDownloadPopView;

/**
 *   显示全景进度框
 */
public class ShowPanoramaDialogTask implements Runnable {

    public final PhotoPreviewFragment owner;

    public ShowPanoramaDialogTask(PhotoPreviewFragment owner) {

        this.owner = owner;
    }

    @Override
    public void run() {

        // Each run replaces any popup already stored in the fragment.
        owner.panoramaPopView = new PanoramaDownloadPopView(owner.context);
        owner.panoramaPopView.cancelListener = new PanoramaCancelListener(owner);
        owner.panoramaPopView.showDownloadProgress();
        owner.panoramaPopView.showAtCenter(owner.imageView);
    }
}
