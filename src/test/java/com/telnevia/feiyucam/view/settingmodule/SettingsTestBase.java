package com.telnevia.feiyucam.view.settingmodule;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.telnevia.feiyucam.ScreenTestBase;
import com.telnevia.lib.vcam.VCamSDK;
import com.telnevia.lib.vcam.pancam.VCamera;
import com.telnevia.lib.vcam.pancam.WifiCamera;

import org.junit.After;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import java.util.concurrent.atomic.AtomicReference;

import app.camera.dispatch.CameraSessionManager;
import app.config.AppConfig;

/** The settings screens, with a camera connected at the camera address and its session started. */
public abstract class SettingsTestBase extends ScreenTestBase {

    protected WifiCamera connect() {
        WifiCamera wifi = VCamSDK.getInstance().getCameraManager().getCameraFactory()
                .createWifiCamera(AppConfig.getInstance().cameraAddress);
        AtomicReference<Boolean> connected = new AtomicReference<>();
        wifi.connect(connected::set);
        await(() -> connected.get() != null);
        assertTrue(connected.get());
        CameraSessionManager.getInstance().start();
        return wifi;
    }

    /** A user's tap: ButterKnife's click gate opens again once the main looper has run. */
    protected static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view with this id in the newest window that holds one (popups included). */
    protected static View windowView(int id) {
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = roots.get(i).findViewById(id);
            if (found != null) return found;
        }
        return null;
    }

    @After
    public void disconnect() {
        CameraSessionManager.getInstance().stop();
        for (VCamera active : VCamSDK.getInstance().getCameraManager().getActiveCameras()) {
            AtomicReference<Boolean> done = new AtomicReference<>();
            active.destroy(() -> done.set(true));
            await(() -> done.get() != null);
        }
    }
}
