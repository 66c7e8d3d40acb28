/*
 * Handles the confirm button of the download popup. It filters the fragment's selection down to
 * files that still need fetching, leaves select mode, and then does one of two things: it reports
 * that downloading is finished, or it opens the progress dialog and starts the shared
 * DownloadManager. Progress goes to the fragment's fileListener, which is attached to the manager
 * right before each download call.
 */
package app.camera.home;

import android.os.Environment;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.AdapterFileInfo;
import com.telnevia.feiyucam.view.photomodule.DeleteFilePopView;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;
import com.telnevia.lib.vcam.reliant.entity.PanoramaImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.album.download.DownloadManager;

public class DownloadConfirmListener implements DeleteFilePopView.Callback {
    public final CameraHomeFragment presenter;

    public DownloadConfirmListener(CameraHomeFragment cameraHomeFragment) {
        presenter = cameraHomeFragment;
    }

    @Override
    public void onConfirm(boolean paramBoolean) {
        CameraHomeFragment cameraHomeFragment = presenter;

        List<FileInfo> mInfos = new ArrayList<>();
        for (AdapterFileInfo afi : cameraHomeFragment.allFiles) {
            if (afi != null) {
                boolean isValid = afi.isSelect();
                if (isValid) {
                    FileInfo fi = afi.t;
                    // PanoramaImage entries and items already downloaded are unselected instead of
                    // queued, so they are not fetched again. For example, three selected items
                    // where one is a PanoramaImage and one is already downloaded queue just one
                    // file.
                    boolean isDownPhoto = fi instanceof PanoramaImage;
                    if ((isDownPhoto) || (afi.isDownload())) {
                        afi.setSelect(false);
                    } else {
                        mInfos.add(afi.t);
                    }
                }
            }
        }
        // The tabs are notified after the loop so the cleared selections show up in one pass.
        cameraHomeFragment.notifyTabsChanged();
        int s = mInfos.size();
        cameraHomeFragment.selectAll = false;
        cameraHomeFragment.setPageState(false);
        // When every selected item was filtered out, or none was selected, no download starts and
        // the download_finish text is reported instead.
        if (s <= 0) {
            int stringId = R.string.download_finish;
            String title = cameraHomeFragment.context.getString(stringId);
            cameraHomeFragment.presenter.onUrlLoaded(title);
        } else {
            //show dialog
            boolean showit = true;
            cameraHomeFragment.presenter.showDialog(showit);
            DownloadManager dm = cameraHomeFragment.cameraState;
            // The DownloadManager is fetched and its temp directory created only the first time.
            // Later calls reuse cameraState. The listener is attached on every batch, since the
            // viewer's downloads replace it on the shared manager.
            if (dm == null) {
                dm = DownloadManager.getInstance();
                cameraHomeFragment.cameraState = dm;
                String sdcard = Environment.getExternalStorageDirectory().toString();
                // tempDir must exist before the manager writes into it; mkdirs also creates any
                // missing parent directories.
                String targetDir = dm.tempDir;
                File localFile = new File(targetDir);
                boolean exist = localFile.exists();
                if (!exist) {
                    boolean mk = localFile.mkdirs();
                }
            }
            cameraHomeFragment.cameraState.progressListener = cameraHomeFragment.fileListener;
            cameraHomeFragment.cameraState.download(mInfos);
        }

    }

    @Override
    public void cancel() {
    }
}
