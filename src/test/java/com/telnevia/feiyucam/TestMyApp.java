package com.telnevia.feiyucam;

import com.telnevia.jni.torlavex.TorlaVexImpl;
import com.telnevia.lib.gimbal.Gimbal;
import com.telnevia.lib.vcam.VCamSDK;

import app.camera.dispatch.CameraSessionManager;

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
    }
}
