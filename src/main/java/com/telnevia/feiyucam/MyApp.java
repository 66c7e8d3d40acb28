/*
 * Sets up the app's shared services when the process starts. onCreate installs the crash handler,
 * wires the Wi-Fi, toast and cache helpers, starts MMKV, NoHttp and the camera SDK, applies the
 * language chosen in settings to the app's resources, then creates the log folder and points the
 * camera SDK loggers at it. attachBaseContext and onConfigurationChanged reapply the language
 * through LocaleUtils when the context is attached and after configuration changes. The instance
 * is kept in a static field for code that has no Context.
 */
package com.telnevia.feiyucam;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.telnevia.jni.panorama.PanoramaImpl;
import com.telnevia.lib.vcam.VCamSDK;
import com.evsalor.control.customer.ICatchCameraLog;
import com.evsalor.pancam.customer.ICatchPancamLog;
import com.evsalor.reliant.customer.transport.ICatchDepthNetTransportLog;
import com.evsalor.reliant.customer.transport.ICatchUsbTransportLog;
import com.tencent.mmkv.MMKV;

import app.crash.CrashHandler;
import app.crash.FeatureSwitch;
import app.crash.FileNameUtils;
import app.crash.LocaleUtils;
import app.crash.MediaFileHelper;
import app.crash.ToastUtils;
import app.crash.WifiConnector;
import app.camera.dispatch.CameraSessionManager;
import app.diskcache.BitmapDiskCache;
import app.diskcache.CacheManager;
import app.events.dispatch.ThreadMode2;

import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.URLConnectionNetworkExecutor;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import com.yanzhenjie.nohttp.NoHttp;

public class MyApp extends Application {

    /**
     * Passes the user ID to the crash-reporting SDK by reflection, so the app builds and runs
     * without that class; a missing class or method is swallowed. Null or empty IDs are ignored.
     */
    public void setCrashUserId(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            Context context = getApplicationContext();
            boolean isTestBuild;
            try {
                // Debuggable builds are detected from the application flags, and for them a fixed
                // ID replaces the given one.
                isTestBuild = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            } catch (Exception e) {
                isTestBuild = false;
            }
            if (isTestBuild) {
                userId = "DEV_测试";
            }
            // Bugly 通过反射设置用户 ID
            try {
                Class<?> crashReport = Class.forName("com.tencent.bugly.crashreport.CrashReport");
                Method setUserId = crashReport.getDeclaredMethod("setUserId", String.class);
                setUserId.setAccessible(true);
                setUserId.invoke(null, userId);
            } catch (Exception e) {
            }
        }
    }

    public static MyApp instance;
    public CrashHandler crashHandler;
    public static String buildToken = "YOUR_BUGLY_APP_ID";
    public static boolean isGoogleBuild = false;

    static {
        String model = android.os.Build.MODEL;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so later code reaching MyApp.instance finds this object.
        instance = this;
        // 设置该CrashHandler为程序的默认处理器
        crashHandler = CrashHandler.instance;
        crashHandler.context = getApplicationContext();
        // The previous default handler is stored on the crash handler before it is replaced, so it
        // stays reachable after the swap.
        crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        WifiConnector wifiConnector = WifiConnector.getInstance();
        WifiConnector.application = this;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // WifiConnector.application must be assigned first, because the Wi-Fi manager is fetched
        // through it.
        wifiConnector.wifiManager = (WifiManager) WifiConnector.application.getSystemService(Context.WIFI_SERVICE);
        Context mContext = getApplicationContext();
        ToastUtils.context = mContext;
        // A single reusable Toast is created once with LENGTH_LONG and an empty text for
        // ToastUtils.
        if (ToastUtils.toast == null) {
            ToastUtils.toast = Toast.makeText(mContext, "", Toast.LENGTH_LONG);
        }
        // MMKV is stored under the app's external files dir in "MMKV"; attachBaseContext runs the
        // same initialization earlier.
        MMKV.initialize(this.getExternalFilesDir("MMKV").getPath());
        // NoHttp gets 30 second connect and read timeouts (30 * 1000 ms), three retries and the
        // URLConnection-based executor.
        InitializationConfig.Builder cfg = InitializationConfig.newBuilder(this);
        cfg.connectionTimeout(30 * 1000);
        cfg.readTimeout(30 * 1000);
        cfg.networkExecutor(new URLConnectionNetworkExecutor());
        cfg.retry(3);

        NoHttp.initialize(cfg.build());
        Logger.setDebug(true);
        Logger.setTag("NoHttpSample");
        CameraSessionManager cameraSessionManager = CameraSessionManager.getInstance();
        (cameraSessionManager.sdk = VCamSDK.getBuilder().setMethodDefaultThreadMode(ThreadMode2.POSTING).build()).initialize(this);
        cameraSessionManager.sdk.setLogEnabled(true);
        CacheManager cacheManager = CacheManager.getInstance();
        try {
            // If the disk cache cannot be created the error is logged and bitmapCache is left
            // unset, so startup continues.
            cacheManager.bitmapCache = new BitmapDiskCache(this);
        } catch (IOException e) {
            Log.e("MyApp", "Failed to create bitmap disk cache", e);
        }
        // True only when the channel reported by FileNameUtils is exactly "google".
        isGoogleBuild = "google".equals(FileNameUtils.getChannel(this));

        // Reads the language saved in settings; the key must match the writer's key character for
        // character, and a missing value gives "default".
        String language = MMKV.defaultMMKV().decodeString("com.feiyu.vcam.vcam_language ", "default");
        Locale currentLocale = LocaleUtils.getSystemLocale();
        currentLocale.getLanguage();
        // "default" and any code not listed keep the system locale. Codes are matched ignoring
        // case, so "ZH-RTW" also selects traditional Chinese.
        if (!"default".equalsIgnoreCase(language)) {
            if ("zh-rcn".equalsIgnoreCase(language)) {
                currentLocale = Locale.SIMPLIFIED_CHINESE;
            } else if ("zh-rtw".equalsIgnoreCase(language)) {
                currentLocale = Locale.TRADITIONAL_CHINESE;
            } else if ("ru".equalsIgnoreCase(language)) {
                currentLocale = new Locale("ru");
            } else if ("en".equalsIgnoreCase(language)) {
                currentLocale = Locale.ENGLISH;
            } else if ("cs".equalsIgnoreCase(language)) {
                currentLocale = new Locale("cs");
            } else if ("es".equalsIgnoreCase(language)) {
                currentLocale = new Locale("es");//  "Spanish";
            } else if ("fr".equalsIgnoreCase(language)) {
                currentLocale = new Locale("fr");//  "French";
            } else if ("ja".equalsIgnoreCase(language)) {
                currentLocale = new Locale("ja");//  "日本语";
            } else if ("ko".equalsIgnoreCase(language)) {
                currentLocale = new Locale("ko");//  "한국어";
            }
        }
        String currentLocale_language = currentLocale.getLanguage();
        // The language actually applied is saved back, for example "zh" for either Chinese choice,
        // "ko" for Korean.
        MMKV.defaultMMKV().encode("com.feiyu.vcam.vcam_current_language ", currentLocale_language);
        Context appCompatActivity = getApplicationContext();
        Resources resources = appCompatActivity.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = currentLocale;
        // From API 24 the locale list and the JVM default are also set; older versions only get
        // configuration.locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(currentLocale);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
            Context configurationContext = appCompatActivity.getApplicationContext().createConfigurationContext(configuration);
            Locale.setDefault(currentLocale);
        }
        // Pushes the chosen locale into the application's Resources so strings load in that
        // language.
        resources.updateConfiguration(configuration, dm);
        configuration.locale.getLanguage();
        PanoramaImpl.init(getApplicationContext());

        final String LOG_PATH;
        String appDir = MediaFileHelper.getAppDir();
        // Log folder under the app dir; mkdir makes only this last folder, so the app dir has to
        // exist already.
        LOG_PATH = appDir + "log" + "/";
        File file = new File(LOG_PATH);
        if (!file.exists()) {
            file.mkdir();
        }
        // The depth-net and USB transport loggers write to the file and system log with debug mode
        // off, while the camera and pancam loggers below run with debug mode on.
        ICatchDepthNetTransportLog.getInstance().setFileLogPath(LOG_PATH);
        ICatchDepthNetTransportLog.getInstance().setDebugMode(false);
        ICatchDepthNetTransportLog.getInstance().setFileLogOutput(true);
        ICatchDepthNetTransportLog.getInstance().setSystemLogOutput(true);

        FeatureSwitch.isEnabled();
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss");
        String time = df1.format(new Date(System.currentTimeMillis()));
        ICatchCameraLog.getInstance().setDebugMode(true);
        ICatchCameraLog.getInstance().setFileLogPath(LOG_PATH);
        ICatchCameraLog.getInstance().setFileLogOutput(true);
        ICatchCameraLog.getInstance().setSystemLogOutput(true);
        // Each setLog index is paired with a setLogLevel on the same index; the values are passed
        // to the SDK as they stand.
        ICatchCameraLog.getInstance().setLog(0, true);
        ICatchCameraLog.getInstance().setLogLevel(0, 1);
        ICatchCameraLog.getInstance().setLog(1, true);
        ICatchCameraLog.getInstance().setLogLevel(1, 0);
        ICatchPancamLog.getInstance().setDebugMode(true);
        ICatchPancamLog.getInstance().setFileLogPath(LOG_PATH);
        ICatchPancamLog.getInstance().setSystemLogOutput(true);
        ICatchPancamLog.getInstance().setFileLogOutput(true);
        ICatchPancamLog.getInstance().setLog(2, true);
        ICatchPancamLog.getInstance().setLogLevel(2, 1);
        ICatchPancamLog.getInstance().setLog(3, true);
        ICatchPancamLog.getInstance().setLogLevel(3, 1);
        ICatchPancamLog.getInstance().setLog(0, true);
        ICatchPancamLog.getInstance().setLogLevel(0, 1);
        ICatchPancamLog.getInstance().setLog(1, true);
        ICatchPancamLog.getInstance().setLogLevel(1, 1);

        ICatchUsbTransportLog.getInstance().setFileLogPath(LOG_PATH);
        ICatchUsbTransportLog.getInstance().setDebugMode(false);
        ICatchUsbTransportLog.getInstance().setFileLogOutput(true);
        ICatchUsbTransportLog.getInstance().setSystemLogOutput(true);

    }
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // attachBaseContext runs before onCreate, so MMKV is initialized here too, before
        // LocaleUtils.applyLanguage is called on the new base context.
        MMKV.initialize(this.getExternalFilesDir("MMKV").getPath());
        LocaleUtils.applyLanguage(newBase);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the language again on the application instance after the system changes the
        // configuration, for example on a system locale change.
        LocaleUtils.applyLanguage(instance);
    }
}
