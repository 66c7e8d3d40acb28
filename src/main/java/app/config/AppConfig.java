package app.config;

import com.tencent.mmkv.MMKV;

/**
 * Process-wide settings: the camera screen's current choices and the download switches of the
 * settings screen.
 */
public class AppConfig {

    private static final AppConfig instance = new AppConfig();

    /**
     * Address of the camera on its own WiFi. Runs and tests point it at this machine, either by
     * the system property "camera.address" (read when the class loads) or by setting this field.
     */
    public String cameraAddress = System.getProperty("camera.address", "192.168.1.1");

    public int mode;
    public int antiFlickerMode;
    public int colorMode;
    public int whiteBalanceMode;
    public boolean gridLineEnabled;
    public int videoFormat;
    public int currentVolume;
    /** Panorama kind of the shots to stitch: 0 four shots (S04), 1 nine shots (S09), 2 P04. */
    public int panoMode;

    public static AppConfig getInstance() {
        return instance;
    }

    public boolean getMobileNetWork() {
        return MMKV.defaultMMKV().decodeBool("com.feiyu.vcam.mobile_network_download ");
    }

    public boolean getWifiDownloadFirm() {
        return MMKV.defaultMMKV().decodeBool("com.feiyu.vcam.wifi_download ");
    }
}
