package app.model.firmware;

import app.crash.FileNameUtils;
import app.crash.MediaFileHelper;
import net.http.HttpMethod;
import net.http.download.ActionCallback;
import net.http.download.DownloadCallback;
import net.http.download.DownloadRequest;

import java.io.File;
import java.io.IOException;

/**
 * Starts firmware downloads into the media download directory.
 */
public class FirmwareManager {

    public final String className = FirmwareManager.class.getName();
    public DownloadCallback callback;

    public ActionCallback client;

    public String version = null;

    public long fileSize = 0;


    /**
     * fileSize is recorded before any check. Nothing is enqueued when callback is null or when
     * version + ".BRN" would leave the download directory. The client is reset before each enqueue
     * under request code 2201.
     */
    public final void download(String version, String url, long size) {
        fileSize = size;
        if (callback == null) {
            return;
        }
        String fileName = String.format("%s%s", version, ".BRN");
        if (!isInDirectory(new File(String.valueOf(MediaFileHelper.getDownloadDir())), fileName)) {
            return;
        }
        if (client == null) {
            client = FileNameUtils.getDownloadClient();
        }
        DownloadRequest downloadRequest = new DownloadRequest(url, HttpMethod.GET,
                MediaFileHelper.getDownloadDir(), fileName, false, false);
        client.reset();
        client.enqueue(2201, downloadRequest, callback);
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
