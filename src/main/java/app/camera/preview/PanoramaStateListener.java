/*
 * Follows a panorama photo download for a PhotoPreviewPage. Progress values go straight to the
 * view. Result 1, once photoLoader has stopped downloading, checks that files 1 to previousIndex
 * exist under presenter.path and then starts PanoramaImpl on them. Result 4 closes the panorama
 * dialog only after downloading has stopped; any other code closes it at once.
 */
package app.camera.preview;

import com.telnevia.jni.panorama.PanoramaImpl;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;

import app.album.download.DownloadProgressListener;
import app.crash.FileNameUtils;

/**
 * 全景图的生成准备流程
 */
public class PanoramaStateListener implements DownloadProgressListener {

    public final PhotoPreviewPage presenter;

    public PanoramaStateListener(PhotoPreviewPage presenter) {
        this.presenter = presenter;
    }

    /**
     * All arguments are passed through unchanged and in the same order.
     */
    @Override public void onProgress(int macrodroidInfo, int count, long nowSize, long totalSize, float speed) {
        presenter.viewCallback.onDownloadProgress(macrodroidInfo, count, nowSize, totalSize, speed);
    }

    @Override public void onFileResult(FileInfo fileInfo, int progress) {
        //根据返回码需要处理对应的数值
        if (progress == 1) {
            // Nothing happens while photoLoader is still downloading.
            if (!presenter.photoLoader.downloading) {
                //把下载流程设置为false,下载完成需要隐藏对应的dialog
                presenter.photoLoader.cancel();
                presenter.viewCallback.onHideBottomBar();
                //读取需要转换成全景图的本地文件
                String suffix = FileNameUtils.getSuffix(presenter.viewCallback.getFileName());
                ArrayList<String> localPaths = null;
                // Example: previousIndex 3, path /cam/ and suffix .JPG give /cam/1.JPG to
                // /cam/3.JPG. A previousIndex of 0 leaves the list null and ends in
                // onPanoramaFailed.
                if (presenter.previousIndex > 0) {
                    localPaths = new ArrayList<>(presenter.previousIndex);
                    for (int i = 1; i <= presenter.previousIndex; i++) {
                        String path = String.format("%s%d%s", presenter.path, i, suffix);
                        localPaths.add(path);
                    }
                }
                if (localPaths == null) {
                    presenter.viewCallback.onPanoramaFailed();
                    return;
                }
                for (String path : localPaths) {
                    File file = new File(path);
                    // A missing file, or one under 100 bytes, aborts the panorama;
                    // DownloadManager2 uses the same 100-byte floor.
                    if (!file.exists() || file.length() < 100) {
                        presenter.viewCallback.onPanoramaFailed();
                        return;
                    }
                }
                new Gson().toJson(localPaths);
                // The dialog is posted to the UI thread, while beginPano is called on the current
                // thread right after.
                presenter.viewCallback.getActivity().runOnUiThread(new RefreshRunnable(presenter));
                PanoramaImpl.getIns().setPanoCallback(new PanoramaProgressCallback(presenter)).beginPano(localPaths);
            }

        } else if (progress == 4) {
            if (!presenter.photoLoader.downloading) {
                presenter.viewCallback.dismissPanoramaDialog();
            }
        } else {
            presenter.viewCallback.dismissPanoramaDialog();
        }

    }
}
