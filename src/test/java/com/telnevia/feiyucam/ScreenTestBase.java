package com.telnevia.feiyucam;


import androidx.core.content.FileProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.camera.dispatch.CameraSessionManager;
import app.config.AppConfig;
import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;
import camerasim.SimulatedCamera;
import com.telnevia.lib.vcam.VCamTestBase;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;
import view.click.DebouncedClickListener;

/**
 * The screens as the process runs them: MyApp started (TestMyApp), the backend stand-in on
 * loopback with the app's hosts routed to it, the camera address on this machine and a simulated
 * camera there whose SD card is a temporary folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMyApp.class)
public abstract class ScreenTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected BackendServer backend;
    protected SimulatedCamera camera;

    @Before
    public void startHosts() throws Exception {
        freshProcessState();
        AppConfig.getInstance().cameraAddress = "127.0.0.1";
        backend = new BackendServer().install();
        camera = SimulatedCamera.start(folder.newFolder("sd"));
    }

    @After
    public void stopHosts() {
        SimulatedCamera.shutdown();
        backend.close();
    }

    /**
     * What a new process starts with and Robolectric keeps between the tests of one JVM: the
     * default event bus (an earlier test's screens would still be subscribed to it) and the click
     * gate of the bindings, which a click reopens by a main-looper message that the end of a test
     * drops, and the file provider's roots, kept from the first test's folders.
     */
    private static void freshProcessState() throws ReflectiveOperationException {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field gate = DebouncingOnClickListener.class.getDeclaredField("enabled");
        gate.setAccessible(true);
        gate.setBoolean(null, true);
        DebouncedClickListener.enabled = true;
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** The card's files as the camera lists them now. */
    protected ArrayList<FileInfo> cardFiles() {
        AtomicReference<List<FileInfo>> files = new AtomicReference<>();
        CameraSessionManager.getInstance().getFileOperation().listFiles(15, (code, list) -> files.set(list));
        await(() -> files.get() != null);
        return new ArrayList<>(files.get());
    }

    /** Runs the main looper, its clock kept in step with real time, until the condition holds; fails after 20 s. */
    protected static void await(BooleanSupplier condition) {
        VCamTestBase.await(condition);
    }
}
