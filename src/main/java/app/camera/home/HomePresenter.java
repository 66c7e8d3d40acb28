/*
 * Drives the home screen around the camera link. EventBus actions arrive in onMessageEvent: a
 * connected event starts a CameraConnector, which reports back to connectListener, and wifi-drop
 * and cancel events arm or disarm a delayed disconnect on MainHandler. MainHandler, on the main
 * thread, turns message codes from these paths and from the background version checks into view
 * updates. uploadCallback reports upload progress to the same view. The view, handler and
 * connector are state shared by all of these paths.
 */
package app.camera.home;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.telnevia.feiyucam.MyApp;
import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.BuglyUpdateInfo;
import com.telnevia.feiyucam.model.MessageEvent;
import com.telnevia.feiyucam.utils.BetaHelper;
import com.telnevia.feiyucam.view.upgrademodule.AppUpdatePop;
import com.telnevia.lib.vcam.VCamSDK;
import com.telnevia.lib.vcam.event.CameraEventObserver;
import com.telnevia.lib.vcam.pancam.CameraManager;
import com.telnevia.lib.vcam.pancam.VCamera;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import app.base.WebBase;
import app.camera.dispatch.CameraSessionManager;
import app.crash.FormatUtils;
import app.me.parser.connect.CameraConnector;
import app.me.parser.connect.ConnectListener;
import app.model.firmware.FirmwareInfo;
import app.model.firmware.FirmwareManager;
import app.util.executor.ThreadPool;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.download.DownloadListener;

public class HomePresenter extends WebBase implements CameraEventObserver {
    public static String TAG = "n";
    public Context context;
    public MainHandler handler;
    public HomeView view;
    /**
     * Set to the time of the last connect failure; NetworkWatcher only acts on a network that
     * becomes available within 1000 ms of it.
     */
    public long lastEventTime = 0L;
    /**
     * Details of the firmware being uploaded; when the upload finishes, its version and size are
     * written to MMKV.
     */
    public FirmwareManager updateInfo;
    /**
     * Created on the first connected event and wired to connectListener; NetworkWatcher also uses
     * it to ping the camera.
     */
    public CameraConnector downloadManager;

    /**
     * Returns true only for a non-null array of at least two parts whose first part parses below
     * 2. "1.9.3" is legacy, "2.0" is not, and a single part such as "1" never is. A non-numeric
     * first part throws NumberFormatException to the caller.
     */
    public static boolean isLegacyVersion(HomePresenter presenter, String[] strArr) {
        int ver;
        boolean verBad = strArr != null && strArr.length > 1 && (ver = Integer.parseInt(strArr[0])) < 2;
        boolean verGood = verBad;
        return verGood;
    }

    /**
     * Dispatches on message.what: 1 offers an app update, 102 hides the upload progress, 2008
     * shows the text in msg.obj, and 2001 ends a dropped session. Other codes are ignored. The
     * presenter reference is weak, so queued messages do not keep the presenter reachable.
     */
    public class MainHandler extends Handler {
        public WeakReference<HomePresenter> presenterRef;

        public MainHandler(HomePresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            HomePresenter presenter = presenterRef.get();
            int msgId = message.what;

            if (msgId != 1) {
                if (msgId != 102) {
                    if (msgId != 2008) {
                        if (msgId == 2001) {
                            //断开连接
                            // A disconnect is only broadcast while a session is running. The
                            // broadcast comes back to onMessageEvent, which calls
                            // handleDisconnect.
                            CameraSessionManager cameraSessionManager = CameraSessionManager.getInstance();
                            if (cameraSessionManager.isStarted()) {
                                Object mEvent = new MessageEvent("com.feiyu.vcam.actions_vcam_notify_disconnect");
                                EventBus.getDefault().post(mEvent);
                            }
                        }
                    } else {
                        //提示有新版本
                        Object info = message.obj;
                        String verInfo = info.toString();
                        HomeView homeView = view;
                        homeView.showError(verInfo);
                    }
                } else {
                    //隐藏进度
                    HomeView view = HomePresenter.this.view;
                    int hide = View.GONE;
                    view.setProgressVisible(hide);
                }
            } else {
                // Update prompts are skipped entirely when isGoogleBuild is set. A version name
                // the user dismissed earlier is not offered again.
                if (!MyApp.isGoogleBuild) {
                    MMKV mmkv = MMKV.defaultMMKV();
                    String mainStr = mmkv.decodeString("version_ignore_this_version");
                    BetaHelper betaHelper = BetaHelper.instance;
                    BuglyUpdateInfo buglyInfo = betaHelper.fetchUpgradeInfo();
                    if (buglyInfo != null && (TextUtils.isEmpty(mainStr) || !mainStr.equals(buglyInfo.getVersionName()))
                    ) {
                        // FirmwareInfo is reused as the dialog's model: url holds the version
                        // name, version the formatted file size, remark the publish time as
                        // yyyy-MM-dd HH:mm:ss, and description the feature notes.
                        FirmwareInfo fwInfo = new FirmwareInfo();
                        fwInfo.url = buglyInfo.getVersionName();
                        String fileSize = FormatUtils.formatFileSize(Long.valueOf(buglyInfo.getFileSize()));
                        fwInfo.version = fileSize;
                        long timeMs = buglyInfo.getPublishTime();
                        Date date = new Date(timeMs);
                        String pattern = "yyyy-MM-dd HH:mm:ss";
                        SimpleDateFormat fmt = new SimpleDateFormat(pattern);
                        String moment = fmt.format(date);
                        fwInfo.remark = moment;
                        String upgrateInfo = buglyInfo.getNewFeature();
                        fwInfo.description = upgrateInfo;
                        AppUpdatePop.AppUpdateListener listener = new AppUpdatePop.AppUpdateListener() {
                            @Override
                            public void onConfirm() {
                                BetaHelper betaHelper = BetaHelper.instance;
                                betaHelper.triggerDownload();
                            }

                            @Override
                            public void onCancel() {
                                MMKV mmkv = MMKV.defaultMMKV();
                                String key = "version_ignore_this_version";
                                // Cancelling stores this version name under the ignore key, so the
                                // check above hides it the next time message 1 arrives.
                                String section = buglyInfo.getVersionName();
                                mmkv.encode(key, section);

                            }
                        };
                        view.showUpdateDialog(listener, fwInfo);
                    }
                }
            }
        }
    }

    /**
     * What CameraConnector reports, on its handler's thread.
     */
    public interface ConnectCallback extends ConnectListener {
        void onConnectStart();

        void onConnectSuccess();

        void onConnectFailed();

        void onConnectTimeout();
    }

    /**
     * Success tells the screens (the album resumes its session, the loading dialogs close) and checks
     * the camera's firmware; a failure or timeout closes the loading dialogs and watches for a mobile
     * network that takes over within 1 s (NetworkWatcher then pings the camera and reports it).
     */
    public ConnectListener connectListener = new ConnectCallback() {
        @Override
        public void onConnectStart() {
        }

        @Override
        public void onConnectSuccess() {
            EventBus.getDefault().post(new MessageEvent("actions_vcam_connected_success"));
            // Both version checks go to the shared thread pool. The legacy check may finish the
            // activity; the firmware comparison may post message 2008 back to handler.
            ThreadPool.getInstance().executor.execute(new VersionCheckTask(HomePresenter.this));
            String version = MMKV.defaultMMKV().decodeString("com.feiyu.vcam.vcam_lastest_version ");
            // A version the user chose to ignore in the firmware prompt is not offered again.
            if (!TextUtils.isEmpty(version) && !version.equals(MMKV.defaultMMKV().decodeString("com.feiyu.vcam.vcam_ignore_version_116"))) {
                ThreadPool.getInstance().executor.execute(new FirmwareVersionChecker(HomePresenter.this, version));
            }
        }

        @Override
        public void onConnectFailed() {
            EventBus.getDefault().post(new MessageEvent("com.feiyu.vcam.actions_dismissdialog"));
            // lastEventTime is set before the callback is registered, so the 1000 ms window in
            // NetworkWatcher starts at this failure.
            lastEventTime = System.currentTimeMillis();
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkRequest cellular = new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build();
            // Each failure registers a new NetworkWatcher, and each watcher unregisters itself on
            // its first onAvailable.
            manager.registerNetworkCallback(cellular, new NetworkWatcher(HomePresenter.this, manager));
        }

        @Override
        public void onConnectTimeout() {
            onConnectFailed();
        }
    };

    /**
     * Listener for a firmware upload. It reports status text to the view and hides the progress
     * row through message 102: after 50 ms on error or cancel, and after 2000 ms on success, so
     * the success text stays shown for that time.
     */
    public DownloadListener uploadCallback = new DownloadListener() {
        @Override
        public void onDownloadError(int what, Exception exc) {
            handler.sendEmptyMessageDelayed(102, 50L);
        }

        @Override
        public void onCancel(int what) {
            handler.sendEmptyMessageDelayed(102, 50L);
        }

        @Override
        public void onProgress(int what, int percentage, long fileCount, long speed) {
            // Values outside 1..100 are ignored; 42 shows "<file_uploading>-42%".
            if (percentage > 0 && percentage <= 100) {
                int id = R.string.file_uploading;
                String title = context.getString(id);
                String format = String.format("%s-%d%s", title, Integer.valueOf(percentage), "%");
                view.showUploadStatus(format);
            }
        }

        @Override
        public void onStart(int what, boolean isResume, long rangeSize, Headers headers, long allCount) {
            int id = R.string.file_uploading;
            String text = context.getString(id);
            view.showUploadStatus(text);
            //显示进度
            HomeView homeView = view;
            homeView.setProgressVisible(View.VISIBLE);
        }

        @Override
        public void onFinish(int what, String filePath) {
            String text = context.getString(R.string.file_upload_ok);
            view.showUploadStatus(text);
            handler.sendEmptyMessageDelayed(102, 2000L);

            // With no updateInfo nothing is stored. Otherwise the size is always written, while
            // the version is written only when it is non-empty.
            FirmwareManager fwInfo = updateInfo;
            if (fwInfo != null) {
                String version = fwInfo.version;
                if (!TextUtils.isEmpty(version)) {
                    MMKV mmkv = MMKV.defaultMMKV();
                    String key = "com.feiyu.vcam.vcam_fir_version_info";
                    mmkv.encode(key, version);
                }
                MMKV mmkv = MMKV.defaultMMKV();
                String key = "com.feiyu.vcam.vcam_fir_version_size";
                mmkv.encode(key, updateInfo.fileSize);
            }
        }

    };

    /**
     * Runs on the main thread for each posted MessageEvent and branches on its action string;
     * unmatched actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if ("com.feiyu.vcam.actions_vcam_connected".equals(event.action)) {
            if (this.downloadManager == null) {
                this.downloadManager = new CameraConnector();
                this.downloadManager.listener = connectListener;
            }
            CameraConnector connector = this.downloadManager;
            // Throws NullPointerException with this message if the connector's handler was never
            // set up, which stops the connect attempt before any state changes.
            Objects.requireNonNull(connector.handler, "manager has not been initialized");
            long currentTimeMillis = System.currentTimeMillis();
            // ignore connect events that arrive within the interval
            if (currentTimeMillis - connector.connectStartTime >= connector.retryDelay) {
                connector.connectStartTime = currentTimeMillis;
                // Message 1001 goes to the connector's handler before the previous camera, if any,
                // is released.
                connector.handler.sendEmptyMessage(1001);
                CameraManager cameraManager = VCamSDK.getInstance().getCameraManager();
                VCamera firstConnectedCamera;
                if (cameraManager != null) {
                    firstConnectedCamera = cameraManager.getFirstConnectedCamera();
                } else {
                    firstConnectedCamera = null;
                }
                // cameraFactory stays null when the SDK has no camera manager.
                connector.cameraFactory = cameraManager != null ? cameraManager.getCameraFactory() : null;
                if (firstConnectedCamera != null) {
                    // release the connected camera before connecting again
                    firstConnectedCamera.destroy(() -> connector.scheduleConnectCheck());
                } else {
                    // With no connected camera, message 2004 follows after 1000 ms instead of the
                    // scheduleConnectCheck callback.
                    connector.handler.sendEmptyMessageDelayed(2004, 1000L);
                }
            }
        } else if ("com.feiyu.vcam.loginout".equals(event.action)) {
            // Logging out acts like a tap on the home button, so photo mode and the left icon
            // switch to that button's id.
            handleClick(view.findView(R.id.home_button));
        } else if ("com.feiyu.vcam.actions_vcam_wifi_disconnect".equals(event.action)) {
            // Each wifi-drop event restarts a 3000 ms countdown to message 2001. Drops at 0 and
            // 2000 ms fire it once, at 5000 ms. A cancel event inside the window removes it, so no
            // disconnect is broadcast.
            Handler mainHandler = this.handler;
            if (mainHandler != null) {
                if (mainHandler.hasMessages(2001)) {
                    this.handler.removeMessages(2001);
                }
                this.handler.sendEmptyMessageDelayed(2001, 3000L);
            }
        } else if ("com.feiyu.vcam.actions_vcam_notify_disconnect".equals(event.action)) {
            // The session is stopped here, after MainHandler's 2001 branch posted this action
            // while a session was running.
            CameraSessionManager.getInstance().stop();
        } else if ("com.feiyu.vcam.actions_vcam_cancel_disconnect".equals(event.action)) {
            Handler mainHandler = this.handler;
            if (mainHandler != null && mainHandler.hasMessages(2001)) {
                this.handler.removeMessages(2001);
            }
        }
    }

    public HomePresenter(Context paramContext, HomeView view) {
        context = paramContext;
        this.view = view;
    }

    /**
     * The clicked view's id serves as both the photo mode and the left-icon key.
     */
    public final void handleClick(View v) {
        view.setPhotoMode(v.getId());
        view.setLeftIcon(v.getId());
    }

}
