/*
 * Queues file operations on a camera's playback client and runs them one at a time on a single
 * drain loop submitted to the SDK executor. The operations are listing, downloading, deleting,
 * thumbnails, quick views and uploads. Most requests first hop onto the executor and check for a
 * camera, or a local file, and for idle streaming. They then wrap the work in a Task with a run
 * action and a cancel action and add it to the shared queue; listings go to the front. The run
 * loop takes tasks in order and stops when the queue empties or a pause is requested. Results
 * reach callers through callbacks posted to the main thread.
 */
package com.telnevia.lib.vcam.control.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.annotation.NonNull;

import com.telnevia.lib.vcam.VCamSDK;
import com.telnevia.lib.vcam.callback.OperateCallback;
import com.telnevia.lib.vcam.callback.SimpleOperateCallback;
import com.telnevia.lib.vcam.control.FileOperateListener;
import com.telnevia.lib.vcam.control.FileOperation;
import com.telnevia.lib.vcam.entity.SdkParams;
import com.telnevia.lib.vcam.pancam.VCamera;
import com.telnevia.lib.vcam.pancam.entity.FrameBuffer;
import com.telnevia.lib.vcam.pancam.playback.Playback;
import com.telnevia.lib.vcam.pancam.playback.VideoPlayback;
import com.telnevia.lib.vcam.pancam.session.LocalPancamSession;
import com.telnevia.lib.vcam.pancam.session.RemotePancamSession;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;
import com.telnevia.lib.vcam.reliant.entity.PanoramaImage;
import com.telnevia.lib.vcam.util.CameraUtils;
import com.telnevia.lib.vcam.util.DataConverter;
import com.evsalor.control.customer.ICatchCameraPlayback;
import com.evsalor.control.customer.ICatchCameraSession;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;
import com.evsalor.reliant.customer.type.ICatchFile;

import data.callback.ValueCallback;
import app.events.dispatch.ThreadMode2;
import app.util.AppUtils;

import app.vcam.callback.tasks.SimpleCallbackResult4Task;
import app.vcam.callback.tasks.FileOperateResult6Task;
import app.vcam.callback.tasks.FileOperateResult3Task;
import app.vcam.callback.tasks.SimpleCallbackResult3Task;
import app.vcam.callback.tasks.SimpleCallbackResult3Task2;
import app.vcam.callback.tasks.SimpleCallbackResult4Task2;
import app.vcam.callback.tasks.SimpleCallbackResult6Task;
import app.vcam.callback.tasks.SimpleCallbackResult4Task3;
import app.vcam.callback.tasks.FileOperateResult4Task;
import app.vcam.callback.tasks.FileOperateResult6Task2;
import app.vcam.callback.tasks.FileOperationForwarder;
import app.vcam.callback.tasks.SimpleCallbackResult3Task3;
import app.vcam.callback.tasks.FileOperateResult3Task2;
import app.vcam.callback.tasks.FileOperateResult3Task3;
import app.vcam.callback.tasks.SimpleCallbackResult6Task2;
import app.vcam.callback.tasks.SimpleCallbackResult3Task4;
import app.vcam.callback.tasks.SimpleCallbackResult4Task4;
import app.vcam.callback.tasks.ListResultTask;
import app.vcam.callback.tasks.FileOperateResult4Task2;
import app.vcam.callback.tasks.SimpleCallbackResult6Task3;
import app.vcam.callback.tasks.SimpleCallbackResult3Task5;
import app.vcam.callback.tasks.SimpleCallbackResult6Task4;
import app.vcam.callback.tasks.SimpleCallbackResult6Task5;
import app.vcam.callback.tasks.SimpleCallbackResult3Task6;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * <p>文件操作功能</p>
 */
public class FileOperationImpl implements FileOperation, Runnable {

    /**
     * Target camera; when null, most requests report status 3 at once, and isBusy and isFileInUse
     * treat the camera as idle.
     */
    public final VCamera camera;
    public final SdkParams sdkParams;
    /**
     * Playback client fetched once in the constructor; every transfer, listing and deletion goes
     * through it.
     */
    public final ICatchCameraPlayback client;

    /**
     * Pending tasks in run order. enqueue, cancel and the locked second poll in run change it
     * while holding this object's monitor.
     */
    public List<Task> queue = new ArrayList<>();
    /**
     * True from the moment a drain loop is submitted until that loop exits. enqueue and resume
     * submit a new loop only while it is false, so a second loop is not started while one is
     * recorded as running.
     */
    public volatile boolean executorRunning;
    /**
     * Set by run when a pause request is pending. While it is true, any newly started loop exits
     * at once and tasks stay queued until resume or cancel clears it.
     */
    public boolean paused;
    /**
     * Callbacks from pause waiting for the loop to reach a point between tasks; they are posted
     * once the loop pauses or finds the queue empty.
     */
    public final List<Runnable> pauseCallbacks = new ArrayList<>();
    /**
     * Task the loop is running now, null between tasks; cancel runs its cancel action and
     * isOperating reads it.
     */
    public Task currentTask;

    /**
     * getPlaybackClient may throw IchInvalidSessionException, which propagates to the caller and
     * leaves no instance.
     */
    public FileOperationImpl(VCamera camera, SdkParams sdkParams, ICatchCameraSession client) throws IchInvalidSessionException {
        this.camera = camera;
        this.sdkParams = sdkParams;
        this.client = client.getPlaybackClient();
    }

    /**
     * Returns the client's answer, or false after logging when the client throws.
     */
    private boolean closeFileTransChannel() {
        try {
            return client.closeFileTransChannel();
        } catch (Exception e) {
            sdkParams.logger.log(Log.WARN, e.getMessage(), e);
        }
        return false;
    }

    /**
     * Normal priority: appends to the end of the queue.
     */
    private void enqueue(@NonNull Task task) {
        enqueue(task, false);
    }

    /**
     * High priority inserts at index 0, so the task runs before every queued task but never
     * preempts the one already running. Starting the loop inside the same lock pairs with run's
     * locked empty check, so a task added just as the loop finishes still gets a loop.
     */
    private void enqueue(@NonNull Task task, boolean enableHighPriority) {
        synchronized (this) {
            if (enableHighPriority) {
                queue.add(0, task);
            } else {
                queue.add(task);
            }
            if (!executorRunning) {
                executorRunning = true;
                sdkParams.executorService.execute(this);
            }
        }
    }

    /**
     * Fetches the camera's file list and folds multi-part captures into PanoramaImage entries,
     * keeping single files as they are.
     */
    private List<FileInfo> getFiles(int fileType, int limitStart, int limitLength, Integer count) {
        List<FileInfo> files = new ArrayList<>();
        try {
            List<ICatchFile> icatchFiles;
            // A negative start or a non-positive length selects the unranged listing. For example,
            // listFiles(type, 0, 0, -1) arrives here with count null and calls
            // client.listFiles(fileType).
            if (limitStart < 0 || limitLength <= 0) {
                if (count != null) {
                    icatchFiles = client.listFiles(fileType, count);
                } else {
                    icatchFiles = client.listFiles(fileType);
                }
            } else {
                // The ranged listing always needs a count, so a null count is passed as 0.
                icatchFiles = client.listFiles(fileType, limitStart, limitLength, count != null ? count : 0);
            }
            // LinkedHashMap keeps first-seen order, so each group sits where its first part
            // appeared in the client's listing.
            Map<String, Object> fileGroup = new LinkedHashMap<>();
            for (ICatchFile file : icatchFiles) {
                FileInfo info = DataConverter.toFileInfo(file);
                String fileName = AppUtils.getFileName(info.getFilePath(), true);
                // Names carrying one of the three markers are grouped by the name up to the last
                // underscore; e.g. "A_12_S09_3" and "A_12_S09_4" share the key "A_12_S09". Other
                // files are keyed by full path, so a repeated path keeps only the later entry.
                if (fileName.contains("_S09_") || fileName.contains("_S04_") || fileName.contains("_P04_")) {
                    // Each marker contains an underscore, so lastIndexOf never returns -1 here.
                    fileName = fileName.substring(0, fileName.lastIndexOf("_"));
                    Object obj = fileGroup.get(fileName);
                    List<FileInfo> list;
                    if (obj == null) {
                        list = new ArrayList<>();
                        fileGroup.put(fileName, list);
                    } else {
                        list = (List<FileInfo>)obj;
                    }
                    list.add(info);
                } else {
                    fileGroup.put(info.getFilePath(), info);
                }
            }
            Collection values = fileGroup.values();
            for (Object obj : values) {
                if (obj instanceof FileInfo) {
                    files.add((FileInfo)obj);
                } else {
                    List<FileInfo> list = (List<FileInfo>)obj;
                    // Sorting by file name fixes part order within a group, so the number below
                    // always comes from the lowest-named part.
                    Collections.sort(list, (o1, o2) -> o1.getFileName().compareTo(o2.getFileName()));
                    // The panorama number is the second underscore-separated field of the first
                    // part's name; "A_12_S09_3" gives 12. A non-numeric field throws, and the
                    // catch below then returns only the entries already added.
                    int num = Integer.valueOf(AppUtils.getFileName(list.get(0).getFilePath(), true).split("_")[1]);
                    files.add(new PanoramaImage(num, list));
                }
            }
        } catch (Exception e) {
            sdkParams.logger.log(Log.WARN, e.getMessage(), e);
        }
        return files;
    }

    /**
     * Busy means preview or video playback is streaming; with no camera or no session, nothing
     * counts as busy.
     */
    private boolean isBusy() {
        if (camera != null) {
            RemotePancamSession pancamSession = camera.getPancamSession();
            Playback videoPlayback = pancamSession != null ? pancamSession.getVideoPlayback() : null;
            Playback previewPlayback = pancamSession != null ? pancamSession.getPreviewPlayback() : null;
            return (previewPlayback != null && previewPlayback.isStreaming()) || (videoPlayback != null && videoPlayback.isStreaming());
        }
        return false;
    }

    /**
     * Polls isBusy up to 40 times, 50 ms apart, for about 2 seconds. Idle on the first check gives
     * i = 0 and returns false; busy on all 40 checks returns true.
     */
    private boolean isBusyStill() {
        // Waits for streaming to stop; a check that only succeeds on the last attempt still counts as busy
        for (int i = 0; i < 40; i++) {
            if (isBusy()) {
                try {
                    Thread.sleep(50L);
                } catch (InterruptedException ex) {
                    //ignored
                }
            } else {
                return i + 1 >= 40;
            }
        }
        return true;
    }

    /**
     * True only when video playback is playing a file whose path equals filePath; tasks with a
     * null path never match.
     */
    private boolean isFileInUse(String filePath) {
        if (camera != null && filePath != null) {
            LocalPancamSession pancamSession = camera.getPancamSession();
            VideoPlayback videoPlayback = pancamSession != null ? pancamSession.getVideoPlayback() : null;
            return videoPlayback != null && videoPlayback.getPlayingFile() != null
                    && filePath.equals(videoPlayback.getPlayingFile().getFilePath());
        }
        return false;
    }

    private boolean openFileTransChannel() {
        try {
            return client.openFileTransChannel();
        } catch (Exception e) {
            sdkParams.logger.log(Log.WARN, e.getMessage(), e);
        }
        return false;
    }

    /**
     * Removes from the head; callers in run reach it once without the lock and once while holding
     * it.
     */
    private Task pollTask() {
        return queue.isEmpty() ? null : queue.remove(0);
    }

    /**
     * Every result and progress callback goes through here or the same dispatcher, so user code
     * runs on the main thread, not on the executor.
     */
    private void postCallback(Runnable runnable) {
        sdkParams.posterDispatcher.post(ThreadMode2.MAIN, runnable);
    }

    @Override
    public void cancel() {
        // Pending pause callbacks are dropped here and never posted.
        pauseCallbacks.clear();
        paused = false;

        List<Task> remainingTasks;
        synchronized (this) {
            if (currentTask != null) {
                // Only the current task's cancel action runs; its run action is not interrupted
                // and keeps going on the loop thread.
                currentTask.cancelRunnable.run();
                currentTask = null;
            }
            // The queue is copied and cleared under the lock, and the cancel actions run after the
            // lock is released.
            remainingTasks = new ArrayList<>(queue);
            queue.clear();
        }
        for (Task task : remainingTasks) {
            task.cancelRunnable.run();
        }

        // Also asks the client to abort a download in progress, without a callback.
        cancelFileDownload(null);
    }

    @Override
    public void cancelFileDownload(SimpleOperateCallback callback) {
        // Runs straight on the executor rather than through the queue, so it can reach the client
        // while a queued download is still running.
        sdkParams.executorService.execute(() -> {
            if (camera == null) {
                if (callback != null) {
                    postCallback(new SimpleCallbackResult3Task(callback));
                }
                return;
            }
            // Gives up when streaming does not stop within about 2 seconds.
            if (isBusyStill()) {
                if (callback != null) {
                    postCallback(new SimpleCallbackResult6Task(callback));
                }
                return;
            }

            boolean success = false;
            try {
                success = client.cancelFileDownload();
            } catch (Exception e) {
                sdkParams.logger.log(Log.WARN, e.getMessage(), e);
            }
            if (callback != null) {
                boolean finalSuccess = success;
                // 1 when the client returned true, 2 when it returned false or threw.
                postCallback(() -> callback.onResult(finalSuccess ? 1 : 2));
            }
        });
    }

    @Override
    public void deleteFile(@NonNull FileInfo info, SimpleOperateCallback callback) {
        sdkParams.executorService.execute(() -> {
            // A null info throws inside the executor job, so the caller gets no exception and no
            // callback.
            Objects.requireNonNull(info, "info can't be null");
            // Goes ahead when a camera exists or the path names an existing local file; the task
            // itself still deletes through the client either way.
            if (camera != null || new File(info.getFilePath()).exists()) {
                if (isBusyStill()) {
                    if (callback != null) {
                        postCallback(new SimpleCallbackResult6Task5(callback));
                    }
                    return;
                }
                // Keyed by the file path, so run replaces the deletion with the cancel action
                // while that file is playing.
                Task task = new Task(info.getFilePath());
                task.cancelRunnable = () -> {
                    if (callback != null) {
                        postCallback(new SimpleCallbackResult4Task(callback));
                    }
                };
                task.taskRunnable = () -> {
                    // Starts as failure and becomes 1 only when the client confirms the deletion.
                    int status = 2;
                    try {
                        ICatchFile file = DataConverter.toICatchFile(info);
                        if (client.deleteFile(file)) {
                            status = 1;
                        }
                    } catch (Exception e) {
                        sdkParams.logger.log(Log.WARN, e.getMessage(), e);
                    }
                    if (callback != null) {
                        int finalStatus = status;
                        postCallback(() -> callback.onResult(finalStatus));
                    }
                };
                // Normal priority: the deletion waits behind every task already queued.
                enqueue(task);
            } else {
                if (callback != null) {
                    postCallback(new SimpleCallbackResult3Task6(callback));
                }
            }
        });
    }

    @Override
    public void downloadFile(@NonNull FileInfo info, OperateCallback<FrameBuffer> callback) {
        sdkParams.executorService.execute(() -> {
            if (camera == null) {
                if (callback != null) {
                    postCallback(() -> callback.onResult(3, null));
                }
                return;
            }
            if (isBusyStill()) {
                if (callback != null) {
                    postCallback(() -> callback.onResult(6, null));
                }
                return;
            }

            // The null check comes after the camera and busy checks, so with no camera even a null
            // info gets status 3.
            Objects.requireNonNull(info, "info can't be null");

            Task task = new Task(info.getFilePath());
            task.cancelRunnable = () -> {
                if (callback != null) {
                    postCallback(() -> callback.onResult(4, null));
                }
            };
            task.taskRunnable = () -> {
                FrameBuffer buf = null;
                try {
                    ICatchFile file = DataConverter.toICatchFile(info);
                    // Any exception leaves buf null, which the callback turns into status 2.
                    buf = DataConverter.toFrameBuffer(client.downloadFile(file));
                } catch (Exception e) {
                    sdkParams.logger.log(Log.WARN, e.getMessage(), e);
                }
                if (callback != null) {
                    FrameBuffer finalBuf = buf;
                    postCallback(() -> callback.onResult(finalBuf == null ? 2 : 1, finalBuf));
                }
            };
            enqueue(task);
        });
    }

    @Override
    public void downloadFile(@NonNull FileInfo info, @NonNull String dstPath, FileOperateListener listener) {
        sdkParams.executorService.execute(() -> {
            if (camera == null) {
                if (listener != null) {
                    postCallback(new FileOperateResult3Task2(listener));
                }
                return;
            }
            if (isBusyStill()) {
                if (listener != null) {
                    postCallback(new FileOperateResult6Task(listener));
                }
                return;
            }

            Objects.requireNonNull(info, "info can't be null");
            Objects.requireNonNull(dstPath, "path can't be null");

            // The handler starts its progress poller now, at submission time, not when the task
            // runs. It polls the destination file every 300 ms until onResult is called or the
            // task is cancelled.
            FileDownloadCallbackHandler callbackHandler = new FileDownloadCallbackHandler(sdkParams, info.getFileSize(), dstPath, listener);
            // Keyed by the source path, so run skips the download while that file is playing.
            Task task = new Task(info.getFilePath());
            task.cancelRunnable = () -> {
                // Clearing running under the handler's lock stops the poller, and no progress is
                // posted after this point.
                synchronized (callbackHandler) { callbackHandler.running = false; }
                if (listener != null) {
                    postCallback(new FileOperateResult4Task(listener));
                }
            };
            task.taskRunnable = () -> {
                int status = 2;
                try {
                    ICatchFile file = DataConverter.toICatchFile(info);
                    if (client.downloadFile(file, dstPath)) {
                        status = 1;
                    }
                } catch (Exception e) {
                    sdkParams.logger.log(Log.WARN, e.getMessage(), e);
                }
                // onResult stops the poller and posts the final status; progress posted earlier is
                // still delivered before it on the main thread.
                callbackHandler.onResult(status);
            };
            enqueue(task);
        });
    }

    @Override
    public void downloadFile(@NonNull String srcPath, @NonNull String dstPath, SimpleOperateCallback callback) {
        sdkParams.executorService.execute(() -> {
            if (camera == null) {
                if (callback != null) {
                    postCallback(new SimpleCallbackResult3Task4(callback));
                }
                return;
            }
            if (isBusyStill()) {
                if (callback != null) {
                    postCallback(new SimpleCallbackResult6Task2(callback));
                }
                return;
            }

            Objects.requireNonNull(srcPath, "srcPath can't be null");
            Objects.requireNonNull(dstPath, "dstPath can't be null");

            // Keyed by srcPath, so the copy is replaced by the cancel action while that file is
            // playing.
            Task task = new Task(srcPath);
            task.cancelRunnable = () -> {
                if (callback != null) {
                    postCallback(new SimpleCallbackResult4Task2(callback));
                }
            };
            task.taskRunnable = () -> {
                boolean success = false;
                try {
                    success = client.downloadFile(srcPath, dstPath);
                } catch (Exception e) {
                    sdkParams.logger.log(Log.WARN, e.getMessage(), e);
                }
                if (callback != null) {
                    boolean finalSuccess = success;
                    postCallback(() -> callback.onResult(finalSuccess ? 1 : 2));
                }
            };
            enqueue(task);
        });
    }

    @Override
    public void downloadFileImmediately(@NonNull FileInfo info, OperateCallback<FrameBuffer> callback) {
        sdkParams.executorService.execute(() -> {
            if (camera == null) {
                if (callback != null) {
                    postCallback(() -> callback.onResult(3, null));
                }
                return;
            }

            Objects.requireNonNull(info, "info can't be null");

            // Same result mapping as the queued version: null buffer gives 2, otherwise 1.
            FrameBuffer buf = null;
            try {
                ICatchFile file = DataConverter.toICatchFile(info);
                buf = DataConverter.toFrameBuffer(client.downloadFile(file));
            } catch (Exception e) {
                sdkParams.logger.log(Log.WARN, e.getMessage(), e);
            }
            if (callback != null) {
                FrameBuffer finalBuf = buf;
                postCallback(() -> callback.onResult(finalBuf == null ? 2 : 1, finalBuf));
            }
        });
    }

    @Override
    public void downloadFileImmediately(@NonNull FileInfo info, @NonNull String dstPath, FileOperateListener listener) {
        sdkParams.executorService.execute(() -> {
            if (camera == null) {
                if (listener != null) {
                    postCallback(new FileOperateResult3Task(listener));
                }
                return;
            }

            Objects.requireNonNull(info, "info can't be null");
            Objects.requireNonNull(dstPath, "path can't be null");

            // The poller starts just before the blocking download, and onResult below ends it.
            FileDownloadCallbackHandler callbackHandler = new FileDownloadCallbackHandler(sdkParams, info.getFileSize(), dstPath, listener);
            int status = 2;
            try {
                ICatchFile file = DataConverter.toICatchFile(info);
                if (client.downloadFile(file, dstPath)) {
                    status = 1;
                }
            } catch (Exception e) {
                sdkParams.logger.log(Log.WARN, e.getMessage(), e);
            }
            callbackHandler.onResult(status);
        });
    }

    @Override
    public void downloadFileImmediately(@NonNull String srcPath, @NonNull String dstPath, SimpleOperateCallback callback) {
        sdkParams.executorService.execute(() -> {
            if (camera == null) {
                if (callback != null) {
                    postCallback(new SimpleCallbackResult3Task2(callback));
                }
                return;
            }

            Objects.requireNonNull(srcPath, "srcPath can't be null");
            Objects.requireNonNull(dstPath, "dstPath can't be null");

            boolean success = false;
            try {
                success = client.downloadFile(srcPath, dstPath);
            } catch (Exception e) {
                sdkParams.logger.log(Log.WARN, e.getMessage(), e);
            }
            if (callback != null) {
                boolean finalSuccess = success;
                postCallback(() -> callback.onResult(finalSuccess ? 1 : 2));
            }
        });
    }

    @Override
    public void downloadFileQuick(@NonNull FileInfo info, @NonNull String dstPath, FileOperateListener listener) {
        sdkParams.executorService.execute(() -> {
            if (camera == null) {
                if (listener != null) {
                    postCallback(new FileOperateResult3Task3(listener));
                }
                return;
            }
            if (isBusyStill()) {
                if (listener != null) {
                    postCallback(new FileOperateResult6Task2(listener));
                }
                return;
            }

            Objects.requireNonNull(info, "info can't be null");
            Objects.requireNonNull(dstPath, "path can't be null");

            Task task = new Task(info.getFilePath());
            task.cancelRunnable = () -> {
                if (listener != null) {
                    postCallback(new FileOperateResult4Task2(listener));
                }
            };
            // Created at submission, so its progress poller runs while the task is still waiting
            // in the queue.
            FileDownloadCallbackHandler callbackHandler = new FileDownloadCallbackHandler(sdkParams, info.getFileSize(), dstPath, listener);
            task.taskRunnable = () -> {
                int status = 2;
                try {
                    ICatchFile file = DataConverter.toICatchFile(info);
                    if (client.downloadFileQuick(file, dstPath)) {
                        status = 1;
                    }
                } catch (Exception e) {
                    sdkParams.logger.log(Log.WARN, e.getMessage(), e);
                }
                callbackHandler.onResult(status);
            };
            enqueue(task);
        });
    }

    @Override
    public void downloadPanoramaImages(@NonNull PanoramaImage item, ValueCallback<List<File>> callback) {
        downloadPanoramaImages(item, -1, -1, callback);
    }

    @Override
    public void downloadPanoramaImages(@NonNull PanoramaImage item, int width, int height, ValueCallback<List<File>> callback) {
        // Output files go to the app cache directory of the SDK's context.
        File parentDir = VCamSDK.getInstance().getContext().getCacheDir();
        List<File> files = new ArrayList<>();
        // A fresh dash-free id per call keeps file names from different calls apart.
        String uuid = UUID.randomUUID().toString().replace("-", "");
        List<FileInfo> infoList = item.getAllInfos();
        int count = infoList.size();
        for (int i = 0; i < count; i++) {
            FileInfo info = infoList.get(i);
            // Parts are queued in index order, so the part with the last index normally reports
            // last.
            downloadFile(info, new FileOperationForwarder(parentDir, uuid, i, width, height, files, count, callback));
        }
    }

    @Override
    public int getFileCount() {
        try {
            return client.getFileCount();
        } catch (Exception e) {
            sdkParams.logger.log(Log.WARN, e.getMessage(), e);
        }
        return 0;
    }

    @Override
    public void getPanoramaRaw(@NonNull PanoramaImage item, int width, int height, ValueCallback<List<byte[]>> callback) {
        List<byte[]> bytes = new ArrayList<>();
        List<FileInfo> infoList = item.getAllInfos();
        int count = infoList.size();
        for (int i = 0; i < count; i++) {
            int index = i;
            FileInfo info = infoList.get(i);
            // Each callback reaches the main thread, so all parts append to the shared list from
            // that one thread.
            downloadFile(info, (status, frameBuffer) -> {
                if (status == 1) {
                    Bitmap bitmap;
                    // Only when both sizes are negative is the full buffer decoded; a single
                    // negative dimension such as (-1, 100) still goes to CameraUtils.toBitmap.
                    if (width < 0 && height < 0) {
                        bitmap = BitmapFactory.decodeByteArray(frameBuffer.getBuffer(), 0, frameBuffer.getBuffer().length);
                    } else {
                        bitmap = CameraUtils.toBitmap(frameBuffer.getBuffer(), width, height);
                    }
                    if (bitmap != null) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Re-encodes at quality 95, then recycles the bitmap because only the
                        // bytes are kept.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, baos);
                        bytes.add(baos.toByteArray());
                        bitmap.recycle();
                    }
                }
                // Fires when the last index reports; if any part failed or did not decode, the
                // count falls short and the callback gets null. E.g. 3 parts with one failing
                // gives size 2, which is not 3, so null.
                if (index == count - 1) {
                    callback.accept(bytes.size() != count ? null : bytes);
                }
            });
        }
    }

    @Override
    public void getPanoramaRaw(@NonNull PanoramaImage item, ValueCallback<List<byte[]>> callback) {
        getPanoramaRaw(item, -1, -1, callback);
    }

    @Override
    public void getSnapshot(@NonNull FileInfo info, OperateCallback<FrameBuffer> callback) {
        sdkParams.executorService.execute(() -> {
            Objects.requireNonNull(info, "info can't be null");
            // Proceeds when a camera exists or the path names an existing local file; otherwise it
            // reports status 3.
            if (camera != null || new File(info.getFilePath()).exists()) {
                if (isBusyStill()) {
                    if (callback != null) {
                        postCallback(() -> callback.onResult(6, null));
                    }
                    return;
                }

                Task task = new Task(info.getFilePath());
                task.cancelRunnable = () -> {
                    if (callback != null) {
                        postCallback(() -> callback.onResult(4, null));
                    }
                };
                task.taskRunnable = () -> {
                    ICatchFile file = DataConverter.toICatchFile(info);
                    FrameBuffer buf = null;
                    try {
                        // Conversion to FileInfo's camera form happens outside this try, so a
                        // failure there reaches run's handler, which runs the cancel action.
                        buf = DataConverter.toFrameBuffer(client.getQuickview(file));
                    } catch (Exception e) {
                        sdkParams.logger.log(Log.WARN, e.getMessage(), e);
                    }
                    if (callback != null) {
                        FrameBuffer finalBuf = buf;
                        postCallback(() -> callback.onResult(finalBuf == null ? 2 : 1, finalBuf));
                    }
                };
                enqueue(task);
            } else {
                if (callback != null) {
                    postCallback(() -> callback.onResult(3, null));
                }
            }
        });
    }

    @Override
    public void getThumbnail(@NonNull FileInfo info, OperateCallback<FrameBuffer> callback) {
        sdkParams.executorService.execute(() -> {
            Objects.requireNonNull(info, "info can't be null");
            if (camera != null || new File(info.getFilePath()).exists()) {
                if (isBusyStill()) {
                    if (callback != null) {
                        postCallback(() -> callback.onResult(6, null));
                    }
                    return;
                }

                Task task = new Task(info.getFilePath());
                task.cancelRunnable = () -> {
                    if (callback != null) {
                        postCallback(() -> callback.onResult(4, null));
                    }
                };
                task.taskRunnable = () -> {
                    ICatchFile file = DataConverter.toICatchFile(info);
                    FrameBuffer buf = null;
                    try {
                        // Any client exception leaves buf null and yields status 2.
                        buf = DataConverter.toFrameBuffer(client.getThumbnail(file));
                    } catch (Exception e) {
                        sdkParams.logger.log(Log.WARN, e.getMessage(), e);
                    }
                    if (callback != null) {
                        FrameBuffer finalBuf = buf;
                        postCallback(() -> callback.onResult(finalBuf == null ? 2 : 1, finalBuf));
                    }
                };
                enqueue(task);
            } else {
                if (callback != null) {
                    postCallback(() -> callback.onResult(3, null));
                }
            }
        });
    }

    @Override
    public boolean isOperating() {
        return currentTask != null || !queue.isEmpty();
    }

    @Override
    public void listFiles(int fileType, int offset, int length, int count, OperateCallback<List<FileInfo>> callback) {
        sdkParams.executorService.execute(() -> {
            if (camera == null) {
                if (callback != null) {
                    postCallback(() -> callback.onResult(3, new ArrayList<>()));
                }
                return;
            }
            if (isBusyStill()) {
                if (callback != null) {
                    postCallback(() -> callback.onResult(6, new ArrayList<>()));
                }
                return;
            }

            // A null path keeps run from ever swapping a listing for its cancel action.
            Task task = new Task(null);
            task.cancelRunnable = () -> {
                if (callback != null) {
                    postCallback(() -> callback.onResult(4, new ArrayList<>()));
                }
            };
            task.taskRunnable = () -> {
                // getFiles never throws past its catch, so the callback always gets a list,
                // possibly empty.
                List<FileInfo> files = getFiles(fileType, offset, length, count >= 0 ? count : null);
                if (callback != null) {
                    postCallback(new ListResultTask(callback, files));
                }
            };
            enqueue(task, true);
        });
    }

    @Override
    public void listFiles(int fileType, int count, OperateCallback<List<FileInfo>> callback) {
        // Offset 0 and length 0 force getFiles onto the unranged branch.
        listFiles(fileType, 0, 0, count, callback);
    }

    @Override
    public void listFiles(int fileType, OperateCallback<List<FileInfo>> callback) {
        // Count -1 becomes a null count, which asks the client for the full list.
        listFiles(fileType, -1, callback);
    }

    @Override
    public void pause(Runnable onResult) {
        synchronized (this) {
            if (paused || !executorRunning) {
                sdkParams.posterDispatcher.post(ThreadMode2.MAIN, onResult);
            } else {
                pauseCallbacks.add(onResult);
            }
        }
    }

    @Override
    public void resume() {
        pauseCallbacks.clear();
        paused = false;

        synchronized (this) {
            if (!executorRunning) {
                executorRunning = true;
                sdkParams.executorService.execute(this);
            }
        }
    }

    @Override
    public void run() {
        try {
            while (true) {
                synchronized (this) {
                    // The first pending pause request switches to paused, and every waiting
                    // callback is posted then.
                    if (!paused && !pauseCallbacks.isEmpty()) {
                        paused = true;
                        List<Runnable> list = new ArrayList<>(pauseCallbacks);
                        pauseCallbacks.clear();
                        for (Runnable cb : list) {
                            sdkParams.posterDispatcher.post(ThreadMode2.MAIN, cb);
                        }
                    }
                }
                // Exiting on pause leaves the queue intact; resume or a new enqueue restarts the
                // loop, but only resume clears the flag.
                if (paused) {
                    executorRunning = false;
                    break;
                }

                // Holds tasks back while preview or video is streaming, checking every 50 ms with
                // no limit on the wait.
                while (isBusy() && !queue.isEmpty()) {
                    try {
                        Thread.sleep(50L);
                    } catch (InterruptedException e) {
                        //ignored
                    }
                }

                // The first poll is taken without the lock; an empty result is checked again under
                // the lock so no enqueue can slip in between the empty check and clearing
                // executorRunning.
                currentTask = pollTask();
                if (currentTask == null) {
                    synchronized (this) {
                        currentTask = pollTask();
                        if (currentTask == null) {
                            executorRunning = false;
                            // Stopping on an empty queue also satisfies pause requests made since
                            // the top of this iteration.
                            for (Runnable cb : pauseCallbacks) {
                                sdkParams.posterDispatcher.post(ThreadMode2.MAIN, cb);
                            }
                            pauseCallbacks.clear();
                            break;
                        }
                    }
                }
                Runnable cancelRunnable = currentTask.cancelRunnable;
                // A task whose path matches the file now playing runs its cancel action instead of
                // its work.
                Runnable taskRunnable = isFileInUse(currentTask.filePath) ? currentTask.cancelRunnable : currentTask.taskRunnable;
                try {
                    taskRunnable.run();
                } catch (Exception e) {
                    sdkParams.logger.log(Log.WARN, e.getMessage(), e);
                    // An exception from the run action falls back to the cancel action, unless the
                    // cancel action itself was what threw.
                    if (taskRunnable != cancelRunnable) {
                        cancelRunnable.run();
                    }
                }
                currentTask = null;
            }
        } catch (Exception e) {
            // stop processing the queue on failure
        } finally {
            executorRunning = false;
        }
    }

    @Override
    public void uploadFile(@NonNull String srcPath, @NonNull String dstPath, SimpleOperateCallback callback) {
        sdkParams.executorService.execute(() -> {
            if (camera == null) {
                if (callback != null) {
                    postCallback(new SimpleCallbackResult3Task5(callback));
                }
                return;
            }
            if (isBusyStill()) {
                if (callback != null) {
                    postCallback(new SimpleCallbackResult6Task4(callback));
                }
                return;
            }

            // These null checks run on the executor after the camera and busy checks, so the
            // caller sees no exception.
            Objects.requireNonNull(srcPath, "localPath can't be null");
            Objects.requireNonNull(dstPath, "remotePath can't be null");

            Task task = new Task(null);
            task.cancelRunnable = () -> {
                if (callback != null) {
                    postCallback(new SimpleCallbackResult4Task3(callback));
                }
            };
            task.taskRunnable = () -> {
                boolean success = false;
                try {
                    success = client.uploadFile(srcPath, dstPath);
                } catch (Exception e) {
                    sdkParams.logger.log(Log.WARN, e.getMessage(), e);
                }
                if (callback != null) {
                    boolean finalSuccess = success;
                    postCallback(() -> callback.onResult(finalSuccess ? 1 : 2));
                }
            };
            enqueue(task);
        });
    }

    @Override
    public void uploadFileQuick(@NonNull String srcPath, @NonNull String dstPath, SimpleOperateCallback callback) {
        sdkParams.executorService.execute(() -> {
            if (camera == null) {
                if (callback != null) {
                    postCallback(new SimpleCallbackResult3Task3(callback));
                }
                return;
            }
            if (isBusyStill()) {
                if (callback != null) {
                    postCallback(new SimpleCallbackResult6Task3(callback));
                }
                return;
            }

            Objects.requireNonNull(srcPath, "localPath can't be null");
            Objects.requireNonNull(dstPath, "remotePath can't be null");

            Task task = new Task(null);
            task.cancelRunnable = () -> {
                if (callback != null) {
                    postCallback(new SimpleCallbackResult4Task4(callback));
                }
            };
            task.taskRunnable = () -> {
                int status = 2;
                try {
                    if (client.uploadFileQuick(srcPath, dstPath)) {
                        status = 1;
                    }
                } catch (Exception e) {
                    sdkParams.logger.log(Log.WARN, e.getMessage(), e);
                }
                if (callback != null) {
                    int finalStatus = status;
                    postCallback(() -> callback.onResult(finalStatus));
                }
            };
            enqueue(task);
        });
    }

    /**
     * Stores one decoded part as baseDir/<uuid>_<index>.jpg, e.g. uuid "ab" and index 2 give
     * "ab_2.jpg". When index is the last, it calls back with the list only if every part produced
     * a file.
     */
    public static void saveImageFrame(File baseDir, String uuidStr, int index, int width, int height,
                               List<File> files, int infoCount, ValueCallback<List<File>> callback, int status, FrameBuffer frameBuffer) {
        if (status == 1) {
            File f = new File(baseDir, uuidStr + "_" + index + ".jpg");
            Bitmap bitmap;
            // Both sizes negative decode the buffer directly; any other pair goes through
            // CameraUtils.toBitmap with the requested size.
            if (width < 0 && height < 0) {
                bitmap = BitmapFactory.decodeByteArray(frameBuffer.getBuffer(), 0, frameBuffer.getBuffer().length);
            } else {
                bitmap = CameraUtils.toBitmap(frameBuffer.getBuffer(), width, height);
            }
            if (bitmap != null) {
                FileOutputStream fos = null;
                try {
                    // Removes any earlier file of that name first, so the exists check below
                    // reflects this write.
                    f.delete();
                    fos = new FileOutputStream(f);
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos)) {
                        fos.flush();
                    }
                } catch (Exception ex) {
                    //ignored
                } finally {
                    // The stream is closed even when compress or the open fails.
                    AppUtils.closeQuietly(new Closeable[]{fos});
                }
                bitmap.recycle();
                // Only files present on disk are counted toward the infoCount comparison.
                if (f.exists()) {
                    files.add(f);
                }
            }
        }
        // Like getPanoramaRaw, completion hinges on the last index reporting, not on a count of
        // finished parts.
        if (index == infoCount - 1) {
            callback.accept(files.size() != infoCount ? null : files);
        }
    }

    /**
     * Constructing it starts a poller on the executor that reports destination file growth until
     * onResult or a cancel clears running.
     */
    public static class FileDownloadCallbackHandler {

        public FileOperateListener listener;
        public SdkParams sdkParams;
        /**
         * Written by onResult and cancel actions and read by the poller thread, hence volatile.
         */
        public volatile boolean running = true;
        /**
         * Last reported length, touched only by the poller thread; it starts at 0, so an empty
         * file produces no progress call.
         */
        public long lastLen;

        public FileDownloadCallbackHandler(SdkParams sdkParams, long exceptedLen, String dstPath, FileOperateListener listener) {
            this.sdkParams = sdkParams;
            this.listener = listener;

            File f = new File(dstPath);
            sdkParams.executorService.execute(() -> {
                while (running) {
                    if (f.exists()) {
                        long len = f.length();
                        // Progress is posted only when the length changes; growth from 0 to 4096
                        // posts (4096, exceptedLen).
                        if (len != lastLen) {
                            // Holding the same lock as onResult means that once running is
                            // cleared, no new progress is posted.
                            synchronized (this) {
                                if (running && listener != null) {
                                    sdkParams.posterDispatcher.post(ThreadMode2.MAIN, () -> listener.onProgress(len, exceptedLen));
                                }
                            }
                            lastLen = len;
                        }
                    }
                    try {
                        Thread.sleep(300L);
                    } catch (InterruptedException e) {
                        //ignored
                    }
                }
            });
        }

        /**
         * Stops the poller and posts the final status; the listener gets it even if no progress
         * was ever reported.
         */
        public synchronized void onResult(int status) {
            running = false;
            if (listener != null) {
                sdkParams.posterDispatcher.post(ThreadMode2.MAIN, () -> listener.onResult(status));
            }
        }
    }

    /**
     * One queued operation: the run action does the work and reports, and the cancel action
     * reports cancellation instead.
     */
    public static class Task {

        public Runnable taskRunnable;
        public Runnable cancelRunnable;

        /**
         * Camera path checked against the playing file before running; null for listings and
         * uploads.
         */
        public String filePath;

        public Task(String filePath) {
            this.filePath = filePath;
        }
    }
}
