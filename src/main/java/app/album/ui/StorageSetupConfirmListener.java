/*
 * Confirm handler of the delete-all popup. It first leaves select mode in the presenter, fragments
 * and view. Only while presenter.downloadTask is null does it fetch the DownloadManager singleton,
 * create its tempDir folder if needed and attach the presenter's downloadListener; later confirms
 * reuse that manager untouched.
 */
package app.album.ui;

import android.os.Environment;

import com.telnevia.feiyucam.view.photomodule.DeleteFilePopView;

import app.album.download.DownloadManager;

import java.io.File;

public class StorageSetupConfirmListener implements DeleteFilePopView.Callback {

    public final PhotoTabPresenter presenter;

    public StorageSetupConfirmListener(PhotoTabPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onConfirm(boolean b) {
        presenter.selectMode = false;
        presenter.setSelectMode(false);
        if (presenter.downloadTask == null) {
            presenter.downloadTask = DownloadManager.getInstance();
            Environment.getExternalStorageDirectory().toString();
            // make sure the download directory exists
            File dir = new File(presenter.downloadTask.tempDir);
            // mkdirs also creates any missing parent folders of tempDir.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Without this, progress and file results from the manager would not reach the
            // presenter and its view.
            presenter.downloadTask.progressListener = presenter.downloadListener;
        }
    }

    @Override
    public void cancel() {

    }
}
