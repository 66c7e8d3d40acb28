package com.telnevia.feiyucam;

import com.telnevia.jni.torlavex.TorlaVexImpl;
import com.telnevia.lib.gimbal.Gimbal;
import com.telnevia.lib.vcam.VCamSDK;

import java.lang.reflect.Field;

import app.camera.dispatch.CameraSessionManager;
import app.camera.preview.PhotoPreviewPage;
import app.crash.MediaFileHelper;
import sun.misc.Unsafe;

/**
 * MyApp as each test's process start. Robolectric runs the tests of a sandbox in one JVM, so the
 * singletons that a process makes once are cleared before MyApp makes them again.
 */
public class TestMyApp extends MyApp {
    @Override
    public void onCreate() {
        VCamSDK.instance = null;
        synchronized (Gimbal.class) {
            Gimbal.internalInstance = null;
        }
        CameraSessionManager.instance = null;
        TorlaVexImpl.holder = null;
        super.onCreate();
        freshAppDir();
    }

    /**
     * PhotoPreviewPage keeps the process's app folder in a static final, which a sandbox would
     * keep from its first test, while each test's process has a folder of its own.
     */
    private static void freshAppDir() {
        try {
            Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            Unsafe unsafe = (Unsafe) theUnsafe.get(null);
            unsafe.ensureClassInitialized(PhotoPreviewPage.class);
            Field root = PhotoPreviewPage.class.getDeclaredField("rootDir");
            unsafe.putObject(unsafe.staticFieldBase(root), unsafe.staticFieldOffset(root), MediaFileHelper.getAppDir());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
