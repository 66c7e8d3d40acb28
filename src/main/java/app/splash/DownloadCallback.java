/*
 * Download listener that passes a finished download's file path to the welcome activity to show as
 * the splash image. Cancel, error, progress and start events are ignored, so a failed download
 * shows nothing.
 */
package app.splash;

import com.telnevia.feiyucam.view.WelComeAct;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.download.DownloadListener;

public class DownloadCallback implements DownloadListener {

    public final WelComeAct activity;

    public DownloadCallback(WelComeAct activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(int what) {
    }

    @Override
    public void onDownloadError(int what, Exception exception) {
    }

    @Override
    public void onFinish(int what, String filePath) {
        // filePath is the saved file's location as reported by the download, passed on unchanged.
        activity.showSplashImage(filePath);
    }

    @Override
    public void onProgress(int what, int progress, long fileCount, long speed) {
    }

    @Override
    public void onStart(int what, boolean flag, long offset, Headers info, long total) {
    }

}
