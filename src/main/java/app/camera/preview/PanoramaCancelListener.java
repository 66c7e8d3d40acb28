/*
 * Cancel handler for the panorama progress popup; it stops native panorama splicing through the
 * PanoramaImpl singleton, and the fragment argument is not kept.
 */
package app.camera.preview;

import com.telnevia.feiyucam.view.cameramodule.dialog.PanoramaDownloadPopView;
import com.telnevia.jni.panorama.PanoramaImpl;

public class PanoramaCancelListener implements PanoramaDownloadPopView.CancelListener {


    public PanoramaCancelListener(PhotoPreviewFragment fragment) {

    }

    @Override
    public void cancel() {

        PanoramaImpl.getIns().stopPanoSplicing();
    }
}
