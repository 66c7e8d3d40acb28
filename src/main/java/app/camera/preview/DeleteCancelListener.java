/*
 * Handles confirmation from the delete popup for a PhotoPreviewFragment. It sets the shared
 * DeleteManager's deleting state from deleteAll, installs a DeleteResultCallback and only then
 * deletes the fragment's fileInfo, so the result always has a receiver.
 */
package app.camera.preview;

import com.telnevia.feiyucam.view.photomodule.DeleteFilePopView;

import app.album.download.DeleteManager;

/**
 * 删除确认的监听器
 */
public class DeleteCancelListener implements DeleteFilePopView.Callback {

    public final PhotoPreviewFragment presenter;

    public DeleteCancelListener(PhotoPreviewFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onConfirm(boolean deleteAll) {
        DeleteManager deleteManager = DeleteManager.getInstance();
        //创建需要删除的文件,并且设置当前的删除状态
        deleteManager.setDeleting(deleteAll);
        //创建删除结果回调对象
        deleteManager.callback = new DeleteResultCallback(presenter,deleteAll);
        deleteManager.startDelete(presenter.fileInfo);
    }

    @Override
    public void cancel() {

    }
}
