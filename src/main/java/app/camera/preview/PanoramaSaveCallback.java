/*
 * Drives the fragment's panorama save. Progress updates the popup on the UI thread. Success moves
 * the stitched temp file to downloadDir/fileName and hands off to PanoramaFileSaveTask on the UI
 * thread, and failure shows the error.
 */
package app.camera.preview;

import com.telnevia.jni.panorama.PanoramaImpl;

import java.io.File;

/**
 * 全景保存通知
 */
public class PanoramaSaveCallback implements PanoramaImpl.PanoCallback {

    /**
     * 信息所属任务
     */
    public final PhotoPreviewFragment task;

    public PanoramaSaveCallback(PhotoPreviewFragment target) {
        task = target;
    }

    @Override
    public void progressBarChange(final int progress) {
        task.view.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (task.panoramaPopView != null) {
                    task.panoramaPopView.updateProgress(progress);
                }
            }
        });
    }

    @Override
    public void success() {
        // If the rename fails, the error is shown and the file-save task never runs.
        if (!new File(PanoramaImpl.panoTempPath).renameTo(new File(task.downloadDir, task.fileName))) {
            task.showPanoramaError();
            return;
        }
        task.view.getActivity().runOnUiThread(new PanoramaFileSaveTask(task));
    }

    @Override
    public void failed() {
        task.showPanoramaError();
    }
}
