/*
 * Handles the confirm button of the delete popup on the camera home screen. It collects the
 * selected entries from the fragment's file list, leaves select mode, and hands the files to the
 * shared DeleteManager. The manager reports each result to a FileOperationListener bound to the
 * same fragment. The popup stays on screen while deleting; with nothing selected, only a finish
 * message appears.
 */
package app.camera.home;

import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.AdapterFileInfo;
import com.telnevia.feiyucam.view.photomodule.DeleteFilePopView;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;

import java.util.ArrayList;

import app.album.download.DeleteManager;

public class DeleteConfirmListener2 implements DeleteFilePopView.Callback {
    public final CameraHomeFragment presenter;

    public DeleteConfirmListener2(CameraHomeFragment cameraHomeFragment) {
        presenter = cameraHomeFragment;
    }

    /**
     * deleteOriginFile reaches DeleteManager.setDeleting before the queue is filled. Null entries
     * in allFiles are skipped.
     */
    @Override
    public void onConfirm(boolean deleteOriginFile) {
        CameraHomeFragment fragment = presenter;
        ArrayList<FileInfo> selectedFiles = new ArrayList<>();
        for (AdapterFileInfo info : fragment.allFiles) {
            if (info != null && info.isSelect()) {
                selectedFiles.add(info.t);
            }
        }
        // With no selection nothing is queued, yet the same delete_finish message is reported
        // through onUrlLoaded, so an empty confirm looks like a finished delete.
        if (selectedFiles.size() <= 0) {
            fragment.presenter.onUrlLoaded(fragment.context.getString(R.string.delete_finish));
            fragment.selectAll = false;
            fragment.setPageState(false);
        } else {
            fragment.selectAll = false;
            fragment.setPageState(false);
            DeleteManager deleteManager = DeleteManager.getInstance();
            // The callback is replaced on every confirm so that results reach this fragment.
            deleteManager.callback = new FileOperationListener(fragment);
            PopupWindow popup = fragment.deletePopView;
            if (popup != null) {
                ImageButton anchor = fragment.anchorButton;
                // The popup is only shown if it is not already open. A null deletePopView skips
                // the popup but the delete still runs.
                if (!popup.isShowing()) {
                    popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
                }
            }
            deleteManager.setDeleting(deleteOriginFile);
            // The queue is cleared before refilling, so entries left from an earlier batch are not
            // deleted again.
            deleteManager.deleteQueue.clear();
            deleteManager.deleteQueue.addAll(selectedFiles);
            // The handles are loaded before the first delete starts.
            deleteManager.loadFileOperation();
            deleteManager.loadCameraController();
            deleteManager.deleteNext();
        }
    }

    @Override
    public void cancel() {
    }
}
