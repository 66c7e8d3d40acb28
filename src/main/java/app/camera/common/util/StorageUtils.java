package app.camera.common.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Local files for upload and the storage volumes granted through the document tree picker.
 */
public class StorageUtils {

    /** The file's stream, or null when it cannot be opened. */
    public static InputStream openInputStream(Context context, File file) {
        try {
            return new FileInputStream(file);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The mount path of a tree URI's path: "/tree/primary:DCIM" gives the external storage
     * directory, "/tree/1234-ABCD:" gives "/storage/1234-ABCD".
     */
    public static String getStoragePath(Context context, String treePath) {
        int firstColon = treePath.indexOf(':');
        String volume = treePath.substring(
                treePath.lastIndexOf('/', firstColon < 0 ? treePath.length() : firstColon) + 1);
        int colon = volume.indexOf(':');
        if (colon >= 0) {
            volume = volume.substring(0, colon);
        }
        if ("primary".equalsIgnoreCase(volume)) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return "/storage/" + volume;
    }

    /** The MMKV key under which the granted tree URI of the SD card (or internal storage) is kept. */
    public static String getTreeUriKey(Context context, boolean sdCard) {
        return context.getPackageName() + (sdCard ? ".sd_tree_uri" : ".internal_tree_uri");
    }
}
