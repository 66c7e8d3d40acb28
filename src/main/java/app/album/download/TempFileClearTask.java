/*
 * Empties a download's .temp file once it has stopped growing. It reads the length, sleeps 2 s on
 * its pool thread, and truncates the file to zero bytes only if it still exists with the same
 * nonzero length.
 */
package app.album.download;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class TempFileClearTask implements Runnable{

    public final String path;

    public TempFileClearTask(DownloadManager cameraFileDeleteManager, String path) {
        this.path = path;
    }

    @Override
    public void run() {
        File file = new File(path);
        long size = 0;
        if (file.exists()) {
            size = file.length();
        }

        // 延时校验文件大小是否变化
        try {
            // On interrupt the flag is restored and the file is left as it is.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        }

        // A file that was missing or empty at the first read is skipped, as is one whose length
        // changed during the wait. A FileWriter opened with append false truncates the file.
        if(size > 0 && file.exists() && size == file.length()){
            //文件大小没有变化，清空内容
            try {
                FileWriter fileWriter = new FileWriter(path, false);
                fileWriter.write("");
                fileWriter.close();
            } catch (IOException e) {

            }
        }
    }
}
