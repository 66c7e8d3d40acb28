/*
 * Starts firmware downloads into the media download directory through a NoHttp download queue
 * created on first use. The caller must set callback before calling download, otherwise nothing
 * starts. FirmwareInfoCallback supplies the version, URL and expected size, and also writes the
 * version field.
 */
package app.model.firmware;

import com.yanzhenjie.nohttp.NoHttp;
import app.crash.MediaFileHelper;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadRequest;

import java.io.File;
import java.io.IOException;

public class FirmwareManager {

    public final String className = FirmwareManager.class.getName();
    public DownloadListener callback;

    public DownloadQueue client;

    public String version = null;

    public long fileSize = 0;


    public final void download(String version, String url, long size) {
        fileSize = size;
        // fileSize is recorded even when no download follows.
        if (callback == null) {
            return;
        }
        String fileName = String.format("%s%s", version, ".BRN");
        // A version that would resolve outside the download directory, such as one containing ..,
        // is refused.
        if (!isInDirectory(new File(String.valueOf(MediaFileHelper.getDownloadDir())), fileName)) {
            return;
        }
        if (client == null) {
            client = NoHttp.newDownloadQueue();
        }
        DownloadRequest downloadRequest = new DownloadRequest(url, RequestMethod.GET,
                MediaFileHelper.getDownloadDir(), fileName, false, false);
        // The same value 2201 serves as cancel sign and queue what, so this download can be
        // cancelled by that sign.
        downloadRequest.setCancelSign(2201);
        client.start();
        client.add(2201, downloadRequest, callback);
    }

    private static boolean isInDirectory(File dir, String name) {
        try {
            String base = dir.getCanonicalPath();
            String target = new File(dir, name).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
