/*
 * Downloads a list of camera files one after another into the camera directory, each first written
 * as "<name>.temp", and renames every finished file after its 1-based place in the list.
 * download() puts the input in order by the number at the end of each path and starts the first
 * file. operateListener's onResult then starts each following file, so the chain runs on the SDK's
 * callbacks rather than in a loop. fileList, fileIndex, currentFile and the byte counters are
 * shared between the caller and those callbacks, and reportProgress turns them into counts, bytes
 * and speed for progressListener.
 */
package app.album.download;

import com.telnevia.lib.vcam.VCamSDK;
import com.telnevia.lib.vcam.control.FileOperateListener;
import com.telnevia.lib.vcam.control.FileOperation;
import com.telnevia.lib.vcam.pancam.CameraManager;
import com.telnevia.lib.vcam.pancam.VCamera;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;
import com.google.gson.Gson;

import app.crash.FileNameUtils;
import app.crash.MediaFileHelper;
import app.util2.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BatchDownloader {

    public static BatchDownloader instance;

    public String tempDir;

    public boolean downloading;

    public FileOperation fileOperation;

    /**
     * Position of currentFile in fileList; reportProgress shows it plus one.
     */
    public int fileIndex;       //当前文件序号

    public long downloadedBytes;  //文件字节数

    public long totalSize;       //大小

    public long currentBytes;

    /**
     * Time and currentBytes of the previous reportProgress sample. Both start at 0, so the first
     * sample sees a huge interval and reports speed 0.
     */
    public long lastUpdateTime = 0;

    public long lastBytes = 0;

    public int fileCount;       //需要下载文件的总数

    public DownloadProgressListener progressListener;  //回调监听

    public List<FileInfo> fileList;

    public FileInfo currentFile;


    /**
     * The file operation comes from the camera connected at construction and stays null if there
     * is none. download() loads it again before it starts a new chain.
     */
    public BatchDownloader() {
        fileList = new ArrayList<>();
        loadFileOperation();

        tempDir = MediaFileHelper.getCameraDir() + "/";
    }

    /**
     * currentFile is cleared under the same lock onResult takes. A result that arrives after the
     * SDK cancel then returns early, starting no further file and calling no onFileResult. The
     * .temp file written so far is left in place.
     */
    public void cancel() {
        synchronized (this) {
            currentFile = null;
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
     * @param fileInfos 文件
     */
    public void download(List<FileInfo> fileInfos) {
        // The queue is cleared first, so the first branch runs only while downloading is true. It
        // rebuilds the list and totals but starts nothing. The running chain goes on with the
        // new list from its first file once the current file ends.
        fileList.clear();

        if (fileInfos == null)
            return;

        if (fileList.size() > 0 || downloading) {
//      如果下载列表有值，则不能重新下载
            buildFileList(fileInfos);

            String fileStr = new Gson().toJson(fileList);

            fileCount = fileList.size();
            computeTotalSize();
            downloadedBytes = 0;
            // onResult of the running file moves on to index 0.
            fileIndex = -1;
        } else {

            // Nothing is running, so the camera's file operation is reloaded, the counters are
            // reset and the first file is started.
            buildFileList(fileInfos);

            String fileStr = new Gson().toJson(fileList);
            computeTotalSize();

            loadFileOperation();
            downloadedBytes = 0;    //文件字节
            fileIndex = 0;          //文件位置
            fileCount = fileList.size();

            //文件下载
            if (fileList.size() > fileIndex) {
                downloading = true;
                currentFile = fileList.get(fileIndex);
                //启动下载
                if (fileOperation != null) {
                    String path = tempDir + localFileName(currentFile.getFileName()) + ".temp";
                    fileOperation.downloadFile(currentFile, path, operateListener);
                }
            }
        }
    }

    // 按路径结尾的序号排列文件, 找不到时使用第一个文件
    public final void buildFileList(List<FileInfo> fileInfos) {
        // Builds exactly one entry per input file. For i = 1..n it takes the first input file
        // whose path ends with i followed by the first file's suffix, and falls back to the first
        // input file. With suffix ".MP4" and paths ending "2.MP4", "1.MP4", "3.MP4", the result is
        // in order 1, 2, 3, and an unmatched number repeats the first file. The input must not be
        // empty, since get(0) throws otherwise. Entries are appended, so the caller clears
        // fileList first.
        String extension = FileNameUtils.getSuffix(fileInfos.get(0).getFilePath());
        for (int i = 1; i <= fileInfos.size(); i++) {
            FileInfo file = fileInfos.get(0);
            for (FileInfo f : fileInfos) {
                String match = String.format("%d%s", i, extension);
                if(f.getFilePath().endsWith(match)){
                    file = f;
                    break;
                }
            }

            fileList.add(file);
        }
    }

    //下载的监听
    public FileOperateListener operateListener = new FileOperateListener() {
        @Override
        public void onProgress(long current, long total) {
            // Samples after cancel are ignored, and so is the one equal to the full file size.
            // That file's total is reported by onResult once downloadedBytes includes it.
            if (currentFile == null)
                return;
            if (current == currentFile.getFileSize()) {
                return;
            }

            currentBytes = current;
            reportProgress();
        }

        @Override
        public void onResult(int result) {
            FileInfo localFile = null;
            synchronized (BatchDownloader.this) {
                if (currentFile == null) {
                    return;
                }
                localFile = currentFile;
            }
            currentBytes = 0;   //每次下载清空
            downloading = false;
            // Only result 1 adds the file's bytes and renames its .temp file. Any other result
            // skips the file, and the chain still moves on to the next one.
            if (result == 1 && localFile != null) {
                downloadedBytes += localFile.getFileSize();  //下载的字节数
                String fileName = localFileName(localFile.getFileName());

                int nextIndex = fileIndex + 1;


                //temp路径
                String path = tempDir + fileName + ".temp";
                //路径+".temp" 已经存在的时候需要修改命名
                if (AppUtils.fileExists(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        //文件名称   序号.后缀
                        final String[] split = fileName.split("\\.");
                        String extension = split[split.length - 1];
                        String newName = String.format("%d.%s", nextIndex, extension);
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

            currentFile = null;

            // When fileIndex passes the end, downloading stays false and currentFile stays null,
            // which ends the chain.
            if (fileList.size() > 0) {
                fileIndex++;
                if (fileList.size() > fileIndex) {
                    downloading = true;
                    currentFile = fileList.get(fileIndex);
                    //开始下载
                    if (fileOperation != null) {
                        String path = tempDir + localFileName(currentFile.getFileName()) + ".temp";
                        fileOperation.downloadFile(currentFile, path, operateListener);
                    }
                }
            }

            if (progressListener != null) {
                progressListener.onFileResult(localFile, result);
            }
        }
    };

    //上报下载进度和速度

    public final void reportProgress() {
        // Speed is computed only when the previous sample is under 2000 ms old, as (byte delta ×
        // 1000 / interval) / 1024 / 1024. For example, 524288 bytes in 500 ms gives 1048576 B/s,
        // sent as 1.0. A negative delta, as when a new file resets currentBytes, gives 0, and
        // values above 20 are also sent as 0.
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
                    speedKb = (float) bytesPerSecond / 1024f/1024f;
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
        VCamera vCamera = cameraManager.getFirstConnectedCamera();
        if (vCamera != null) {
            fileOperation = vCamera.getCameraSession().getFileOperation();
        }
    }


    /**
     * Returns the last path segment, e.g. "a/b/c.MP4" gives "c.MP4"; null stays null.
     */
    private static String localFileName(String fileName) {
        return fileName == null ? null : new File(fileName).getName();
    }

    //计算长度
    public final void computeTotalSize() {
        totalSize = 0;
        for (FileInfo fileInfo : fileList) {
            totalSize += fileInfo.getFileSize();
        }
    }
}
