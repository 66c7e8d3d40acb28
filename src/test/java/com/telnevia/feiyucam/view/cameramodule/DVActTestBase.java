package com.telnevia.feiyucam.view.cameramodule;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.ScreenTestBase;
import com.telnevia.lib.vcam.VCamSDK;
import com.telnevia.lib.vcam.pancam.WifiCamera;

import android.media.MediaFormat;

import org.junit.After;
import org.robolectric.shadows.ShadowMediaCodec;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;

import app.camera.controller.PreviewPresenter;
import app.camera.dispatch.CameraSessionManager;
import app.config.AppConfig;

/** The camera screen on a camera connected and its session started as the album's connect does. */
public abstract class DVActTestBase extends ScreenTestBase {
    protected ActivityController<DVAct> controller;
    protected DVAct activity;
    protected PreviewPresenter presenter;
    /** The frames the phone's H.264 decoder was fed. */
    protected final List<byte[]> fed = new CopyOnWriteArrayList<>();

    /**
     * Connects the camera, starts the session and opens the screen in the given mode (0-5); the
     * preview's surface comes as the window's renderer gives it on a device.
     */
    protected DVAct open(int mode) {
        // The phone's decoder, with input buffers of the size the format asks for.
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(1 << 20, 1 << 20,
                (in, out) -> {
                    byte[] frame = new byte[in.remaining()];
                    in.get(frame);
                    fed.add(frame);
                    out.put(frame);
                }));
        WifiCamera cam = VCamSDK.getInstance().getCameraManager().getCameraFactory()
                .createWifiCamera(AppConfig.getInstance().cameraAddress);
        AtomicReference<Boolean> connected = new AtomicReference<>();
        cam.connect(connected::set);
        await(() -> connected.get() != null);
        assertTrue(connected.get());
        CameraSessionManager.getInstance().start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DVAct.class)
                .putExtra("preview_need_change", true).putExtra("preview_current_model", mode);
        controller = Robolectric.buildActivity(DVAct.class, intent).setup();
        activity = controller.get();
        presenter = activity.presenter;
        TextureView view = activity.findViewById(R.id.preview_texture_view);
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720);
        return activity;
    }

    /** The preview shows and the shutter can be pressed: a user shoots from here (the camera shoots only in preview). */
    protected boolean readyToShoot() {
        return !fed.isEmpty() && presenter.shutterButton.isClickable();
    }

    @After
    public void closeScreen() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (CameraSessionManager.getInstance().isStarted()) {
            CameraSessionManager.getInstance().stop();
        }
    }
}
