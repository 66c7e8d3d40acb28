package com.telnevia.lib.vcam;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.telnevia.lib.gimbal.Gimbal;
import com.telnevia.lib.gimbal.GimbalBuilder;
import com.telnevia.lib.vcam.callback.LogListener;
import com.telnevia.lib.vcam.entity.SdkParams;
import com.telnevia.lib.vcam.exception.SdkNotInitializeException;
import com.telnevia.lib.vcam.pancam.CameraConfig;
import com.telnevia.lib.vcam.pancam.CameraManager;
import com.telnevia.lib.vcam.pancam.impl.CameraConfigImpl;
import com.telnevia.lib.vcam.usb.UsbDeviceManager;
import com.telnevia.lib.vcam.util.DefaultLogger;
import com.telnevia.lib.vcam.util.Logger;

import data.ActivityLifecycleMonitor;

import app.events.dispatch.ThreadDispatcher;
import app.events.dispatch.ThreadMode2;
import app.events.registry.ObserverRegistry;
import app.events.registry.Observer2;

import java.lang.reflect.Method;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

/**
 * Process-wide entry point. The getters that call checkState try to initialize themselves from the
 * current application before they throw.
 */
@SuppressWarnings("unused")
@Keep
public class VCamSDK {

    public static final String SDK_VERSION = "1.0.6";

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully constructed instance to
     * other threads.
     */
    public static volatile VCamSDK instance;

    public static final VCamSDKBuilder DEFAULT_BUILDER = new VCamSDKBuilder();

    public CameraConfig cameraConfig;
    public CameraManager cameraManager;
    public Application application;
    public final SdkParams params;
    public UsbDeviceManager usbDeviceManager;

    /**
     * Calling this again does nothing, because initialized only means an application has been
     * stored.
     */
    public synchronized void initialize(@NonNull Application application) {
        if (isInitialized()) {
            return;
        }
        this.application = Objects.requireNonNull(application, "application can't be null");
        Objects.requireNonNull(application, "application is null");

        // Move the lifecycle callbacks over when a different application was tracked before.
        ActivityLifecycleMonitor lifecycleMonitor = ActivityLifecycleMonitor.Holder.INSTANCE;
        Application app = lifecycleMonitor.application;
        // If no application was tracked before, nothing is registered here; only the field below
        // is set.
        if (app != null && app != application) {
            app.unregisterActivityLifecycleCallbacks(lifecycleMonitor);
            application.registerActivityLifecycleCallbacks(ActivityLifecycleMonitor.Holder.INSTANCE);
        }
        ActivityLifecycleMonitor.Holder.INSTANCE.application = application;

        Gimbal.Companion.getInstance().initialize(application);

        // The managers are created only while cameraManager is null, so repeat calls keep the
        // existing ones.
        if (this.cameraManager == null) {
            this.usbDeviceManager = new UsbDeviceManager(application, params);
            this.cameraManager = new CameraManager(application, params);
        }
    }

    /**
     * Does nothing before initialization. Releases the camera manager, then the USB manager, then
     * drops queued posts on all three posters. The application reference is cleared, so a later
     * initialize or getter creates new managers.
     */
    public synchronized void release() {
        if (!this.isInitialized()) return;
        this.cameraManager.release();
        this.cameraManager = null;
        this.usbDeviceManager.release();
        this.usbDeviceManager = null;
        this.application = null;

        ThreadDispatcher dsp = params.posterDispatcher;
        dsp.backgroundPoster.clear();
        dsp.mainPoster.clear();
        dsp.asyncPoster.clear();
    }

    /**
     * Uses the shared DEFAULT_BUILDER, so the defaults apply: a DefaultLogger tagged "VCamSDK",
     * the shared cached thread pool and POSTING mode.
     */
    public VCamSDK() {
        this(DEFAULT_BUILDER);
    }

    /**
     * Order matters here. The dispatcher needs the resolved executor and mode, and the registry
     * needs the dispatcher. The gimbal builder gets the same registry, so gimbal and camera events
     * share one set of observers.
     */
    public VCamSDK(VCamSDKBuilder builder) {
        this.params = new SdkParams();
        this.params.logger = builder.logger == null ? new DefaultLogger("VCamSDK") : builder.logger;
        this.params.executorService = builder.executorService == null ? VCamSDKBuilder.DEFAULT_EXECUTOR_SERVICE : builder.executorService;
        this.params.methodDefaultThreadMode = builder.methodDefaultThreadMode == null ? ThreadMode2.POSTING : builder.methodDefaultThreadMode;
        this.params.posterDispatcher = new ThreadDispatcher(params.executorService, params.methodDefaultThreadMode);
        this.params.observable = new ObserverRegistry(params.posterDispatcher, false);
        this.cameraConfig = new CameraConfigImpl(params);

        final GimbalBuilder gimbalBuilder = Gimbal.Companion.getBuilder();
        gimbalBuilder.setObservable(params.observable);
        gimbalBuilder.build();
    }

    /**
     * Tries auto-initialization once. If no application can be found, it throws
     * SdkNotInitializeException.
     */
    private void checkState() {
        if (this.isInitialized()) return;
        this.tryAutoInitialize();
        if (this.isInitialized()) return;
        throw new SdkNotInitializeException("The SDK has not been initialized, make sure to call VCamSDK.getInstance().initialize(Application) first.");
    }

    public static VCamSDKBuilder getBuilder() {
        return new VCamSDKBuilder();
    }

    /**
     * Locks on VCamSDK.class, the same lock VCamSDKBuilder.build uses. Once this creates the
     * default instance, build always throws.
     */
    public static VCamSDK getInstance() {
        if (instance == null) {
            synchronized (VCamSDK.class) {
                if (instance == null) instance = new VCamSDK();
            }
        }
        return instance;
    }

    private boolean isInitialized() {
        return this.application != null;
    }

    private boolean tryAutoInitialize() {
        final Application app = this.tryGetApplication();
        if (app != null) this.initialize(app);
        return this.isInitialized();
    }

    /**
     * Reads the current application through reflection on android.app.ActivityThread. Any
     * exception returns null, which makes checkState throw.
     */
    @SuppressLint("PrivateApi")
    private Application tryGetApplication() {
        try {
            final Class<?> at = Class.forName("android.app.ActivityThread");
            final Method m = at.getMethod("currentActivityThread");
            m.setAccessible(true);
            final Object activityThread = m.invoke(null);
            final Method getApplication = activityThread.getClass().getMethod("getApplication");
            return (Application) getApplication.invoke(activityThread);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * The getter of the interface to operate common properties of the camera.
     *
     * @return The {@link CameraConfig} object.
     * @throws SdkNotInitializeException The SDK is not initialized.
     */
    @NonNull
    public CameraConfig getCameraConfig() {
        this.checkState();
        return this.cameraConfig;
    }

    /**
     * The getter of the interface to operate the camera.
     *
     * @return The {@link CameraManager} object.
     * @throws SdkNotInitializeException The SDK is not initialized.
     */
    @NonNull
    public CameraManager getCameraManager() {
        this.checkState();
        return this.cameraManager;
    }

    /**
     * The getter of the application {@link Context}.
     *
     * @return The {@link Context} object.
     * @throws SdkNotInitializeException The SDK is not initialized.
     */
    @NonNull
    public Context getContext() {
        this.checkState();
        return this.application;
    }

    /**
     * The getter of the USB device manager.
     *
     * @return The {@link UsbDeviceManager} object.
     * @throws SdkNotInitializeException The SDK is not initialized.
     */
    @NonNull
    public UsbDeviceManager getUsbDeviceManager() {
        this.checkState();
        return this.usbDeviceManager;
    }

    /**
     * To check if the target observer was already registered into the Observable.
     *
     * @param observer The observer to check.
     * @return The observer is already registered or not.
     */
    public boolean isObserverRegistered(@NonNull Observer2 observer) {
        // Unlike registerObserver, this and unregisterObserver skip checkState and work before
        // initialization.
        return this.params.observable.isRegistered(observer);
    }

    /**
     * To register an observer.
     *
     * @param observer The target observer to register.
     */
    public void registerObserver(@NonNull Observer2 observer) {
        this.checkState();
        this.params.observable.register(observer);
    }

    /**
     * To enable or disable the sdk logging.
     *
     * @param enabled True to enable logging, otherwise to disable.
     */
    public void setLogEnabled(boolean enabled) {
        // Needs no initialization; it acts directly on the logger chosen at construction.
        this.params.logger.setEnabled(enabled);
    }

    /**
     * To set the log listener of the sdk.
     *
     * @param listener The listener of the log.
     */
    public void setLogListener(LogListener listener) {
        this.params.logger.setLogListener(listener);
    }

    /**
     * To remove the target observer registered into the Observable.
     *
     * @param observer The registered observer.
     */
    public void unregisterObserver(@NonNull Observer2 observer) {
        this.params.observable.unregister(observer);
    }
}
