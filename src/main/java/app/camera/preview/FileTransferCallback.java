/*
 * Relays a download for a preview page to its view. Each progress report carries its own speed,
 * and fileId and requestCount are replaced by a fixed 1 of 1. The result is handled like a
 * single-file operation: scan and announce on success, nothing more on cancel, and hide the bottom
 * bar on the UI thread otherwise.
 */
package app.camera.preview;

import app.album.download.DownloadProgressListener;
import app.crash.MediaFileHelper;
import app.util.AppUtils;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;

/**
 * 文件下载保存信息回调
 */
public class FileTransferCallback implements DownloadProgressListener {

    /**
     * 信息所属任务
     */
    public final PhotoPreviewPage owner;
    public final String pathPrefix;

    public FileTransferCallback(PhotoPreviewPage photoPreviewPage, String pathPrefix) {
        owner = photoPreviewPage;
        this.pathPrefix = pathPrefix;
    }

    @Override
    public void onProgress(int fileId, int requestCount, long current, long total, float
            speed) {
        owner.viewCallback.onDownloadProgress(1, 1, current, total, speed);
    }

    @Override
    public void onFileResult(final FileInfo fileInfo, int result) {

        // For results other than success (1) and cancel (4), a runnable is posted to the UI thread
        // before the bar is hidden.
        if (result != 1 && result != 4) {
            owner.viewCallback.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
        // Hiding happens for every result; failures hide the bar a second time on the UI thread
        // below.
        owner.viewCallback.onHideBottomBar();
        if (result == 1) {
            MediaFileHelper.scanMediaFile(owner.context, owner.photoDir + pathPrefix);// 通知图库更新
            AppUtils.postFileStateEvent(fileInfo);
            //生成预览图
            owner.viewCallback.onPanoramaFinished();

        } else  if(result==4){//取消成功
        } else {
            owner.viewCallback.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    owner.viewCallback.onHideBottomBar();
                }
            });
        }
    }
}
