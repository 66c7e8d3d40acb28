/*
 * Walks through the more-settings screen in one pass, with a camera connected and the login flag
 * set. It covers the cache-size and version labels, the two network switches saved in AppConfig,
 * clearing the cache, the rows that open other settings screens, and logout. The order of steps
 * matters: the cache clear must leave the switch values in place, and logout is checked last
 * against a second open activity.
 */
package com.telnevia.feiyucam.view.settingmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.view.loginmodule.LoginAct;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

import app.config.AppConfig;

public class MoreSettingActivityTest extends SettingsTestBase {

    @Test
    public void switchesPersistCacheClearsVersionsShowRowsOpenAndLogoutLeaves() throws Exception {
        connect();
        MMKV.defaultMMKV().encode("com.feiyu.vcam.islogin", true);
        MoreSettingActivity activity = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        TextView cache = activity.findViewById(R.id.cache_size);
        assertEquals("0K", cache.getText().toString());
        assertEquals("v1.0.0", ((TextView) activity.findViewById(R.id.version)).getText().toString());
        // The update version is filled in asynchronously, so its text is awaited before it is
        // compared.
        await(() -> ((TextView) activity.findViewById(R.id.txt_update_version)).getText().length() > 0);
        assertEquals("1.0.0",
                ((TextView) activity.findViewById(R.id.txt_update_version)).getText().toString());

        click(activity.findViewById(R.id.switch_open_mobile_network));
        click(activity.findViewById(R.id.switch_open_download_firmware));
        assertTrue(AppConfig.getInstance().getMobileNetWork());
        assertTrue(AppConfig.getInstance().getWifiDownloadFirm());

        // A 3 KB file (3 × 1024 bytes) makes the cache non-empty, so the clear has something real
        // to remove.
        Files.write(new File(activity.getCacheDir(), "junk").toPath(), new byte[3 * 1024]);
        click(activity.findViewById(R.id.rl_clear_app_ache));
        assertEquals("0K", cache.getText().toString());
        assertFalse(new File(activity.getCacheDir(), "junk").exists());
        // MMKV is re-initialised and the switch is read again, which checks that the saved setting
        // survives the cache clear.
        MMKV.initialize(activity.getExternalFilesDir("MMKV").getPath());
        assertTrue(AppConfig.getInstance().getWifiDownloadFirm());

        int[] rows = {R.id.rl_setting_app_language, R.id.rl_to_update_wifi, R.id.rl_to_update_fm, R.id.rl_to_about_app};
        Class<?>[] screens = {LanguageActivity.class, WifiSettingActivity.class, UpdateFirmwareActivity.class, AboutAppActivity.class};
        // Each row is clicked in turn and must start the screen found at the same index in
        // screens.
        for (int i = 0; i < rows.length; i++) {
            click(activity.findViewById(rows[i]));
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        // A second activity is opened so the test can see logout finish other screens as well as
        // this one.
        LanguageActivity other = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        click(activity.findViewById(R.id.rl_user_logout));
        assertTrue(other.isFinishing());
        assertFalse(MMKV.defaultMMKV().decodeBool("com.feiyu.vcam.islogin"));
        assertTrue(activity.isFinishing());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginAct.class.getName(), login.getComponent().getClassName());
    }
}
