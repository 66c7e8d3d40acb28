/*
 * Closes the fragment's delete popup when one exists, then has the fragment refresh its tab lists;
 * the refresh runs even when no popup was created.
 */
package app.camera.home;

public class DismissDeletePopupRunnable implements Runnable {
    public DismissDeletePopupRunnable(CameraHomeFragment fileFragment) {
        this.fileFragment = fileFragment;
    }

    public final CameraHomeFragment fileFragment;

    @Override
    public void run() {
        if (fileFragment.deletePopView != null) {
            fileFragment.deletePopView.dismiss();
        }
        // 通知刷新列表
        fileFragment.notifyTabsChanged();
    }
}
