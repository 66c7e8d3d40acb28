package com.telnevia.feiyucam.view.mainmodule;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.ScreenTestBase;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.album.download.DeleteManager;
import app.album.download.DownloadManager;
import app.camera.home.CameraHomeFragment;
import app.config.AppConfig;
import camerasim.Picture;
import hosts.gimbal.GimbalServer;

/**
 * The album tab of MainAct on a phone that has its permissions and GPS and is on the camera's
 * WiFi, with the gimbal stand-in at the camera address (run under the gimbal lock). Tests put
 * their photos and videos in the simulated camera's SD folder before connecting.
 */
public abstract class AlbumTestBase extends ScreenTestBase {
    protected static final long DAY = 24L * 3600 * 1000;
    protected GimbalServer gimbal;
    protected ActivityController<MainAct> controller;
    protected MainAct main;

    @Before
    public void cameraWifi() throws Exception {
        // Process-wide singletons of the album: a process starts without them.
        DownloadManager.instance = null;
        DeleteManager.instance = null;
        gimbal = new GimbalServer(AppConfig.getInstance().cameraAddress);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("VCAM_1234");
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(info);
    }

    @After
    public void closeScreen() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        gimbal.close();
    }

    /** MainAct started, its album tab's connect button tapped, until the connected state shows. */
    protected MainAct connect() {
        controller = Robolectric.buildActivity(MainAct.class).setup();
        main = controller.get();
        click(R.id.btn_toconnect);
        await(() -> main.findViewById(R.id.relative_no_connect_layout).getVisibility() == View.GONE);
        return main;
    }

    protected CameraHomeFragment album() {
        return main.photoFragment.presenter3;
    }

    /** connect(), then until the album's listing of the card has come. */
    protected CameraHomeFragment connectAndList(int files) {
        connect();
        await(() -> album().allFiles.size() == files);
        return album();
    }

    /** A JPEG photo on the card, taken at the given time. */
    protected File photo(String name, long time) throws Exception {
        File file = new File(camera.card.root, "DCIM/" + name);
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 0xff0000);
        java.nio.file.Files.write(file.toPath(), Picture.jpeg(image));
        file.setLastModified(time);
        return file;
    }

    /** A one-second motion-JPEG video on the card, taken at the given time. */
    protected File video(String name, long time, int frames) throws Exception {
        File file = new File(camera.card.root, "DCIM/" + name);
        file.getParentFile().mkdirs();
        List<byte[]> list = new ArrayList<>();
        for (int i = 0; i < frames; i++) {
            BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            image.setRGB(i % 64, 0, 0x00ff00);
            list.add(Picture.jpeg(image));
        }
        new Picture.Video(64, 48, 10, list).write(file);
        file.setLastModified(time);
        return file;
    }

    protected PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps a button of the popup shown last. */
    protected void tapInPopup(int id) {
        popup().getContentView().findViewById(id).performClick();
        idle();
    }

    /** Taps a view of the screen; ButterKnife takes the next tap only after the looper ran. */
    protected void click(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
