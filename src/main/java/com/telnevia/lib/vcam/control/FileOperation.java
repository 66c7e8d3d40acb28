package com.telnevia.lib.vcam.control;

import androidx.annotation.NonNull;

import com.telnevia.lib.vcam.callback.OperateCallback;
import com.telnevia.lib.vcam.callback.SimpleOperateCallback;
import com.telnevia.lib.vcam.pancam.entity.FrameBuffer;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;
import com.telnevia.lib.vcam.reliant.entity.PanoramaImage;

import data.callback.ValueCallback;

import java.io.File;
import java.util.List;

/**
 * To exchange and manage the images and video from the camera storage.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public interface FileOperation {

    // Takes no callback, unlike cancelFileDownload, which reports its result.
    void cancel();

    /**
     * To cancel the download action of the target file
     *
     * @param callback The callback of this cancellation.
     */
    void cancelFileDownload(SimpleOperateCallback callback);

    void deleteFile(@NonNull FileInfo file, SimpleOperateCallback callback);

    // The overloads download into a FrameBuffer, to a local path with progress, or by a remote
    // path string with only a result code.
    void downloadFile(@NonNull FileInfo remote, OperateCallback<FrameBuffer> callback);

    void downloadFile(@NonNull FileInfo remote, @NonNull String pathOut, FileOperateListener listener);

    void downloadFile(@NonNull String remote, @NonNull String pathOut, SimpleOperateCallback callback);

    /**
     * To immediately download the file.
     *
     * @param remote   This mark the file's information.
     * @param callback The callback.
     */
    void downloadFileImmediately(@NonNull FileInfo remote, OperateCallback<FrameBuffer> callback);

    // The Immediately variants mirror the three downloadFile overloads one to one.
    void downloadFileImmediately(@NonNull FileInfo remote, @NonNull String pathOut, FileOperateListener listener);

    void downloadFileImmediately(@NonNull String remote, @NonNull String pathOut, SimpleOperateCallback callback);

    void downloadFileQuick(@NonNull FileInfo remote, @NonNull String pathOut, FileOperateListener listener);

    // Delivers Files through ValueCallback; getPanoramaRaw takes the same parameters but delivers
    // byte arrays.
    void downloadPanoramaImages(@NonNull PanoramaImage panoramaImage, int index, int each, ValueCallback<List<File>> callback);

    void downloadPanoramaImages(@NonNull PanoramaImage panoramaImage, ValueCallback<List<File>> callback);

    // The shorter overloads drop the file type and sort order, or the paging.
    void listFiles(int fileType, int pageIndex, int pageSize, int sortOrder, OperateCallback<List<FileInfo>> callback);

    void listFiles(int pageIndex, int pageSize, OperateCallback<List<FileInfo>> callback);

    void listFiles(int fileType, OperateCallback<List<FileInfo>> callback);

    /**
     * To pause the operation running.
     *
     * @param callback The callback of this operation.
     */
    void pause(Runnable callback);

    /**
     * To resume the running operation.
     */
    void resume();

    // uploadFileQuick has the same parameters; both report only a result code.
    void uploadFile(@NonNull String pathIn, @NonNull String remote, SimpleOperateCallback callback);

    void uploadFileQuick(@NonNull String pathIn, @NonNull String remote, SimpleOperateCallback callback);

    // getFileCount and isOperating return at once, with no callback.
    int getFileCount();

    boolean isOperating();

    void getPanoramaRaw(@NonNull PanoramaImage panoramaImage, int index, int each, ValueCallback<List<byte[]>> valueCallback);

    void getPanoramaRaw(@NonNull PanoramaImage panoramaImage, ValueCallback<List<byte[]>> valueCallback);

    // getSnapshot and getThumbnail both deliver a FrameBuffer through OperateCallback.
    void getSnapshot(@NonNull FileInfo file, OperateCallback<FrameBuffer> callback);

    void getThumbnail(@NonNull FileInfo file, OperateCallback<FrameBuffer> callback);
}
