/*
 * Deletes the file currently shown on a PhotoPreviewPage once the delete popup is confirmed. The
 * result goes to a DeleteResultListener that carries the same deleteAll flag.
 */
package app.camera.preview;

import com.telnevia.feiyucam.view.photomodule.DeleteFilePopView;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;

import app.album.download.DeleteManager;

/**
 * 照片的删除的监听器
 */
public class DeleteConfirmListener implements DeleteFilePopView.Callback {

    public final PhotoPreviewPage presenter;

    public DeleteConfirmListener(PhotoPreviewPage presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onConfirm(boolean deleteAll) {
        // With no current file, the confirm is ignored and the DeleteManager is left untouched.
        FileInfo fileInfo = presenter.viewCallback.getCurrentFileInfo();
        //如果当前的文件不为null
        if (fileInfo != null) {
            //创建需要删除的文件,并且设置当前的删除状态
            DeleteManager deleteManager = DeleteManager.getInstance();
            deleteManager.setDeleting(deleteAll);
            //创建删除结果回调对象
            deleteManager.callback = new DeleteResultListener(presenter, deleteAll);
            deleteManager.startDelete(fileInfo);
        }
    }

    @Override
    public void cancel() {

    }
}
