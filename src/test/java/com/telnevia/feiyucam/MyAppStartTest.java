/*
 * Checks that starting the app sets up the global services MyApp owns, from the uncaught-exception
 * handler to the camera log path. It also checks that a language stored in MMKV is applied when
 * onCreate runs again.
 */
package com.telnevia.feiyucam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evsalor.control.customer.ICatchCameraLog;
import com.tencent.mmkv.MMKV;
import com.yanzhenjie.nohttp.NoHttp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Locale;

import app.camera.dispatch.CameraSessionManager;
import app.crash.CrashHandler;
import app.diskcache.CacheManager;

/** The process start as the system runs it, MyApp being the application. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMyApp.class)
public class MyAppStartTest {
    @Test
    public void onCreateSetsUpEveryServiceAndTheChosenLanguageWithoutNativeLibraries() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        assertSame(app, MyApp.instance);
        // The crash handler is installed as the default uncaught-exception handler for all
        // threads.
        assertSame(CrashHandler.instance, Thread.getDefaultUncaughtExceptionHandler());
        assertNotNull(NoHttp.getInitializeConfig());
        assertNotNull(CameraSessionManager.getInstance().sdk);
        assertNotNull(CacheManager.getInstance().bitmapCache);
        File log = new File(app.getExternalFilesDir(null), "log");
        assertTrue(log.isDirectory());
        // The camera log writes into the log directory under the app's external files, with a
        // trailing slash.
        assertEquals(log.getPath() + "/", ICatchCameraLog.getInstance().fileLogPath);

        MMKV.defaultMMKV().encode("com.feiyu.vcam.vcam_language ", "fr");
        // TestMyApp.onCreate clears the singletons before calling MyApp.onCreate, so this second
        // start rebuilds them and reads the stored language.
        app.onCreate();
        assertEquals("fr", Locale.getDefault().getLanguage());
        assertEquals("fr", app.getResources().getConfiguration().locale.getLanguage());
        assertEquals("fr", MMKV.defaultMMKV().decodeString("com.feiyu.vcam.vcam_current_language "));
    }
}
