package com.telnevia.feiyucam.view.cameramodule;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.ScreenTestBase;
import com.telnevia.lib.vcam.VCamSDK;
import com.telnevia.lib.vcam.pancam.WifiCamera;

import org.junit.After;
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

    /** Connects the camera, starts the session and opens the screen in the given mode (0-5). */
    protected DVAct open(int mode) {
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
        return activity;
    }

    /** The surface of the preview comes, as the window's renderer gives it on a device. */
    protected void surfaceAvailable() {
        TextureView view = activity.findViewById(R.id.preview_texture_view);
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720);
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
