/*
 * Relays a single-file transfer for a preview page to its view. Progress is reported as file 1 of
 * 1. On success the saved file is registered with the media scanner and announced. A cancel does
 * nothing more, and any other result hides the bottom bar again on the UI thread.
 */
package app.camera.preview;

import app.crash.MediaFileHelper;
import app.util.AppUtils;
import com.telnevia.lib.vcam.control.FileOperateListener;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;

/**
 * 简单文件下载保存信息回调
 */
public class FileOperateCallback implements FileOperateListener {

    /**
     * 信息所属任务
     */
    public final PhotoPreviewPage owner;
    public final String           pathPrefix;
    public final FileInfo         fileInfo;

    public FileOperateCallback(PhotoPreviewPage photoPreviewPage, String pathPrefix, FileInfo fileInfo) {
        owner = photoPreviewPage;
        this.pathPrefix = pathPrefix;
        this.fileInfo = fileInfo;
    }

    @Override
    public void onProgress(long current, long total) {
        // Speed comes from the owner page's own bookkeeping, given only the current byte count.
        float speed = PhotoPreviewPage.computeSpeed(owner, current);
        owner.viewCallback.onDownloadProgress(1, 1, current, total, speed);
    }

    @Override
    public void onResult(int result) {

        // The bar is hidden on the calling thread before the result is examined, whatever the
        // result code.
        owner.viewCallback.onHideBottomBar();
        if (result == 1) {
            MediaFileHelper.scanMediaFile(owner.context, owner.photoDir + pathPrefix);// 通知图库更新
            AppUtils.postFileStateEvent(fileInfo);
            //生成预览图
            owner.viewCallback.onPanoramaFinished();
        } else if (result == 4) {//取消成功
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
