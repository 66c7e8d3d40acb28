/*
 * Dismisses the fragment's loading popup, which must already exist because loadingPopup is not
 * null-checked.
 */
package app.camera.home;

public class DismissLoadingRunnable implements Runnable {

    public DismissLoadingRunnable(CameraHomeFragment fileFragment) {
        this.fileFragment = fileFragment;
    }

    public final CameraHomeFragment fileFragment;

    @Override
    public void run() {
        fileFragment.loadingPopup.dismiss();
    }
}
