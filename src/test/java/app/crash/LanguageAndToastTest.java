/*
 * Stores a language code in MMKV and checks the first locale of the context LocaleUtils builds
 * from it. It then shows two toasts through ToastUtils and checks what Robolectric saw last.
 */
package app.crash;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.tencent.mmkv.MMKV;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** The stored language is applied to a context; toasts show through ToastUtils. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanguageAndToastTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void storedLanguageAppliesAndToastShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(folder.newFolder("MMKV").getPath());
        MMKV.defaultMMKV().encode("com.feiyu.vcam.vcam_language ", "ja");
        // The returned context is the one checked; the application context itself is not examined.
        Context japanese = LocaleUtils.applyLanguage(app);
        assertEquals(new Locale("ja"), japanese.getResources().getConfiguration().getLocales().get(0));

        MMKV.defaultMMKV().encode("com.feiyu.vcam.vcam_language ", "zh-rcn");
        Context chinese = LocaleUtils.applyLanguage(app);
        // The code zh-rcn is expected to map to Locale.SIMPLIFIED_CHINESE.
        assertEquals(Locale.SIMPLIFIED_CHINESE, chinese.getResources().getConfiguration().getLocales().get(0));

        ToastUtils.context = app;
        // This toast is preset with LENGTH_LONG, so the SHORT duration checked below must come
        // from showToast.
        ToastUtils.toast = Toast.makeText(app, "", Toast.LENGTH_LONG);
        ToastUtils.showToast("Camera connected");
        ToastUtils.showToast("Download finished");
        // ShadowToast keeps only the latest toast, so the second message must be the one it
        // reports.
        assertEquals("Download finished", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }
}
