/*
 * Downloads the firmware file that BackendServer serves into a temporary folder through
 * RequestManager.getInstance().download, and checks the listener calls. download() polls the main
 * looper until the Recorder reports a finish, a cancel or an error, or until 20 s pass. One test
 * expects the served bytes, the total size and progress up to 100. The other cancels the queue
 * when progress is reported and expects no finish and no file.
 */
package app.net.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** A download through RequestManager's download queue writes the file and reports; cancel stops it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RequestManagerTest {
    private static final String FIRMWARE = BackendServer.FIRMWARE_VERSION + ".BRN";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().install();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Records the listener's calls; cancels the queue at the first progress when asked to. */
    static class Recorder implements DownloadListener {
        final boolean cancelOnProgress;
        final List<Integer> progress = new ArrayList<>();
        /**
         * Stays -1 until onStart reports the total length.
         */
        long allCount = -1;
        String finished;
        boolean canceled;
        Exception error;

        Recorder(boolean cancelOnProgress) {
            this.cancelOnProgress = cancelOnProgress;
        }

        public void onDownloadError(int what, Exception exception) { error = exception; }
        public void onStart(int what, boolean isResume, long rangeSize, Headers headers, long allCount) { this.allCount = allCount; }
        public void onProgress(int what, int progress, long fileCount, long speed) {
            this.progress.add(progress);
            // Cancels every request in RequestManager's cache queue. This runs at each progress
            // call, not only the first.
            if (cancelOnProgress) RequestManager.getCache().cancelAll();
        }
        public void onFinish(int what, String filePath) { finished = filePath; }
        public void onCancel(int what) { canceled = true; }

        /**
         * A finish, a cancel or an error each ends the wait in download().
         */
        boolean done() { return finished != null || canceled || error != null; }
    }

    private Recorder download(boolean cancelOnProgress) throws InterruptedException {
        Recorder recorder = new Recorder(cancelOnProgress);
        DownloadRequest request = new DownloadRequest(server.fileUrl(FIRMWARE), RequestMethod.GET,
                folder.getRoot().getPath(), FIRMWARE, false, true);
        // 2201 is the what value passed back to each listener call.
        RequestManager.getInstance().download(2201, request, recorder);
        for (long end = System.currentTimeMillis() + 20000; !recorder.done() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return recorder;
    }

    @Test
    public void downloadWritesTheFileAndReportsProgressAndFinish() throws Exception {
        Recorder recorder = download(false);
        File file = new File(folder.getRoot(), FIRMWARE);
        // The listener gets the absolute path of the file written under the requested name.
        assertEquals(file.getAbsolutePath(), recorder.finished);
        assertArrayEquals(server.file(FIRMWARE), Files.readAllBytes(file.toPath()));
        assertEquals(server.file(FIRMWARE).length, recorder.allCount);
        // More than two progress calls show that progress was reported along the way, not just at
        // the end.
        assertTrue(recorder.progress.size() > 2);
        assertEquals(100, (int) recorder.progress.get(recorder.progress.size() - 1));
    }

    @Test
    public void cancelStopsTheDownload() throws Exception {
        Recorder recorder = download(true);
        // Waits, then runs the main looper again, so a finish still in flight after the cancel
        // would be recorded before the checks.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recorder.canceled);
        assertEquals(null, recorder.finished);
        assertTrue(recorder.progress.get(recorder.progress.size() - 1) < 100);
        // A canceled download leaves no file under the final name.
        assertFalse(new File(folder.getRoot(), FIRMWARE).exists());
    }
}
