package app.crash;

import android.content.Context;

import java.io.File;

/**
 * File operations on the app's media.
 */
public class FileUtils {

    /**
     * Deletes the file; the caller rescans its path so the media store drops it.
     */
    public static boolean deleteFile(Context context, File file) {
        return file.delete();
    }
}
