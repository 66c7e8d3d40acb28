package com.telnevia.feiyucam.view.mainmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.ScreenTestBase;
import com.telnevia.feiyucam.view.connectmodule.WifiBroadcast;
import com.telnevia.feiyucam.view.loginmodule.LoginAct;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.util.Arrays;

import app.crash.MediaFileHelper;
import backend.BackendServer;

public class MainActTest extends ScreenTestBase {

    @Test
    public void tabsLoginBackWifiAndFirmwareDownload() {
        MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
        File firmware = new File(MediaFileHelper.getDownloadDir(), BackendServer.FIRMWARE_VERSION + ".BRN");
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver == WifiBroadcast.instance));

        // the firmware info comes from the backend, its file is downloaded, the progress shows then hides
        await(() -> act.updateInfo.getVisibility() == View.VISIBLE);
        await(() -> act.getString(R.string.file_upload_ok).equals(act.updateInfo.getText().toString()));
        assertTrue(Arrays.equals(backend.file(firmware.getName()), read(firmware)));
        assertEquals(BackendServer.FIRMWARE_VERSION, MMKV.defaultMMKV().decodeString("com.feiyu.vcam.vcam_lastest_version "));
        await(() -> act.updateInfo.getVisibility() == View.GONE);

        act.findViewById(R.id.instrument).performClick();
        idle();
        assertTrue(act.currentFragment == act.mainFragment && act.mainFragment.isVisible() && act.photoFragment.isHidden());

        act.findViewById(R.id.me).performClick();
        idle();
        Intent login = shadowOf(act).getNextStartedActivity();
        assertEquals(LoginAct.class.getName(), login.getComponent().getClassName());
        assertTrue(act.mainFragment.isVisible());
        MMKV.defaultMMKV().encode("com.feiyu.vcam.islogin", true);
        act.findViewById(R.id.me_text).performClick();
        idle();
        assertTrue(act.currentFragment == act.meFragment && act.meFragment.isVisible() && act.mainFragment.isHidden());
        act.findViewById(R.id.home_button).performClick();
        idle();
        assertTrue(act.photoFragment.isVisible() && act.meFragment.isHidden());

        act.onBackPressed();
        assertFalse(act.isFinishing());
        act.onBackPressed();
        assertTrue(act.isFinishing());
    }

    @Test
    public void tapOnProgressCancelsDownload() {
        MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
        File firmware = new File(MediaFileHelper.getDownloadDir(), BackendServer.FIRMWARE_VERSION + ".BRN");
        await(() -> act.updateInfo.getText().toString().matches(".*-\\d+%"));
        act.updateInfo.performClick();
        idle();
        await(() -> act.updateInfo.getVisibility() == View.GONE);
        assertFalse(firmware.exists());
        assertTrue(act.updateInfo.getText().toString().matches(".*-\\d+%"));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static byte[] read(File file) {
        try {
            return java.nio.file.Files.readAllBytes(file.toPath());
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
