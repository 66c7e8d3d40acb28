/*
 * Finishes a panorama save on the UI thread, where PanoramaSaveCallback posts it after the rename.
 * It announces the file state and closes the progress popup. If the file is present in the
 * download folder, it indexes and displays it and marks the download complete.
 */
package app.camera.preview;

import app.crash.MediaFileHelper;
import app.util.AppUtils;

import java.io.File;

/**
 * 全景文件保存信息
 */
public class PanoramaFileSaveTask implements Runnable {

    /**
     * 信息所属任务
     */
    public final PhotoPreviewFragment task;

    public PanoramaFileSaveTask(PhotoPreviewFragment target) {
        task = target;
    }

    @Override
    public void run() {
        //发送保存事件
        AppUtils.postFileStateEvent(task.fileInfo);
        PhotoPreviewFragment.dismissPanoramaPopup(task);
        String path = task.downloadDir;

        File localImage = new File(task.downloadDir, task.fileName);
        // A missing file leaves downloadComplete and the view's state flag unchanged.
        if (localImage.exists()) {
            localImage.getPath();
            MediaFileHelper.scanMediaFile(task.context, localImage.getPath());
            task.showLocalImage();
            task.downloadComplete = true;
            task.view.onStateFlagChanged(true);
        }

    }
}
