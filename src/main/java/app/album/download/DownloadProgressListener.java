/*
 * Receives a progress sample (file count, 1-based file number, bytes so far, total bytes, speed in
 * MiB/s) and one result per file.
 */
package app.album.download;

import com.telnevia.lib.vcam.reliant.entity.FileInfo;

public interface DownloadProgressListener {

    void onProgress(int fileCount, int fileIndex, long downloadedSize, long totalSize,float speedKb);

    void onFileResult(FileInfo fileInfo, int result);
}
