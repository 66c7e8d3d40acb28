/*
 * Reports the progress and final result of a camera file download to the fragment's list view. The
 * download is written to a temporary path. On result code 1 the temporary file is renamed to the
 * fragment's download path and a file-state event is posted. On any other code the temporary file
 * is deleted and the code is shown.
 */
package app.camera.download;

import com.telnevia.feiyucam.R;
import com.telnevia.lib.vcam.control.FileOperateListener;

import app.util.AppUtils;

import java.io.File;

public class FileDownloadListener implements FileOperateListener {
    public final VideoPlayFragment fragment;
    public final String tempPath;

    public FileDownloadListener(VideoPlayFragment fragment, String tempPath) {
        this.fragment = fragment;
        this.tempPath = tempPath;
    }

    @Override
    public void onProgress(long current, long total) {
        // Whole percent: 512 of 2048 bytes gives 25. Multiplying before dividing keeps the
        // fraction from truncating to 0.
        int progress = (int) (current * 100 / total);
        VideoPlayFragment fragment = this.fragment;
        FileListView view = fragment.view;
        view.showError(progress + "%");
    }

    @Override
    public void onResult(int code) {
        final VideoPlayFragment fragment = this.fragment;
        final String tempPath = this.tempPath;
        String savePath = fragment.getDownloadPath();
        FileListView view = fragment.view;
        view.setSelectedIndex(8);
        if (code == 1) {
            view.onUrlLoaded(fragment.context.getString(R.string.down_success) + ":" + tempPath);
            File file = new File(tempPath);
            file.renameTo(new File(savePath));
            app.util.AppUtils.postFileStateEvent(fragment.fileInfo);
            return;
        }
        view.onUrlLoaded(fragment.context.getString(R.string.down_fail) + ":" + code);
        File file = new File(tempPath);
        file.delete();
    }
}
