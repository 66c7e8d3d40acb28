/*
 * Downloads camera files in list order into the camera directory as "<name>.temp" and renames each
 * finished one using FileNameUtils.getLocalFileName. download() either appends to a running queue,
 * or replaces the queue and calls startNext, which resets the counters, arms a
 * DelayedTaskScheduler task and starts file 0. operateListener's onResult starts each following
 * file after result 1; any other result stops the chain. Progress samples call the scheduler's
 * cancelDelayedTask, and cancel() hands the current .temp file to TempFileClearTask. The list,
 * index, current file and counters are shared between the caller and the SDK callbacks without a
 * lock.
 */
package app.album.download;

import com.telnevia.lib.vcam.VCamSDK;
import com.telnevia.lib.vcam.control.FileOperateListener;
import com.telnevia.lib.vcam.control.FileOperation;
import com.telnevia.lib.vcam.pancam.CameraManager;
import com.telnevia.lib.vcam.pancam.VCamera;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;

import app.crash.FileNameUtils;
import app.crash.MediaFileHelper;
import app.util.executor.ThreadPool;
import app.util2.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadManager {

    public static DownloadManager instance;

    public final String tempDir;

    /**
     * download() appends only while this is true and the list is not empty; onResult leaves it
     * false when the chain ends.
     */
    public boolean downloading;      //是否在下载中

    public FileOperation fileOperation;  //操作

    public int fileIndex;

    public long downloadedBytes;  //已下载的字节数

    public long totalSize;       //总大小

    public long currentBytes;

    public long lastUpdateTime = 0;

    public long lastBytes = 0;

    public int fileCount;       //需要下载文件的总数

    public DownloadProgressListener progressListener;  //回调对象

    public List<FileInfo> fileList;       //文件列表

    public FileInfo currentFile;          //当前文件

    /**
     * Its delayedTask is replaced by startNext and dropped on a failed result; each accepted
     * progress sample calls cancelDelayedTask on it.
     */
    public DelayedTaskScheduler timeoutWatchdog;

    public final TaskCallback timeoutListener = new TimeoutCallback();

    /**
     * The watchdog's handle on this manager: after 3 s without progress it cancels the current
     * download and restarts the files not yet finished.
     */
    public final class TimeoutCallback implements TaskCallback {
        public final DownloadManager loader = DownloadManager.this;
    }


    /**
     * The watchdog's callback is wired before any download. fileOperation may still be null here,
     * and startNext loads it again.
     */
    public DownloadManager() {
        fileList = new ArrayList<>();
        loadFileOperation();

        tempDir = MediaFileHelper.getCameraDir() + "/";

        timeoutWatchdog = new DelayedTaskScheduler();
        timeoutWatchdog.taskCallback = timeoutListener;
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * currentFile is not cleared here, so a later onResult still reports that file to the
     * listener. The cleanup task empties the .temp file only if its size stops changing over 2 s.
     */
    public void cancel() {

        if (currentFile != null) {
            String path = tempDir + localFileName(currentFile.getFileName()) + ".temp";
            TempFileClearTask clearTask = new TempFileClearTask(this, path);
            ThreadPool.getInstance().executor.execute(clearTask);
        }

        fileList.clear();

        if (fileOperation != null) {
            fileOperation.cancel();
        }

        downloading = false;
    }

    /**
     * 顺序下载多个文件
     *
     * @param fileInfos 要下载的文件列表
     */
    public void download(List<FileInfo> fileInfos) {
        if (fileInfos == null)
            return;

        //如果有下载队列，并且正在下载中
        if (fileList.size() > 0 && downloading) {
            //下载列表增加
            fileList.addAll(fileInfos);

            fileCount = fileList.size();

            computeTotalSize();
        } else {
            fileList.clear();
            fileList.addAll(fileInfos);
            computeTotalSize();
            startNext();
        }
    }


    /**
     * 开始下载
     */
    public final void startNext() {
        // Always starts from index 0 with the counters cleared, which is why download() calls it
        // only after refilling fileList.
        loadFileOperation();  //加载下载对象

        downloadedBytes = 0;    //下载的字节数设置
        fileIndex = 0;          //下载的文件位置
        fileCount = fileList.size();         //文件个数

        if (fileList.size() > fileIndex) {
            downloading = true;
            currentFile = fileList.get(fileIndex);
            //启动下载
            if (fileOperation != null && currentFile != null) {
                // The previous delayed task is marked cancelled and a new one started once per
                // chain; files started from onResult do not re-arm it.
                if (timeoutWatchdog != null) {
                    // 重新启动超时检测
                    if (timeoutWatchdog.delayedTask != null) {
                        timeoutWatchdog.delayedTask.setCancelled(true);
                    }
                    timeoutWatchdog.delayedTask = timeoutWatchdog.new DelayedTask();
                    timeoutWatchdog.delayedTask.start();
                }
                try {
                    String path = tempDir + localFileName(currentFile.getFileName()) + ".temp";
                    fileOperation.downloadFile(currentFile, path, operateListener);  //开始下载
                } catch (Exception e) {
                    // A thrown download call becomes onResult(-1), which takes the failure path.
                    // The watchdog task is dropped, cancel() runs because downloading is already
                    // true, and the listener gets the file with -1.
                    operateListener.onResult(-1);
                }
            }
        }
    }

    //下载的监听
    public FileOperateListener operateListener = new FileOperateListener() {
        @Override
        public void onProgress(long current, long total) {
            if (currentFile == null)
                return;
            // The sample equal to the full size is dropped, like samples after currentFile is
            // cleared. That file's total comes from onResult's reportProgress once downloadedBytes
            // includes it.
            if (current == currentFile.getFileSize()) {
                return;
            }
            if (timeoutWatchdog != null) {
                timeoutWatchdog.cancelDelayedTask();
            }
            currentBytes = current;
            reportProgress();
        }

        @Override
        public void onResult(int result) {
            FileInfo localFile = null;
            if (currentFile != null) {
                currentFile.getFileDate();
            }
            // localFile keeps the finished file for the final onFileResult after currentFile has
            // moved on.
            localFile = currentFile;
            currentBytes = 0;   //每次下载清空
            if (result == 1) { //下载成功
                if (currentFile != null) {
                    downloadedBytes += currentFile.getFileSize();  //下载的字节数
                    String fileName = localFileName(currentFile.getFileName());
                    long fileSize = currentFile.getFileSize();
                    //temp路径
                    String path = tempDir + fileName + ".temp";
                    //路径+".temp" 已经存在的时候需要修改命名
                    if (AppUtils.fileExists(path)) {
                        File file = new File(path);
                        if (file.exists()) {
                            //文件名称
                            String newName = localFileName(FileNameUtils.getLocalFileName(fileName, fileSize));

                            //路径名称
                            path = path.substring(0, path.lastIndexOf("/")) + "/" + newName;
                            File newFile = new File(path);
                            try {
                                file.renameTo(newFile);
                            } catch (Exception ex) {

                            }
                        }
                    }
                    reportProgress();
                }

                downloading = false;

                currentFile = null;

                if (fileList.size() > 0) {
                    fileIndex++;
                    // Past the end, downloading stays false and currentFile stays null, so the
                    // next download() call replaces the list instead of appending to it.
                    if (fileList.size() > fileIndex) {
                        downloading = true;
                        currentFile = fileList.get(fileIndex);
                        //开始下载
                        if (fileOperation != null && currentFile != null) {
                            try {
                                String path = tempDir + localFileName(currentFile.getFileName()) + ".temp";
                                fileOperation.downloadFile(currentFile, path, operateListener);
                            } catch (Exception e) {
                                // The nested onResult(-1) reports the next file as failed and
                                // cancels the queue. Only afterwards does this call's listener
                                // report the finished file with 1, so the listener sees the two
                                // results in that order.
                                onResult(-1);
                            }
                        }
                    }
                }
            } else {  //取消或者异常
                // Any result other than 1 stops the pending timeout and cancels the whole
                // remaining queue, unless a cancel already ended it: cancelling the camera's file
                // operations again would drop a pause asked for since (entering the preview).
                timeoutWatchdog.cancelDelayedTask();
                if (timeoutWatchdog.delayedTask != null) {
                    timeoutWatchdog.delayedTask.setCancelled(true);
                    timeoutWatchdog.delayedTask = null;
                }
                if (downloading) {
                    cancel();
                }
            }

            if (progressListener != null) {
                progressListener.onFileResult(localFile, result);
            }
        }
    };

    //上报下载进度和速度

    public final void reportProgress() {
        // Speed is (byte delta × 1000 / ms since the last sample) / 1024 / 1024, computed only if
        // that interval is under 2000 ms; 2097152 bytes in 1000 ms is sent as 2.0. Negative deltas
        // after a reset and speeds above 20 are sent as 0. An interval of 0 or less skips the
        // report and keeps the old sample.
        if (progressListener != null) {
            long curTime = System.currentTimeMillis();  //当前时间
            long interval = curTime - lastUpdateTime;           //两次上传的时间间隔
            if (interval <= 0) {
                return;
            }
            float speedKb = 0;  //速度

            if (interval < 2000) {
                long bytesPerSecond = (currentBytes - lastBytes) * 1000 / interval  ;
                if (bytesPerSecond > 0) {
                    speedKb = (float) bytesPerSecond / 1024f / 1024f;
                }
            }

            //速度超过20M/s时置为0
            if(speedKb > 20){
                speedKb = 0;
            }

            lastUpdateTime = curTime;
            lastBytes = currentBytes;

            String speedStr = String.format("%.2f",speedKb);

            progressListener.onProgress(fileCount, fileIndex + 1, downloadedBytes + currentBytes, totalSize, speedKb);
        }
    }

    //加载fileOperation
    public final void loadFileOperation() {
        CameraManager cameraManager = VCamSDK.getInstance().getCameraManager();
        if (cameraManager != null) {
            VCamera vCamera = cameraManager.getFirstConnectedCamera();
            if (vCamera != null) {
                fileOperation = vCamera.getCameraSession().getFileOperation();
                vCamera.getCameraSession().getCameraState();
            }
        }
    }


    private static String localFileName(String fileName) {
        return fileName == null ? null : new File(fileName).getName();
    }

    //计算总的长度
    public final void computeTotalSize() {
        totalSize = 0;
        for (FileInfo fileInfo : fileList) {
            totalSize += fileInfo.getFileSize();  //文件大小
        }
    }

}
