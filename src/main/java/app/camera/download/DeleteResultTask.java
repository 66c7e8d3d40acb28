/*
 * Applies the result of a camera-side delete to the playback screen. PlaybackResultListener posts
 * it to the UI thread. Result code 1 counts as success: the view shows the success text, a file
 * event is posted, the local copy is removed if requested, and the page is finished. Any other
 * code clears the presenter's pending-response flag, re-sends the file's current protection
 * setting to the camera, and shows the failure text.
 */
package app.camera.download;

import com.telnevia.feiyucam.R;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;

import app.util.AppUtils;
import app.album.download.DeleteManager;
import app.camera.dispatch.CameraMessageHandler;

public class DeleteResultTask implements Runnable {
    public final FilePlaybackPresenter presenter;
    public final int resultCode;
    public final boolean removeLocal;

    /**
     * Instantiates a new Delete result task.
     *
     * @param presenter    the presenter
     * @param resultCode   the result code
     * @param removeLocal the remove local
     */
    public DeleteResultTask(FilePlaybackPresenter presenter, int resultCode, boolean removeLocal) {
        this.presenter = presenter;
        this.resultCode = resultCode;
        this.removeLocal = removeLocal;
    }


    @Override
    public void run() {
        if (resultCode == 1) {
            FilePlaybackPresenter presenter = this.presenter;
            presenter.view.onUrlLoaded(presenter.context.getString(R.string.del_success));
            AppUtils.postFileEvent(presenter.fileInfo);
            if (removeLocal) {
                DeleteManager deleteManager = DeleteManager.getInstance();
                // The local copy is stored as <name>_<size>.<extension>
                FileInfo fileInfo = presenter.fileInfo;
                String localFileName;
                String[] parts;
                // Only names with exactly one dot are mapped, so "A001.mp4" of size 2048 becomes
                // "A001_2048.mp4". A null file info, or a name with no dot or several dots, leaves
                // the name empty, so the path passed on is just the storage directory followed by
                // a slash.
                if (fileInfo != null && (parts = fileInfo.getFileName().split("\\.")).length == 2) {
                    localFileName = String.format("%s_%d.%s", parts[0], fileInfo.getFileSize(), parts[1]);
                } else {
                    localFileName = "";
                }
                deleteManager.deleteLocalFile(presenter.context, String.format("%s/%s", presenter.storageDirectory, localFileName));
            }
            presenter.view.onPageFinished();
        } else {
            FilePlaybackPresenter presenter = this.presenter;
            presenter.responsePending = false;
            CameraMessageHandler cameraState = presenter.cameraState;
            FileInfo info = presenter.fileInfo;
            cameraState.sendFileProtection(info, info.getFileProtection());
            presenter.view.onUrlLoaded(presenter.context.getString(R.string.del_fail));
        }
    }

}
