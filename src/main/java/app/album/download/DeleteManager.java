/*
 * Deletes camera files one at a time through a queue, and deletes local copies on a cached thread
 * pool. startDelete replaces the queue with one file, refreshes the camera controller and file
 * operation from the first connected camera, and calls deleteNext. deleteNext pops the head into
 * currentFile and runs a DeleteTask. The SDK answers through deleteCallback, which reports that
 * file's result to callback and then either pops the next file or, with the queue empty, sends
 * result 1000 with a null file. DeleteTask reads the queue, the handles and currentFile directly.
 */
package app.album.download;

import android.content.Context;

import com.telnevia.lib.vcam.VCamSDK;
import com.telnevia.lib.vcam.callback.SimpleOperateCallback;
import com.telnevia.lib.vcam.control.CameraController;
import com.telnevia.lib.vcam.control.FileOperation;
import com.telnevia.lib.vcam.pancam.CameraManager;
import com.telnevia.lib.vcam.pancam.VCamera;
import com.telnevia.lib.vcam.pancam.session.RemoteCameraSession;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Camera的删除
 */
//删除camera文件
public class DeleteManager {

    public static DeleteManager instance;

    /**
     * Handed to the callback with each result; the album's listener then also deletes the file's
     * local copy ("also delete the local copy" in the delete popup).
     */
    public boolean deleting = false;

    public ExecutorService executor;  //线程池

    public List<FileInfo> deleteQueue;  //要删除的队列

    public CameraController cameraController;

    public FileOperation fileOperation;  //操作

    /**
     * Set by deleteNext just before its task is submitted, and read by deleteCallback and by
     * DeleteTask's failure path.
     */
    public FileInfo currentFile;   //文件

    /**
     * Gets each file's result (1, 2 from DeleteTask, or whatever the SDK passes), then 1000 with a
     * null file once the queue has run out.
     */
    public FileOperateCallback callback;

    /**
     * Runs outside the camera queue; the task reports success through EventBus, not through
     * callback.
     */
    public void deleteLocalFile(Context context, String localUrl) {
        LocalFileDeleteTask task = new LocalFileDeleteTask(this, localUrl, context);
        if (executor != null) {
            executor.submit(task);
        }
    }

    public DeleteManager() {
        executor = Executors.newCachedThreadPool();
        deleteQueue = new ArrayList<>();   //删除队列
    }


    /**
     * The head is removed before its task runs, so deleteCallback sees only the files still
     * waiting. An empty queue does nothing here, which leaves the 1000 end marker to
     * deleteCallback and DeleteTask.
     */
    public final void deleteNext() {
        //队列
        if (deleteQueue.size() > 0) {
            currentFile = deleteQueue.get(0);    //当前
            deleteQueue.remove(0);

            DeleteTask task = new DeleteTask(this, currentFile);
            if (executor != null) {
                executor.submit(task);
            }
        }
    }


    public static DeleteManager getInstance() {
        if (instance == null) {
            instance = new DeleteManager();
        }
        return instance;
    }

    //camera删除文件的回调
    public SimpleOperateCallback deleteCallback = new SimpleOperateCallback() {
        @Override
        public void onResult(int result) {
            // DeleteTask turns protection off on the camera before deleting a file flagged 1, so a
            // failed delete of such a file turns it back on.
            if (result != 1) {   //出错的时候恢复保护
                if (currentFile != null && currentFile.getFileProtection() == 1) {
                    if (cameraController != null) {
                        cameraController.setFileProtection(currentFile, 1);  //恢复文件保护
                    }
                }
            }
            // Kept before deleteNext can replace currentFile, so callback gets the file that just
            // finished.
            FileInfo fileInfo = currentFile;

            if (callback != null) {
                callback.onFileOperated(result, fileInfo, deleting);  //通知删除完成
            }
            if (deleteQueue.size() > 0) {
                deleteNext();   //删除下一个
            } else {
                if (callback != null) {
                    callback.onFileOperated(1000, null, deleting);
                }
            }
        }
    };


    public final void loadCameraController() {
        CameraManager cameraManager = VCamSDK.getInstance().getCameraManager();
        if (cameraManager != null) {
            VCamera vCamera = cameraManager.getFirstConnectedCamera();
            if (vCamera != null) {
                RemoteCameraSession session = vCamera.getCameraSession();
                if (session != null) {
                    cameraController = session.getCameraController();
                }
            }
        }
    }

    public final void loadFileOperation() {
        CameraManager cameraManager = VCamSDK.getInstance().getCameraManager();
        if (cameraManager != null) {
            VCamera vCamera = cameraManager.getFirstConnectedCamera();
            if (vCamera != null) {
                fileOperation = vCamera.getCameraSession().getFileOperation();
            }
        }
    }


    /**
     * Any files still queued are dropped, and the handles are reloaded on each call so the camera
     * connected now is used.
     */
    public void startDelete(FileInfo fileInfo) {

        deleteQueue.clear();
        deleteQueue.add(fileInfo);

        //获取fileOperation对象
        loadFileOperation();
        loadCameraController();
        deleteNext();
    }


    public void setDeleting(boolean deleting) {
        synchronized (this) {
            this.deleting = deleting;
        }
    }

}
