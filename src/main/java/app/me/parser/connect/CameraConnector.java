/*
 * Connects to the camera at AppConfig's cameraAddress over Wi‑Fi and reports through one Handler.
 * Codes 1001, 1002, 1003 and 3008 map to the listener's start, failure, success and timeout
 * callbacks, 2004 resets the retries and reconnects, and 5006 carries a diagnostic report. Each
 * failed connect attempt goes through retryOrFail, which shares retryCount across attempts.
 * cameraFactory must be set before connect, and a non-null listener must be a
 * HomePresenter.ConnectCallback, since the handler casts it.
 */
package app.me.parser.connect;

import app.config.AppConfig;
import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import app.camera.dispatch.CameraSessionManager;
import app.camera.home.HomePresenter;
import app.util.executor.ThreadPool;
import app.util2.AppUtils;

import com.telnevia.feiyucam.utils.BetaHelper;
import com.telnevia.lib.vcam.VCamSDK;
import com.telnevia.lib.vcam.control.PropertyClient;
import com.telnevia.lib.vcam.pancam.CameraFactory;
import com.telnevia.lib.vcam.pancam.VCamera;
import com.telnevia.lib.vcam.pancam.WifiCamera;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.TimeUnit;

public class CameraConnector {
    public long connectStartTime = 0;
    public long retryDelay = 1000;
    /**
     * Counts retries since the last 2004 message; retryOrFail increments it, and only message 2004
     * sets it back to 0.
     */
    public int retryCount = 0;
    public CameraFactory cameraFactory;
    public ConnectListener listener;

    public void pingCamera(String componentInfo) {
        Runnable pingTask = new Runnable() {
            @Override
            public void run() {
                boolean success;
                String release = Build.VERSION.RELEASE;
                String model = Build.MODEL;
                String brand = Build.BRAND;

                String pingInfo;
                pingInfo = "";

                try {
                    Process process = Runtime.getRuntime().exec("ping -c 1 " + AppConfig.getInstance().cameraAddress);

                    // From Android O the ping gets 1 s; a timeout destroys it and records "false",
                    // while an exit within that time records a fixed text whatever the exit code.
                    // Before O, waitFor blocks until exit and a non-zero code is recorded as its
                    // number.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        success = process.waitFor(1000L, TimeUnit.MILLISECONDS);
                        if (!success) {
                            process.destroy();
                            pingInfo = "false";
                        } else {
                            pingInfo = "ping 不通信0";
                        }
                    } else {
                        int exitCode = process.waitFor();
                        if (exitCode != 0) {
                            pingInfo = String.valueOf(exitCode);
                        } else {
                            pingInfo = "ping 不通信1";
                        }
                    }
                } catch (Exception e) {
                    pingInfo = String.valueOf(e.getMessage());
                }
                // Replacing any pending 5006 and posting 3 s later makes pings within 3 s of each
                // other produce one report, the last.
                if (CameraConnector.this.handler.hasMessages(5006)) {
                    CameraConnector.this.handler.removeMessages(5006);
                }

                String report;
                String str = "SystemVersion:" +
                        release +
                        "---" +
                        "getSystemModel:" +
                        model +
                        "---" +
                        "getDeviceBrand:" +
                        brand +
                        "---" +
                        "ping info :" +
                        pingInfo +
                        "---" +
                        componentInfo +
                        "";

                report = str;

                Message message = CameraConnector.this.handler.obtainMessage(5006, report);
                CameraConnector.this.handler.sendMessageDelayed(message, 3000L);
            }
        };
        ThreadPool.getInstance().executor.execute(pingTask);
    }


    @SuppressLint({"HandlerLeak"})
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1001:
                    if (listener != null) {
                        ((HomePresenter.ConnectCallback) listener).onConnectStart();
                    }

                    break;
                case 1002:
                    if (listener != null) {
                        ((HomePresenter.ConnectCallback) listener).onConnectFailed();
                    }

                    break;
                case 1003:
                    if (listener != null) {

                        ((HomePresenter.ConnectCallback) listener).onConnectSuccess();
                    }

                    break;
                case 2004:
                    // With retryCount at 0, retryOrFail allows three more attempts after this one.
                    retryCount = 0;
                    connect();
                    break;
                case 3008:
                    if (listener != null) {
                        ((HomePresenter.ConnectCallback) listener).onConnectTimeout();
                    }

                    break;
                case 5006:
                    Object object = message.obj;
                    if (object instanceof String) {
                        reportError(String.valueOf(object));
                    }
                    break;
                default:
                    break;
            }

        }
    };

    private void reportError(String msg) {
        // 上报错误
        AppUtils.reportError(msg, BetaHelper.instance);
    }


    public final void scheduleConnectCheck() {
        this.handler.sendEmptyMessageDelayed(2004, 1000L);
    }

    public final void connect() {
        WifiCamera camera = this.cameraFactory.createWifiCamera(AppConfig.getInstance().cameraAddress);
        if (camera != null) {
            // Each attempt clears any earlier timeout and arms a new 8 s one; a 3008 that fires
            // only calls onConnectTimeout and starts no retry.
            this.handler.removeMessages(3008);
            this.handler.sendEmptyMessageDelayed(3008, 8000L);
            camera.connect((isconetcted) -> {
                if (this.handler != null) {
                    this.handler.removeMessages(3008);
                }

                // Success needs a property client, a first connected camera with a gimbal
                // controller, and a started CameraSessionManager; every other outcome goes to
                // retryOrFail.
                boolean result = false;
                if (isconetcted) {
                    PropertyClient propertyClient = camera.getCameraSession().getPropertyClient();
                    if (propertyClient != null) {
                        propertyClient.updateCameraTime();
                        if (VCamSDK.getInstance().getCameraManager().getFirstConnectedCamera() != null) {
                            VCamera firstCamera = VCamSDK.getInstance().getCameraManager().getFirstConnectedCamera();
                            if (firstCamera != null && firstCamera.getGimbalController() != null) {
                                firstCamera.getGimbalController().addUdpRequestTag("115::-1::setParams");
                                firstCamera.getGimbalController().openGimbalCommChannel();
                                CameraSessionManager.getInstance().start();
                                if (CameraSessionManager.getInstance().isStarted()) {
                                    if (camera.getCameraSession() != null && camera.getCameraSession().getCameraInfo() != null) {
                                        String pkg = camera.getCameraSession().getCameraInfo().getCameraFirmwareVersion();
                                        MMKV.defaultMMKV().encode("com.feiyu.vcam.vcam_pkg_version ", pkg);
                                    }

                                    this.handler.sendEmptyMessage(1003);
                                    result = true;
                                }
                            }
                        }
                    }
                }

                if (!result) {
                    this.retryOrFail();
                }

            });
        } else {
            this.retryOrFail();
        }
    }

    public final void retryOrFail() {
        // Post-increment tests the old count: 0, 1 and 2 reconnect with no delay added, and 3
        // sends 1002, so four attempts at most follow a 2004.
        if (this.retryCount++ < 3) {
            this.connect();
        } else {
            this.handler.sendEmptyMessage(1002);
        }

    }

}
