/*
 * Writes files into the app's camera dir and indexes them in the media store with fixed times,
 * sizes and duration. It checks the names, types, dates, sizes and durations that
 * MediaFileHelper.loadLocalFiles lists, then how FileNameUtils names, detects and shares a
 * downloaded camera file. Dates are formatted under a UTC default zone so the expected strings
 * hold on any machine.
 */
package app.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.telnevia.feiyucam.model.LocalFileInfo;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import hosts.media.MediaStoreProvider;

/** The app's photos and videos under DCIM, the names of downloaded camera files, sharing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalMediaTest {

    private static File write(String name, int size) throws Exception {
        // The files are zero-filled, so only the length matters; 2048 bytes is listed as "2.0K".
        File file = new File(MediaFileHelper.getCameraDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    private static void index(Uri uri, File file, long takenMillis) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, file.getPath());
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        row.put(MediaStore.MediaColumns.SIZE, file.length());
        // DATE_MODIFIED is in seconds and DATE_TAKEN in milliseconds; the duration of 61500 ms is
        // listed as "01:01", or 61 whole seconds.
        row.put(MediaStore.MediaColumns.DATE_MODIFIED, takenMillis / 1000);
        row.put(MediaStore.MediaColumns.DATE_TAKEN, takenMillis);
        row.put(MediaStore.MediaColumns.DURATION, 61500);
        RuntimeEnvironment.getApplication().getContentResolver().insert(uri, row);
    }

    @Test
    public void listsNamesAndSharesLocalMedia() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            listAndShare(app);
        } finally {
            // Restored in finally so that a failure does not leave UTC in place for later tests.
            TimeZone.setDefault(zone);
        }
    }

    private void listAndShare(Application app) throws Exception {
        MediaStoreProvider.install();
        index(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, write("VCAM_0001_20240102_S09.jpg", 2048), 1704196800000L);
        // This row points outside the app's dir at a file that does not exist; the count of 2
        // below needs it left out.
        index(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new File("/sdcard/DCIM/Camera/IMG_1.jpg"), 0L);
        index(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, write("VCAM_0002.mp4", 4096), 1704200400000L);

        List<LocalFileInfo> files = new ArrayList<>();
        MediaFileHelper.loadLocalFiles(app, files);
        assertEquals(2, files.size());
        assertEquals("VCAM_0001_20240102_S09.jpg", files.get(0).name);
        assertEquals(1, files.get(0).type);
        assertTrue(files.get(0).isPanoImage);
        // 1704196800000 ms is 2024-01-02 12:00:00 UTC; the video, indexed one hour later at
        // 1704200400000, reads 13:00:00.
        assertEquals("2024-01-02_12:00:00", files.get(0).dateTaken);
        assertEquals("2.0K", files.get(0).size);
        assertEquals(0, files.get(1).type);
        assertEquals("2024-01-02_13:00:00", files.get(1).dateTaken);
        assertEquals("01:01", files.get(1).duration);

        FileInfo cameraFile = new FileInfo(7, 1, "/DCIM/IMG_0003.JPG", "IMG_0003.JPG", 512L);
        // The byte size goes between the base name and the extension: IMG_0003 + _512 + .JPG.
        assertEquals("IMG_0003_512.JPG", FileNameUtils.getLocalFileName(cameraFile));
        assertFalse(FileNameUtils.isDownloaded(cameraFile));
        File copy = write(FileNameUtils.getLocalFileName(cameraFile), 512);
        // Writing a file under that name in the camera dir is what turns isDownloaded true.
        assertTrue(FileNameUtils.isDownloaded(cameraFile));

        FileNameUtils.shareFile(app, copy, "image/*", "PhotoApp");
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.telnevia.feiyucam.provider", stream.getAuthority());
        // The shared URI goes through the provider authority but keeps the camera-dir path and the
        // local name at its end.
        assertTrue(stream.getPath(), stream.getPath().endsWith("/DCIM/FeiyuCam/IMG_0003_512.JPG"));
    }

    @Test
    public void aMovWithoutVideoIsLeftOut() throws Exception {
        MediaStoreProvider.install();
        // Written but never indexed, and its zero bytes hold no video, so the loader must skip it.
        write("A.mov", 64);
        List<LocalFileInfo> files = new ArrayList<>();
        MediaFileHelper.loadLocalFiles(RuntimeEnvironment.getApplication(), files);
        assertTrue(files.isEmpty());
    }
}
