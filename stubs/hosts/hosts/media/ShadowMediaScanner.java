package hosts.media;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.Locale;

/**
 * Stand-in for the device's media scanner in tests that install MediaStoreProvider
 * (@Config(shadows = ShadowMediaScanner.class)): MediaScannerConnection.scanFile brings each path's
 * row in the media store in line with the file, removed when the file is gone, added when it is
 * new (a video by its mp4/mov extension, else an image), then tells the listener.
 */
@Implements(MediaScannerConnection.class)
public class ShadowMediaScanner {

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                   MediaScannerConnection.OnScanCompletedListener callback) {
        for (String path : paths) {
            File file = new File(path);
            Uri uri = path.toLowerCase(Locale.ENGLISH).matches(".*\\.(mp4|mov)")
                    ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            boolean indexed;
            try (Cursor rows = context.getContentResolver().query(uri, null, "_data=?", new String[]{path}, null)) {
                indexed = rows != null && rows.getCount() > 0;
            }
            if (!file.isFile()) {
                context.getContentResolver().delete(uri, "_data=?", new String[]{path});
            } else if (!indexed) {
                ContentValues row = new ContentValues();
                row.put(MediaStore.MediaColumns.DATA, path);
                row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
                row.put(MediaStore.MediaColumns.SIZE, file.length());
                row.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
                row.put(MediaStore.MediaColumns.DATE_TAKEN, file.lastModified());
                context.getContentResolver().insert(uri, row);
            }
            if (callback != null) {
                callback.onScanCompleted(path, uri);
            }
        }
    }
}
