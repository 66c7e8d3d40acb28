package com.telnevia.feiyucam.view.cameramodule;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.ScreenTestBase;
import com.telnevia.lib.vcam.VCamSDK;
import com.telnevia.lib.vcam.control.PropertyClient;
import com.telnevia.lib.vcam.pancam.VCamera;
import com.telnevia.lib.vcam.pancam.WifiCamera;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;

import app.camera.controller.PreviewPresenter;
import app.camera.dispatch.CameraSessionManager;
import app.config.AppConfig;
import hosts.gimbal.GimbalServer;

/**
 * The camera screen as the album opens it: the gimbal stand-in at the camera address, a camera
 * connected there, the property session started, then DVAct in the given mode. Run under the
 * gimbal lock (fixed ports).
 */
public abstract class DVActTestBaseB extends ScreenTestBase {
    protected GimbalServer gimbal;
    protected ActivityController<DVAct> controller;
    protected DVAct activity;
    protected PreviewPresenter presenter;

    protected DVAct open(int mode) throws Exception {
        gimbal = new GimbalServer(AppConfig.getInstance().cameraAddress);
        WifiCamera camera = VCamSDK.getInstance().getCameraManager().getCameraFactory()
                .createWifiCamera(AppConfig.getInstance().cameraAddress);
        AtomicReference<Boolean> connected = new AtomicReference<>();
        camera.connect(connected::set);
        await(() -> connected.get() != null);
        assertTrue(connected.get());
        if (mode != 0) {
            assertTrue(camera.getCameraSession().getPropertyClient().setPropertyValue(55041, mode));
        }
        CameraSessionManager.getInstance().start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DVAct.class)
                .putExtra("preview_need_change", false).putExtra("preview_current_model", mode);
        controller = Robolectric.buildActivity(DVAct.class, intent).setup();
        activity = controller.get();
        presenter = activity.presenter;
        // The controls open after the screen's 2 s startup lock.
        await(() -> AppConfig.getInstance().mode == mode && activity.centerButton.isClickable());
        return activity;
    }

    protected void click(int id) {
        tap(activity.findViewById(id));
    }

    /** Clicks the view, then lets the main looper run: ButterKnife takes one click per frame. */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static PropertyClient camera() {
        return CameraSessionManager.getInstance().getPropertyClient();
    }

    protected static int prop(int id) {
        return camera().getCurrentPropertyValue(id);
    }

    /** Lays the popup's content out at the screen size, as the window does. */
    protected static void layout(View content) {
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 1920);
    }

    /** Clicks the row of the settings grid that shows the text. */
    protected void clickRow(View content, RecyclerView list, int textRes) {
        layout(content);
        String text = activity.getString(textRes);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text.equals(((TextView) row.findViewById(R.id.tv_more_setting_item_text)).getText().toString())) {
                tap(row);
                return;
            }
        }
        fail("no row " + text);
    }

    @After
    public void closeScreen() throws Exception {
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        CameraSessionManager.getInstance().stop();
        for (VCamera camera : VCamSDK.getInstance().getCameraManager().getActiveCameras()) {
            AtomicReference<Boolean> done = new AtomicReference<>();
            camera.destroy(() -> done.set(true));
            await(() -> done.get() != null);
        }
        if (gimbal != null) {
            gimbal.close();
        }
    }
}
