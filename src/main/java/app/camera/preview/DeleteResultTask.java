/*
 * Runs on the UI thread to report the outcome of deleting the fragment's current file. Result code
 * 1 means success: it shows a success message, announces the removal, optionally deletes the local
 * copy and finishes the page. Any other code shows a failure message instead.
 */
package app.camera.preview;

import android.text.TextUtils;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.PhotoEventBus;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;

import app.album.download.DeleteManager;
import app.util.AppUtils;
import org.greenrobot.eventbus.EventBus;

public class DeleteResultTask implements Runnable {

    public final PhotoPreviewFragment owner;

    public final int resultCode;

    public final boolean notifyMedia;

    public DeleteResultTask(PhotoPreviewFragment owner, int result, boolean notifyMedia) {

        this.owner = owner;
        this.resultCode = result;
        this.notifyMedia = notifyMedia;
    }

    @Override
    public void run() {

        if(1 != resultCode) {

            // On failure, operationReady is reset and the fragment's stored protection state for
            // the file is sent again.
            owner.operationReady = false;

            owner.protectionController.sendFileProtection(owner.fileInfo, owner.protectionState);
            owner.view.onUrlLoaded(owner.context.getString(R.string.del_fail));

        } else {

            owner.view.onUrlLoaded(owner.context.getString(R.string.del_success));

            // 通知生命周期ui移除当前文件
            if(!TextUtils.isEmpty(owner.sourcePath)) {

                FileInfo file = owner.fileInfo;
                String filePath = owner.sourcePath;
                PhotoEventBus eventBus = new PhotoEventBus();
                eventBus.setPublicSource(0);
                eventBus.setFileHolder(file.getFileHandle());
                eventBus.setFileType(file.getFileType());
                eventBus.setEventType(6);
                eventBus.setFilePath(filePath);
                EventBus.getDefault().post(eventBus);
            } else {
                AppUtils.postFileEvent(owner.fileInfo);
            }

            if(notifyMedia) {
                DeleteManager deleteManager = DeleteManager.getInstance();
                // downloadDir and fileName are joined with no separator, so downloadDir must end
                // with one.
                String filePath = String.format("%s%s", owner.downloadDir, owner.fileName);
                deleteManager.deleteLocalFile(owner.context, filePath);
            }

            // Reached only on success, so the page closes only when the delete worked.
            owner.view.onPageFinished();
        }

    }
}
