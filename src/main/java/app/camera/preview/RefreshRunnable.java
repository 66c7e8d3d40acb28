/*
 * Shows the panorama creation dialog. PanoramaStateListener posts it to the UI thread before
 * starting the panorama.
 */
package app.camera.preview;

/**
 * 显示全景图制作对话框
 */
public class RefreshRunnable implements Runnable {

    public final PhotoPreviewPage presenter;

    public RefreshRunnable(PhotoPreviewPage presenter) {
        this.presenter = presenter;
    }

    @Override public void run() {
        presenter.viewCallback.showPanoramaDialog();
    }
}
