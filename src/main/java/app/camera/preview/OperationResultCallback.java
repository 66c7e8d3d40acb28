/*
 * On a successful save (result 1) the view is told first, then the media scanner indexes the saved
 * path so the gallery can list it; other results are ignored.
 */
package app.camera.preview;

import app.crash.MediaFileHelper;

/**
 * 操作结果回调
 */
public class OperationResultCallback implements SaveHelper.SaveCallback {

    /**
     * 信息所属任务
     */
    public final PhotoPreviewPage owner;

    public OperationResultCallback(PhotoPreviewPage owner) {
        this.owner = owner;
    }

    @Override
    public void onSaveResult(int result, String path) {
        if (result == 1) {
            owner.viewCallback.onSaveSuccess();
            MediaFileHelper.scanMediaFile(owner.context, path);// 通知图库更新
        }
    }
}
