/*
 * Receives per-file results from the DeleteManager started by DeleteConfirmListener2 and mirrors
 * them in the camera home fragment. Operation id 1000 closes the delete popup on the UI thread. Id
 * 1 removes the matching entry from the fragment's list and can also delete the local copy. Any
 * other id shows a failure message naming the file.
 */
package app.camera.home;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.AdapterFileInfo;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;

import java.util.Iterator;
import java.util.List;

import app.album.download.DeleteManager;
import app.album.download.FileOperateCallback;
import app.crash.FileNameUtils;
import app.crash.MediaFileHelper;

public class FileOperationListener implements FileOperateCallback {
    public final CameraHomeFragment presenter;

    public FileOperationListener(CameraHomeFragment cameraHomeFragment) {
        presenter = cameraHomeFragment;
    }

    @Override
    public void onFileOperated(int operationId, FileInfo fileInfo, boolean showToast) {
        CameraHomeFragment presenter;
        if (operationId == 1000) {
            presenter = this.presenter;
            FragmentActivity activity = presenter.presenter.getHostActivity();
            // When the host activity is null the dismiss is skipped and the popup stays open.
            if (activity != null) {
                Runnable task = new DismissDeletePopupRunnable(this.presenter);
                activity.runOnUiThread(task);
            }
            return;
        }
        if (operationId == 1) {
            presenter = this.presenter;
            // showToast decides whether the local copy is deleted too. Its path is the camera
            // directory joined with the local file name, as "<cameraDir>/<name>".
            if (showToast) {
                String fileName = FileNameUtils.getLocalFileName(fileInfo);
                String shortPath = String.format("%s/%s", MediaFileHelper.getCameraDir(), fileName);
                Context context = presenter.context;
                DeleteManager deleteManager = DeleteManager.getInstance();
                deleteManager.deleteLocalFile(context, shortPath);
            }
            List<AdapterFileInfo> files = presenter.allFiles;
            AdapterFileInfo fileInfo_temp = null;

            Iterator localIterator = files.iterator();
            AdapterFileInfo adapterFileInfo;
            while (localIterator.hasNext()) {
                adapterFileInfo = (AdapterFileInfo) localIterator.next();
                // Matching is by reference, so only the exact FileInfo object queued from allFiles
                // is found, and only its first match is removed.
                if (adapterFileInfo.t == fileInfo) {
                    fileInfo_temp = adapterFileInfo;
                    break;
                }
            }
            if (fileInfo_temp != null) {
                presenter.removeFile(fileInfo_temp);
            }
            return;
        }
        presenter = this.presenter;
        // The failure text joins the del_fail string and the file name with a colon, for example
        // "<del_fail>:clip.mp4".
        String failTip = presenter.context.getString(R.string.del_fail);
        String fileName = fileInfo.getFileName();
        String tips = String.format("%s:%s", failTip, fileName);
        presenter.presenter.onUrlLoaded(tips);
    }
}
