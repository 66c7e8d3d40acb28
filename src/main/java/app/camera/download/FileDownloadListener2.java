/*
 * Receives the progress and final result of a camera file download started by
 * FilePlaybackPresenter.onStop, and reports both through the presenter's view. A result code of 1
 * moves the temporary file into the camera directory and shows it in a LocalVideoFragment. Any
 * other code deletes the temporary file.
 */
package app.camera.download;

import androidx.fragment.app.FragmentTransaction;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.view.videoplaymodule.LocalVideoFragment;
import com.telnevia.lib.vcam.control.FileOperateListener;

import app.util.AppUtils;

import app.crash.MediaFileHelper;

import java.io.File;

public class FileDownloadListener2 implements FileOperateListener {


    public final FilePlaybackPresenter presenter;
    /**
     * Temporary path that the download writes to, as built in FilePlaybackPresenter.onStop.
     */
    public final String filePath;

    @Override
    public void onProgress(long progress, long total) {
        // Multiplying before dividing keeps whole percentages in long arithmetic: 50 of 200 gives
        // 5000 / 200 = 25, whereas dividing 50 / 200 first would give 0.
        int ratio = (int) (progress * 100 / total);
        presenter.view.updateDownloadProgress(ratio);
    }

    @Override
    public void onResult(int code) {
        presenter.fileInfo.getFileName();
        String[] name = new File(presenter.fileInfo.getFileName()).getName().split("\\.");
        // The file size goes in before the extension, so a remote VID_0001.MP4 of size 1048576
        // becomes VID_0001_1048576.MP4 in the camera directory.
        String descFilePath = MediaFileHelper.getCameraDir() + "/" + name[0] + "_" + presenter.fileInfo.getFileSize() + "." + name[1];
        if (code == 1) {
            presenter.view.setDownloadingVisible(false);
            presenter.view.setProgressVisible(false);
            presenter.view.onUrlLoaded(presenter.context.getString(R.string.down_success) + ":" + filePath);
            new File(filePath).renameTo(new File(descFilePath));
            MediaFileHelper.scanMediaFile(presenter.context, descFilePath);
            LocalVideoFragment videoFragment = new LocalVideoFragment(presenter.fileInfo);
            FragmentTransaction fragmentTransaction = presenter.fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container, videoFragment);
            fragmentTransaction.commitAllowingStateLoss();
            AppUtils.postFileStateEvent(presenter.fileInfo);
            // Once this is set, the presenter's onDisconnected no longer signals its handler.
            presenter.downloadComplete = true;
        } else {
            presenter.view.onUrlLoaded(presenter.context.getString(R.string.down_fail) + ":" + code);
            File file = new File(filePath);
            // Removes the partial temporary file, then asks for a media scan of its path.
            file.delete();
            AppUtils.scanMediaFile(presenter.context, file.getPath());
        }
    }

    public FileDownloadListener2(FilePlaybackPresenter presenter, String filePath) {
        this.presenter = presenter;
        this.filePath = filePath;
    }
}
