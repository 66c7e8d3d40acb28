package com.telnevia.feiyucam;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.telnevia.lib.vcam.VCamSDK;
import com.telnevia.lib.vcam.pancam.VCamera;
import com.telnevia.lib.vcam.pancam.WifiCamera;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.camera.dispatch.CameraSessionManager;
import app.config.AppConfig;
import camerasim.Picture;

/** The screens with the simulated camera connected and its session started, as CameraConnector leaves them. */
public abstract class ViewerTestBase extends ScreenTestBase {

    /** Media players report a call in a wrong state through their error callback, as the device's do. */
    @Before
    public void playersAsOnTheDevice() {
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
    }

    /** Connects the camera at the camera address and starts the session; returns the card's files as the album lists them. */
    protected ArrayList<FileInfo> connect() {
        WifiCamera camera = VCamSDK.getInstance().getCameraManager().getCameraFactory()
                .createWifiCamera(AppConfig.getInstance().cameraAddress);
        AtomicReference<Boolean> connected = new AtomicReference<>();
        camera.connect(connected::set);
        await(() -> connected.get() != null);
        assertTrue(connected.get());
        CameraSessionManager.getInstance().start();
        return cardFiles();
    }

    @After
    public void disconnect() {
        CameraSessionManager.getInstance().stop();
        for (VCamera camera : VCamSDK.getInstance().getCameraManager().getActiveCameras()) {
            AtomicReference<Boolean> done = new AtomicReference<>();
            camera.destroy(() -> done.set(true));
            await(() -> done.get() != null);
        }
    }

    /**
     * A tap on the view as a user can make it, shown and laid out with a size; then the main
     * thread runs what it posted (ButterKnife re-arms its buttons there).
     */
    protected static void tap(View view) {
        assertTrue("not on screen: " + view, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A motion-JPEG video of the test picture on the camera's card, 5 frames a second. */
    protected File video(String path, int frames) throws IOException {
        File file = new File(camera.card.root, path);
        file.getParentFile().mkdirs();
        List<byte[]> jpegs = new ArrayList<>();
        for (int i = 0; i < frames; i++) {
            jpegs.add(Picture.jpeg(Picture.image(Picture.scene(i / 5.0, 160, 90, 10, 0, 0), 160, 90)));
        }
        new Picture.Video(160, 90, 5, jpegs).write(file);
        return file;
    }

    /** A photo of the test picture on the camera's card. */
    protected File photo(String path, int width, int height) throws IOException {
        File file = new File(camera.card.root, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), Picture.jpeg(Picture.image(Picture.scene(0, width, height, 10, 0, 0), width, height)));
        return file;
    }
}
