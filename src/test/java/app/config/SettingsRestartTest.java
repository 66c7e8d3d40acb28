/*
 * Writes values to MMKV's default instance under the keys used by the settings and language
 * screens. It then initializes MMKV again on the same folder, as a restarted process would, and
 * checks that AppConfig, AppUtils and FileNameUtils read them back.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.mmkv.MMKV;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.crash.FileNameUtils;
import app.util.AppUtils;

/** Settings the screens store in MMKV are read back after the app process restarts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsRestartTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void settingsSurviveRestart() throws Exception {
        String root = folder.newFolder("MMKV").getPath();
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(root);
        // Before anything is written, the wifi download flag reads false.
        assertFalse(AppConfig.getInstance().getWifiDownloadFirm());
        // what the settings and language screens store
        MMKV.defaultMMKV().encode("com.feiyu.vcam.wifi_download ", true);
        MMKV.defaultMMKV().encode("com.feiyu.vcam.vcam_language ", "zh-rtw");
        // Read before the restart, so that the last assertion checks the id is unchanged across
        // it.
        String uuid = FileNameUtils.getDeviceUuid(app);

        // a new process opens the same folder
        MMKV.initialize(root);
        assertTrue(AppConfig.getInstance().getWifiDownloadFirm());
        assertFalse(AppConfig.getInstance().getMobileNetWork());
        // The stored value zh-rtw is expected to come back as the tag CH.
        assertEquals("CH", AppUtils.getLanguageTag(app));
        assertEquals(uuid, FileNameUtils.getDeviceUuid(app));
    }
}
