/*
 * Cancels a running download on the shared DownloadManager2 when the panorama download popup is
 * cancelled; the presenter passed in is not kept.
 */
package app.camera.controller;

import com.telnevia.feiyucam.view.cameramodule.dialog.PanoramaDownloadPopView;

import app.album.download.DownloadManager2;

public class PanoramaCancelListener implements PanoramaDownloadPopView.CancelListener {

    public PanoramaCancelListener(PreviewPresenter homeAct) {
    }

    @Override
    public void cancel() {
        // If no download is running, cancel does nothing.
        if (DownloadManager2.getInstance().downloading) {
            DownloadManager2.getInstance().listener = null;
            DownloadManager2.getInstance().reset();
        }
    }
}
