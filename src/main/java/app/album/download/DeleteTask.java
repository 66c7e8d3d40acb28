/*
 * Runs on the delete manager's pool for one file. A file flagged 1 for protection is deleted only
 * after cameraController.setFileProtection(file, 0) returns true; other files go straight to
 * fileOperation.deleteFile with the manager's deleteCallback, which continues the queue. If a
 * needed handle is null or the unprotect call fails, the task reports result 2 itself and
 * continues the queue, so one failure does not stall the rest.
 */
package app.album.download;

import com.telnevia.lib.vcam.reliant.entity.FileInfo;

/**
 * 删除任务
 */
public class DeleteTask implements Runnable {

    public final FileInfo fileInfo;

    //删除
    public final DeleteManager manager;

    public DeleteTask(DeleteManager cameraFileDeleteManager, FileInfo fileInfo) {

        manager = cameraFileDeleteManager;
        this.fileInfo = fileInfo;

    }

    @Override
    public void run() {


        // 如果是加密文件，在删除的时候需要调用关闭加密
        if (fileInfo.getFileProtection() == 1) {
            //设置
            if (manager.cameraController != null) {
                boolean protection = manager.cameraController.setFileProtection(fileInfo, 0);
                if (protection) {  //设置成功
                    if (manager.fileOperation != null) {
                        manager.fileOperation.deleteFile(fileInfo, manager.deleteCallback);
                        return;
                    }
                }
            }
        } else {
            if (manager.fileOperation != null) {
                manager.fileOperation.deleteFile(fileInfo, manager.deleteCallback);
                return;
            }
        }

        //删除失败的时候
        FileInfo fileInfo = manager.currentFile;

        if (manager.callback != null) {
            manager.callback.onFileOperated(2, fileInfo, manager.deleting);
        }
        // 删除失败的时候, 也调取下一个
        if (manager.deleteQueue.size() > 0) {
            manager.deleteNext();
        } else {
            if (manager.callback != null) {
                manager.callback.onFileOperated(1000, null, manager.deleting);
            }
        }
    }
}
