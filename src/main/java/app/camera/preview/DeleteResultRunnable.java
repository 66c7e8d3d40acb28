/*
 * Applies a delete result on the UI thread. Code 1 shows the success text, posts a file event,
 * deletes the local copy when refreshAfterDelete is set, and removes the item. Any other code
 * restores the file's protection state and shows the failure text.
 */
package app.camera.preview;

import com.telnevia.feiyucam.R;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;

import app.album.download.DeleteManager;
import app.util.AppUtils;

/**
 * 删除之后的刷新信息
 */
public class DeleteResultRunnable implements Runnable {

    public final boolean refreshAfterDelete;
    public final int resultCode;
    public final FileInfo fileInfo;
    public final PhotoPreviewPage presenter;

    public DeleteResultRunnable(PhotoPreviewPage presenter, int resultCode, FileInfo fileInfo, boolean refreshAfterDelete) {
        this.presenter = presenter;
        this.resultCode = resultCode;
        this.fileInfo = fileInfo;
        this.refreshAfterDelete = refreshAfterDelete;
    }

    @Override
    public void run() {
        //如果结果成功则返回相关的信息,failed则重置相关的标记
        if (resultCode == 1) {
            //需要刷新界面,则使用PhotoPreviewView,告诉其刷新界面
            presenter.viewCallback.onUrlLoaded(presenter.context.getString(R.string.del_success));
            AppUtils.postFileEvent(fileInfo);
            if (refreshAfterDelete) {
                // The local path is photoDir directly followed by the current file name, with
                // nothing inserted between them.
                DeleteManager.getInstance().deleteLocalFile(presenter.context, String.format("%s%s", presenter.photoDir, presenter.viewCallback.getFileName()));
            }
            //界面需要将当前的项目移除
            presenter.viewCallback.onFileRemoved(fileInfo);
        } else {
            //删除文件出现异常,则需要恢复界面,重新检查界面
            presenter.actionEnabled = false;
            // Resends the file's own protection value through protectionController, after
            // actionEnabled has been cleared.
            presenter.protectionController.sendFileProtection(fileInfo, fileInfo.getFileProtection());
            presenter.viewCallback.onUrlLoaded(presenter.context.getString(R.string.del_fail));
        }
    }
}
