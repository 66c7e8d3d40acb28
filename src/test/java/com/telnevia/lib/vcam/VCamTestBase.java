package com.telnevia.lib.vcam;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.hardware.usb.UsbDevice;
import android.os.Looper;
import android.view.Surface;

import camerasim.SimulatedCamera;

import com.telnevia.lib.vcam.callback.OperateCallback;
import com.telnevia.lib.vcam.callback.SimpleOperateCallback;
import com.telnevia.lib.vcam.control.FileOperateListener;
import com.telnevia.lib.vcam.entity.CustomCameraEvent;
import com.telnevia.lib.vcam.event.CameraEventObserver;
import com.telnevia.lib.vcam.pancam.VCamera;
import com.telnevia.lib.vcam.pancam.WifiCamera;
import com.telnevia.lib.vcam.pancam.playback.DisplayView;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.config.AppConfig;
import app.events.dispatch.MainPoster;
import app.events.dispatch.ThreadMode2;

/**
 * The SDK as MyApp starts it (once per sandbox), the camera address pointed at this machine and a
 * simulated camera there whose SD card is a temporary folder; the recorder hears the camera events.
 * Native graphics, so the preview's frames are drawn for real.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class VCamTestBase {
    /**
     * Created fresh per test; its sd subfolder is the card root that tests compare downloaded
     * files against.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected SimulatedCamera simulated;
    protected VCamSDK sdk;
    protected final Recorder recorder = new Recorder();

    static VCamSDK sdk() {
        // `VCamSDK.instance` is static, so the build and initialize run only on the first call in
        // a sandbox; later calls return the same instance.
        if (VCamSDK.instance == null) {
            VCamSDK.getBuilder().setMethodDefaultThreadMode(ThreadMode2.POSTING).build()
                    .initialize(RuntimeEnvironment.getApplication());
        }
        return VCamSDK.getInstance();
    }

    @Before
    public void startCamera() throws Exception {
        // Set before the simulated camera starts and before `connectedCamera` reads the address.
        AppConfig.getInstance().cameraAddress = "127.0.0.1";
        simulated = SimulatedCamera.start(folder.newFolder("sd"));
        sdk = sdk();
        // The SDK outlives each test's main looper: a message its main poster left on the last
        // test's looper is gone, so the poster starts over as on a running main thread.
        MainPoster poster = (MainPoster) sdk.params.posterDispatcher.mainPoster;
        // Queue and flag are reset together under the poster's own lock.
        synchronized (poster) {
            poster.queue.clear();
            poster.scheduled = false;
        }
        sdk.registerObserver(recorder);
    }

    @After
    public void stopCamera() {
        // Each destroy is awaited in turn; `done` only has to become non-null, since the callback
        // always stores true.
        for (VCamera camera : sdk.getCameraManager().getActiveCameras()) {
            AtomicReference<Boolean> done = new AtomicReference<>();
            camera.destroy(() -> done.set(true));
            await(() -> done.get() != null);
        }
        sdk.unregisterObserver(recorder);
        // Shut down last, once every camera has been destroyed.
        SimulatedCamera.shutdown();
    }

    /** A WiFi camera at the camera address, connected as CameraConnector does. */
    protected WifiCamera connectedCamera() {
        WifiCamera camera = sdk.getCameraManager().getCameraFactory().createWifiCamera(AppConfig.getInstance().cameraAddress);
        // Null means connect has not reported yet, so the wait is for non-null and the reported
        // value is then asserted true.
        AtomicReference<Boolean> connected = new AtomicReference<>();
        camera.connect(connected::set);
        await(() -> connected.get() != null);
        assertTrue(connected.get());
        return camera;
    }

    /** Runs the main looper, its clock kept in step with real time, until the condition holds; fails after 20 s. */
    public static void await(BooleanSupplier condition) {
        // Each round advances the main looper's clock by 10 ms and sleeps 10 ms, keeping both
        // clocks roughly in step. The condition is checked right after idling, so work that was
        // just posted counts.
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in 20 s");
    }
    /** The view the playbacks draw on: a bitmap, since Robolectric draws no TextureView. */
    public static final class Screen implements DisplayView {
        final Bitmap bitmap;
        /**
         * `SurfaceTexture` 0 only supplies a `Surface` for `getSurface`; frames reach the bitmap
         * through `lockCanvas`.
         */
        final Surface surface = new Surface(new SurfaceTexture(0));
        /**
         * Volatile so the test thread sees counts made by draws on other threads.
         */
        volatile int drawn;

        Screen(int width, int height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        @Override
        public Canvas lockCanvas() {
            // Each lock gives a new `Canvas` over the same bitmap, so each frame draws over the
            // last.
            return new Canvas(bitmap);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            // Only counts; the frame is already in the bitmap by the time the canvas is posted.
            drawn++;
        }

        @Override
        public Surface getSurface() {
            return surface;
        }

        @Override
        public void setSize(int width, int height) {
        }
    }

    /** Keeps what an operation's callback or listener reports, and the thread it reports on. */
    public static class Result<T> implements OperateCallback<T>, SimpleOperateCallback, FileOperateListener {
        public volatile Integer code;
        public volatile T data;
        public volatile Thread thread;
        public final List<Long> progress = new CopyOnWriteArrayList<>();
        public final List<Integer> codes = new CopyOnWriteArrayList<>();

        @Override
        public void onResult(int code, T data) {
            // Data is stored before `onResult(int)` sets the code, so once `code()` returns, the
            // data is already there.
            this.data = data;
            onResult(code);
        }

        @Override
        public void onResult(int code) {
            // The code is written last, after the thread and `codes` list, so a waiter that sees
            // it non-null also sees those updated.
            thread = Thread.currentThread();
            codes.add(code);
            this.code = code;
        }

        @Override
        public void onProgress(long done, long total) {
            // Only the done count is kept; the total is dropped.
            progress.add(done);
        }

        /** The code, once reported; fails after 20 s. */
        public int code() {
            await(() -> code != null);
            return code;
        }

        public boolean onMainThread() {
            // True only if the last report came on the main looper's thread; before any report the
            // thread is null and this gives false.
            return thread == Looper.getMainLooper().getThread();
        }
    }

    /** Keeps, in order, each camera event that reaches it, as "name arg...". */
    public static class Recorder implements CameraEventObserver {
        /**
         * Consumed by `next`; events it takes off this queue remain in `all`.
         */
        public final BlockingQueue<String> events = new LinkedBlockingQueue<>();
        /** Every event, also those next skipped. */
        public final List<String> all = new CopyOnWriteArrayList<>();

        void add(String name, Object... args) {
            StringBuilder b = new StringBuilder(name);
            for (Object arg : args) {
                // A `String[]` argument is joined with commas. Any other argument is appended as
                // `StringBuilder` renders it, so null appears as "null".
                b.append(' ').append(arg instanceof String[] ? String.join(",", (String[]) arg) : arg);
            }
            all.add(b.toString());
            events.add(b.toString());
        }

        /** Waits for the next event whose text starts with the prefix, skipping others; null after 20 s. */
        public String next(String prefix) throws InterruptedException {
            long end = System.currentTimeMillis() + 20_000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                // Events that do not start with the prefix are removed from the queue for good, so
                // a later `next` cannot find them.
                String event = events.poll(10, TimeUnit.MILLISECONDS);
                if (event != null && event.startsWith(prefix)) {
                    return event;
                }
            }
            return null;
        }

        /**
         * Each observer method records its own name, plus one or two values for some of them; only
         * `onDisconnected` keeps the camera id.
         */
        public void onFirmwareUpdatePowerOff(String id) { add("onFirmwareUpdatePowerOff"); }
        public void onFirmwareUpdateComplete(String id) { add("onFirmwareUpdateComplete"); }
        public void onUsbAttached(UsbDevice device) { add("onUsbAttached", device.getDeviceName()); }
        public void onUsbDetached(UsbDevice device) { add("onUsbDetached", device.getDeviceName()); }
        public void onVideoStreamNoEISInformation(String id) { add("onVideoStreamNoEISInformation"); }
        public void onCustomEvent(String id, CustomCameraEvent event) { add("onCustomEvent", event.eventID, event.stringValue1); }
        public void onLiveNetworkDisconnected(String id) { add("onLiveNetworkDisconnected"); }
        public void onGimbalCommChannelOpened() { add("onGimbalCommChannelOpened"); }
        public void onGimbalCommChannelClosed() { add("onGimbalCommChannelClosed"); }
        public void onGimbalCommChannelOpenFailed() { add("onGimbalCommChannelOpenFailed"); }
        public void onSdCardDetached(String id) { add("onSdCardDetached"); }
        public void onSdCardFull(String id) { add("onSdCardFull"); }
        public void onSdCardAttached(String id) { add("onSdCardAttached"); }
        public void onCaptureStart(String id) { add("onCaptureStart"); }
        public void onMovieRecordComplete(String id) { add("onMovieRecordComplete"); }
        public void onCaptureComplete(String id) { add("onCaptureComplete"); }
        /**
         * The cast passes the array as a single argument instead of spreading it across the
         * varargs.
         */
        public void onPanoramaComplete(String id, String[] paths) { add("onPanoramaComplete", (Object) paths); }
        public void onUsbFrameTransferFailed(String id) { add("onUsbFrameTransferFailed"); }
        public void onVideoPlayingProgress(String id, double progress) { add("onVideoPlayingProgress", progress); }
        public void onVideoPlayingEnd(String id) { add("onVideoPlayingEnd"); }
        public void onVideoCachingProgress(String id, double total) { add("onVideoCachingProgress", total); }
        public void onVideoCacheLoadingProgress(String id, int progress) { add("onVideoCacheLoadingProgress", progress); }
        public void onVideoCacheLoadingStateChanged(String id, boolean loading) { add("onVideoCacheLoadingStateChanged", loading); }
        public void onDisconnected(String id) { add("onDisconnected", id); }
        public void onSdkReleased() { add("onSdkReleased"); }
        /**
         * The file path is what `FileTest` compares against after a download.
         */
        public void onFileDownload(String id, FileInfo info) { add("onFileDownload", info.filePath); }
        public void onVideoOn(String id) { add("onVideoOn"); }
        public void onVideoOff(String id) { add("onVideoOff"); }
    }
}
