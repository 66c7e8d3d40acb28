/*
 * Receives a delete outcome and, for any type other than 1000, passes it to a DeleteResultRunnable
 * on the UI thread. The runnable also gets the page's current file and the deleteAll flag.
 */
package app.camera.preview;

import com.telnevia.lib.vcam.reliant.entity.FileInfo;

import app.album.download.FileOperateCallback;

/**
 * 主要处理删除之后的情况
 */
public class DeleteResultListener implements FileOperateCallback {

    public final boolean deleteAll;
    public final PhotoPreviewPage presenter;

    public DeleteResultListener(PhotoPreviewPage presenter, boolean deleteAll) {
        this.presenter = presenter;
        this.deleteAll = deleteAll;
    }

    @Override
    public void onFileOperated(int type, FileInfo fileInfo, boolean refresh) {
        // Type 1000 produces no UI update. The file handed over is the page's current one, read at
        // this moment.
        if (type != 1000) {
            //需要刷新界面,通知PhotoPreviewView去刷新界面
            presenter.viewCallback.getActivity()
                    .runOnUiThread(new DeleteResultRunnable(presenter, type, presenter.viewCallback.getCurrentFileInfo(), deleteAll));
        }
    }

}
