/*
 * Drives the firmware update screen: it shows the connected camera's firmware state, fetches
 * firmware info from a server, downloads the firmware file with progress popups, and offers to
 * push the stored file to the camera. An integer firmwareState decides what a tap on the update
 * row does in onViewClicked. The download listener, the local file check and the disconnect
 * callbacks set that state. Status changes go through sendStatusMessage to statusHandler, which
 * sets the red info text on the main thread. initData registers camera, session and EventBus
 * observers that onDestroy removes, and every popup is shown through showPopup only while the
 * activity is resumed.
 */
package com.telnevia.feiyucam.view.settingmodule;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.FirUpdateInfo;
import com.telnevia.feiyucam.model.FirmwareInfoBean;
import com.telnevia.feiyucam.model.MessageEvent;
import com.telnevia.feiyucam.view.base.BaseAct;
import com.telnevia.feiyucam.view.settingmodule.dialog.ConnectDevicePop;
import com.telnevia.feiyucam.view.settingmodule.dialog.DownloadFirmwareFailedPop;
import com.telnevia.feiyucam.view.settingmodule.dialog.DownloadFirmwarePop;
import com.telnevia.feiyucam.view.settingmodule.dialog.FirmwareErrorPop;
import com.telnevia.feiyucam.view.settingmodule.dialog.UpdateFirmwarePop;
import com.telnevia.feiyucam.widgit.circle.VideoProgressView;
import com.telnevia.lib.vcam.VCamSDK;
import com.telnevia.lib.vcam.event.CameraEventObserver;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import app.base.WebBase;
import app.camera.dispatch.CameraControl;
import app.camera.dispatch.CameraSessionManager;
import app.crash.FileNameUtils;
import app.crash.LocaleUtils;
import app.crash.StringHolder;
import app.crash.MediaFileHelper;
import app.crash.ToastUtils;
import app.net.request.JsonRequest;
import app.settings.DownloadPopListener;
import app.settings.FirmwareErrorListener;
import app.settings.FirmwareInfoCallback;
import app.settings.FirmwareVersionLoader;
import app.ui.popup.FirmwareInfoPopup;
import app.ui.popup.UploadingFirmwarePopup;
import app.util.executor.ThreadPool;
import app.util2.AppUtils;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.rest.AsyncRequestExecutor;
import com.yanzhenjie.nohttp.rest.Request;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.Locale;

/**
 * 固件升级
 */
public class UpdateFirmwareActivity extends BaseAct implements CameraControl, CameraEventObserver {
    public final String logTag = UpdateFirmwareActivity.class.getName();
    //返回按钮
    @BindView(R.id.ib_update_firmware_back)
    public ImageButton ibUpdateFirmwareBack;
    //固件版本
    @BindView(R.id.tv_update_firmware_version)
    public TextView tvUpdateFirmwareVersion;
    //固件版本文字
    @BindView(R.id.tv_update_firmware_version_text)
    public TextView tvUpdateFirmwareVersionText;
    //固件信息
    @BindView(R.id.tv_update_firmware_info)
    public TextView tvUpdateFirmwareInfo;
    //固件更新文字
    @BindView(R.id.tv_update_firmware_update)
    public TextView tvUpdateFirmwareUpdate;
    //固件更新版本
    @BindView(R.id.tv_update_firmware_update_value)
    public TextView tvUpdateFirmwareUpdateValue;
    //固件版本升级进度框
    @BindView(R.id.ll_firmware_load_progress_parent)
    public LinearLayout llFirmwareLoadProgressParent;
    //固件版本升级进度
    @BindView(R.id.dpv_firmware_load_progress)
    public VideoProgressView dpvFirmwareLoadProgress;

    //上次点击的时间
    public long lastClickTime = 0;
    //固件状态
    public int firmwareState = 0;
    //要更新的固件版本信息
    public long firmwareSize = 0;
    /**
     * Firmware info JSON that onFinish persists next to firmwareSize; initData reads it back to
     * show the update notes.
     */
    public String versionInfo = null;
    /**
     * Info popup shown while firmware info is fetched; showDownloadDialog creates it once and
     * reuses it.
     */
    public FirmwareInfoPopup uploadPop = null;
    /**
     * When true, onDownloadError still updates the state but skips the info text and the failure
     * popup.
     */
    public boolean paused = false;
    public int requestCode = 1209;
    public boolean downloadCanceled = false;


    /**
     * Created on the first download start and reused afterwards; its progress ring mirrors the
     * inline one.
     */
    public DownloadFirmwarePop downloadPop;
    public DownloadFirmwareFailedPop failedPop;
    public DownloadFirmwareFailedPop failedPopBackup;
    /**
     * Uploading popup, created once by showUploadingDialog.
     */
    public UploadingFirmwarePopup firmwareCallback;

    /**
     * 升级固件处理handler
     */
    @SuppressLint("HandlerLeak")
    public Handler statusHandler = new Handler() {
        // Maps a status code in msg.what to red info text. For 113, arg1 is appended as an error
        // code, and arg1 equal to 2 adds a connection suggestion on a new line. Codes 102 and 103
        // share the downloading text, and 203 also raises a toast. Codes not listed leave the text
        // unchanged.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                case 103:
                    tvUpdateFirmwareInfo.setTextColor(ContextCompat.getColor(UpdateFirmwareActivity.this, R.color.colorThemeRed));
                    tvUpdateFirmwareInfo.setText(getString(R.string.uf_download_firmware));
                    break;
                case 113:
                    tvUpdateFirmwareInfo.setTextColor(ContextCompat.getColor(UpdateFirmwareActivity.this, R.color.colorThemeRed));
                    String tips = getString(R.string.uf_firmware_upload_failed) + " code = " + msg.arg1;
                    if (msg.arg1 == 2) {
                        tips = AppUtils.startBuilderWithText(tips, "  \n").append(getString(R.string.connect_failed_suggest)).toString();
                    }
                    tvUpdateFirmwareInfo.setText(tips);
                    return;
                case 114:
                    tvUpdateFirmwareInfo.setTextColor(ContextCompat.getColor(UpdateFirmwareActivity.this, R.color.colorThemeRed));
                    tvUpdateFirmwareInfo.setText(getString(R.string.uf_firmware_upload_finish));
                    break;
                case 115:
                    tvUpdateFirmwareInfo.setTextColor(ContextCompat.getColor(UpdateFirmwareActivity.this, R.color.colorThemeRed));
                    tvUpdateFirmwareInfo.setText(getString(R.string.uf_firmware_download_finish));
                    break;
                case 108:
                    tvUpdateFirmwareInfo.setTextColor(ContextCompat.getColor(UpdateFirmwareActivity.this, R.color.colorThemeRed));
                    tvUpdateFirmwareInfo.setText(getString(R.string.uf_sd_card_no_space));
                    break;
                case 107:
                    tvUpdateFirmwareInfo.setTextColor(ContextCompat.getColor(UpdateFirmwareActivity.this, R.color.colorThemeRed));
                    tvUpdateFirmwareInfo.setText(getString(R.string.uf_sd_card_no_exist));
                    break;
                case 112:
                    tvUpdateFirmwareInfo.setTextColor(ContextCompat.getColor(UpdateFirmwareActivity.this, R.color.colorThemeRed));
                    tvUpdateFirmwareInfo.setText(getString(R.string.uf_update_firm_keep_open));
                    break;
                case 109:
                    tvUpdateFirmwareInfo.setTextColor(ContextCompat.getColor(UpdateFirmwareActivity.this, R.color.colorThemeRed));
                    tvUpdateFirmwareInfo.setText(getString(R.string.uf_battery_not_enough));
                    break;
                case 203:
                    tvUpdateFirmwareInfo.setTextColor(ContextCompat.getColor(UpdateFirmwareActivity.this, R.color.colorThemeRed));
                    ToastUtils.showToast(getString(R.string.uf_firm_download_failed_check_network));
                    tvUpdateFirmwareInfo.setText(getString(R.string.uf_firm_download_failed_check_network));
                    break;
            }

        }
    };
    /**
     * 下载固件的监听器
     */
    public DownloadListener downloadCallback = new DownloadListener() {
        // Called repeatedly during the download. It marks state 103 so taps show a downloading
        // toast instead of restarting, posts 103 for the info text, and copies percent to the
        // inline ring and, when it exists, the popup's ring.
        @Override
        public void onProgress(int what, int percent, long currentLen, long countLen) {
            firmwareState = 103;
            sendStatusMessage(UpdateFirmwareActivity.this, 103);
            dpvFirmwareLoadProgress.setProgress(percent);
            if (null != downloadPop && null != downloadPop.dpvFirmwareLoadProgress) {
                downloadPop.dpvFirmwareLoadProgress.setProgress(percent);
            }

        }

        // Resets both progress rings to 0 and reveals the inline progress box. The download popup
        // gets its DownloadPopListener once and is reused on later downloads; it is only shown
        // while resumed.
        @Override
        public void onStart(int what, boolean isSuccess, long s, Headers info, long netId) {
            llFirmwareLoadProgressParent.setVisibility(View.VISIBLE);
            dpvFirmwareLoadProgress.setProgress(0);

            if (null == downloadPop) {
                downloadPop = new DownloadFirmwarePop(UpdateFirmwareActivity.this);
                downloadPop.callback = new DownloadPopListener(UpdateFirmwareActivity.this);
            }
            if (resumed) {
                showPopup(ibUpdateFirmwareBack, downloadPop);
            }

            if (null != downloadPop && null != downloadPop.dpvFirmwareLoadProgress) {
                downloadPop.dpvFirmwareLoadProgress.setProgress(0);
            }
        }

        // Persists the info JSON and expected size so initData and showUpdateDialog can later show
        // notes and verify the file, then derives the version from the result via FileNameUtils.
        // The state first becomes 115; only a non-empty formatted version moves it to 104, where a
        // tap opens the update dialog. With an empty version the state stays 115 and a tap only
        // shows a toast.
        @Override
        public void onFinish(int what, String result) {
            MMKV.defaultMMKV().encode("com.feiyu.vcam.vcam_fir_version_info", versionInfo);
            MMKV.defaultMMKV().encode("com.feiyu.vcam.vcam_fir_version_size", firmwareSize);
            //显示固件下载完成
            firmwareState = 115;
            sendStatusMessage(UpdateFirmwareActivity.this, 115);

            llFirmwareLoadProgressParent.setVisibility(View.GONE);
            String version = FileNameUtils.decodeVersion(result);
            String formatVersion = FileNameUtils.formatVersion(version);
            if (!TextUtils.isEmpty(formatVersion)) {
                MMKV.defaultMMKV().encode("com.feiyu.vcam.vcam_lastest_version ", formatVersion);
                tvUpdateFirmwareUpdateValue.setText(formatVersion);
                firmwareState = 104;
            }
            tvUpdateFirmwareUpdate.setText(getString(R.string.start_update_version));
            dismissDownloadPop(UpdateFirmwareActivity.this);
        }


        // Progress is always hidden and the state set to 203, which makes the next tap restart the
        // download through showDownloadDialog. The info text and failure popup are skipped while
        // paused, so nothing is shown over a backgrounded screen.
        @Override
        public void onDownloadError(int what, Exception exception) {
            llFirmwareLoadProgressParent.setVisibility(View.GONE);
            firmwareState = 203;
            dismissDownloadPop(UpdateFirmwareActivity.this);

            if (!paused) {
                sendStatusMessage(UpdateFirmwareActivity.this, 203);
                showFailedPop(UpdateFirmwareActivity.this);
            }
        }

        // Only hides the progress UI; firmwareState keeps its last value, for example 103 after
        // progress callbacks, in which case taps still show the downloading toast.
        @Override
        public void onCancel(int what) {
            llFirmwareLoadProgressParent.setVisibility(View.GONE);
            dismissDownloadPop(UpdateFirmwareActivity.this);
        }
    };

    /**
     * Moves the file at path into the download directory under the stored latest version with a
     * .BRN suffix, the same name checkLocalFirmware and showUpdateDialog look for, and returns
     * that path; version 1.2.3 gives the download directory followed by 1.2.3.BRN.
     */
    public static String renameDownloadedFirmware(UpdateFirmwareActivity activity, String path) {
        File downFile = new File(path);
        String lastestVersion = MMKV.defaultMMKV().decodeString("com.feiyu.vcam.vcam_lastest_version ");
        path = MediaFileHelper.getDownloadDir() + lastestVersion + ".BRN";
        downFile.renameTo(new File(path));
        return path;
    }

    /**
     * Lazily creates the failure popup and shows it only while resumed; the isShowing check in
     * showPopup keeps repeated errors from showing it twice.
     */
    public static void showFailedPop(UpdateFirmwareActivity activity) {
        if (null == activity.failedPop) {
            activity.failedPop = new DownloadFirmwareFailedPop(activity);
        }
        if (activity.resumed) {
            showPopup(activity.ibUpdateFirmwareBack, activity.failedPop);
        }
    }

    /**
     * Used by the finish, error and cancel paths; does nothing until onStart has created the
     * popup.
     */
    public static void dismissDownloadPop(UpdateFirmwareActivity activity) {
        if (null != activity.downloadPop) {
            activity.downloadPop.dismiss();
        }
    }

    /**
     * Posts the code as an empty message so the text update runs on the handler's thread; once
     * onDestroy has set statusHandler to null, late download callbacks are dropped here.
     */
    public static void sendStatusMessage(UpdateFirmwareActivity activity, int what) {
        Handler handler = activity.statusHandler;
        if (null != handler) {
            handler.sendEmptyMessage(what);
        }
    }

    /**
     * Static wrapper so code holding only the activity reference can re-run the local file check.
     */
    public static void reloadLocalFirmware(UpdateFirmwareActivity activity) {
        activity.checkLocalFirmware();
    }

    /**
     * Static wrapper around showUpdateDialog for code holding only the activity reference.
     */
    public static void openUpdateDialog(UpdateFirmwareActivity activity, boolean force) {
        activity.showUpdateDialog(force);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_firmware_update;
    }

    /**
     * No presenter is used; the screen talks directly to the SDK, MMKV and the network helpers.
     */
    @Override
    public WebBase createPresenter() {
        return null;
    }

    /**
     * Sets up the screen once: observer registration, update notes in the chosen language, and the
     * starting firmware state.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void initData() {
        /**观察Camera状态**/
        if (!VCamSDK.getInstance().isObserverRegistered(this)) {
            // The isObserverRegistered and isRegistered checks keep a second call from registering
            // twice; onDestroy undoes both.
            VCamSDK.getInstance().registerObserver(this);
        }
        // Keyed by this activity's hashCode so onDestroy can remove exactly this entry.
        CameraSessionManager.getInstance().addObserver(Integer.valueOf(hashCode()), this);

        /*订阅消息***/
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        /**查询固件更新信息***/
        String lang = MMKV.defaultMMKV().decodeString("com.feiyu.vcam.vcam_language ", "default");
        // Language codes: 0 Chinese (simplified or traditional), 1 English, 2 Japanese. They come
        // from the system locale when the saved setting is "default", otherwise from the saved
        // tag, and an empty or unknown tag gives 1.
        int language;
        if ("default".equals(lang)) {
            //默认语言，按系统语言区分中文、日文和英文
            Locale locale = LocaleUtils.getSystemLocale();
            if (locale.getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage()) || locale.getLanguage().equals(Locale.TRADITIONAL_CHINESE.getLanguage())) {
                language = 0;
            } else if (locale.getLanguage().equals(Locale.JAPAN.getLanguage())) {
                language = 2;
            } else {
                language = 1;
            }
        } else {
            if (TextUtils.isEmpty(lang)) {
                language = 1;
            } else if (lang.equals("zh-rcn") || lang.equals("zh-rtw")) {
                //简体中文、繁体中文
                language = 0;
            } else if (lang.equals("ja")) {
                // 日文
                language = 2;
            } else {
                //其他语言环境为英文
                language = 1;
            }
        }
        // The JSON saved by onFinish holds one note per language. A Japanese screen with no
        // Japanese note falls back to the English note, and a parse failure is only logged so the
        // screen still loads.
        String firmwareInfo = MMKV.defaultMMKV().decodeString("com.feiyu.vcam.vcam_fir_version_info");
        String changeVersionLogs = null;
        if (!TextUtils.isEmpty(firmwareInfo)) {
            try {
                Gson gson = new Gson();
                FirUpdateInfo bean = gson.fromJson(firmwareInfo, FirUpdateInfo.class);
                if (null != bean) {
                    if (language == 0) {
                        changeVersionLogs = bean.getUpdate_note_cn();
                    } else if (language == 2 && !TextUtils.isEmpty(bean.getUpdate_note_ja())) {
                        changeVersionLogs = bean.getUpdate_note_ja();
                    } else {
                        changeVersionLogs = bean.getUpdate_note_en();
                    }
                }
            } catch (Exception e) {
                AppUtils.formatException("xxZZ e", e);
            }
        }
        // Notes are shown in white after the upgrade tips text; checkLocalFirmware runs afterwards
        // and replaces them with the red no-firmware hint when the file is missing.
        if (!TextUtils.isEmpty(changeVersionLogs)) {
            String log = String.format("%s%s", getString(R.string.updgrade_tips), changeVersionLogs);
            tvUpdateFirmwareInfo.setTextColor(ContextCompat.getColor(UpdateFirmwareActivity.this, R.color.colorWhite));
            tvUpdateFirmwareInfo.setText(log);
        }

        /****固件状态**/
        if (CameraSessionManager.getInstance().isStarted()) {
            // With a live session the camera's version is read by FirmwareVersionLoader; otherwise
            // the version field is cleared and the not-connected text is shown.
            checkDeviceFirmware();
        } else {
            //当前固件未连接
            tvUpdateFirmwareVersionText.setVisibility(View.VISIBLE);
            tvUpdateFirmwareVersion.setText("");
        }
        // Sets the starting firmwareState to 101 or 104 from the stored file.
        checkLocalFirmware();
    }

    @OnClick({R.id.ib_update_firmware_back, R.id.rl_update_firmware_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_update_firmware_back:
                finish();
                break;
            case R.id.rl_update_firmware_update:
                // Taps closer than 1500 ms to the last accepted one are ignored; accepted taps at
                // 1000 ms and then 2200 ms leave the second ignored, and lastClickTime only moves
                // on accepted taps.
                long now = System.currentTimeMillis();
                if (now - lastClickTime < 1500L) {
                    return;
                }

                int tip = 0;
                lastClickTime = now;
                switch (firmwareState) {
                    // No local file (101) or a failed download (203): fetch the firmware info and
                    // start over.
                    case 101:
                    case 203:
                        showDownloadDialog();
                        break;
                    // Info fetch or download in progress, so only a toast.
                    case 102:
                    case 103:
                        tip = R.string.uf_downloading_firmware;
                        break;
                    // A ready file (104), a disconnect (105), codes 106 to 110, and a failed
                    // upload (113) all open the update dialog with the size check.
                    case 104:
                    case 105:
                    case 106:
                    case 107:
                    case 108:
                    case 109:
                    case 110:
                        showUpdateDialog(true);
                        break;
                    case 112:
                        tip = R.string.uf_upload_firmware;
                        break;
                    case 113:
                        showUpdateDialog(true);
                        break;
                    // 115 remains only when the downloaded name yielded no version, so a tap just
                    // shows a toast.
                    case 115:
                        tip = R.string.uf_firmware_upload_finish;
                        break;
                    default:
                        break;
                }
                // A tip of 0 means the case already acted or nothing applies, so no toast appears.
                if (tip != 0) {
                    ToastUtils.showToast(getString(tip));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 读取最新的固件信息
     */
    public final void checkLocalFirmware() {
        /***固件****/
        MMKV.defaultMMKV().decodeLong("com.feiyu.vcam.vcam_fir_version_size");
        // State 104 needs both a stored version and the matching .BRN file in the download
        // directory. If either is missing, the state becomes 101 with the no-firmware hint, so a
        // deleted file sends the next tap back to downloading.
        String lastestVersion = MMKV.defaultMMKV().decodeString("com.feiyu.vcam.vcam_lastest_version ");
        if (TextUtils.isEmpty(lastestVersion) || !AppUtils.fileExists(MediaFileHelper.getDownloadDir() + lastestVersion + ".BRN")) {
            firmwareState = 101;
            showNoFirmwareHint();
        } else {
            tvUpdateFirmwareUpdateValue.setText(lastestVersion);
            firmwareState = 104;
        }
    }

    /**
     * 显示无固件提示
     */
    public final void showNoFirmwareHint() {
        // Red hint text plus a download label on the update row, matching state 101.
        tvUpdateFirmwareInfo.setTextColor(ContextCompat.getColor(UpdateFirmwareActivity.this, R.color.colorThemeRed));
        tvUpdateFirmwareInfo.setText(getString(R.string.uf_no_firmware_download_new));
        tvUpdateFirmwareUpdate.setText(getString(R.string.uf_download_firmware));
    }

    /**
     * 查看固件升级情况
     */
    private void checkDeviceFirmware() {
        // Runs FirmwareVersionLoader on the shared pool so reading the camera's firmware version
        // stays off the main thread.
        ThreadPool.getInstance().executor.execute(new FirmwareVersionLoader(this));
    }

    //弹出固件升级提示框
    public final void showUpdateDialog(boolean force) {
        // With force, a stored file whose length differs from the size saved by onFinish brings up
        // FirmwareErrorPop instead, with FirmwareErrorListener holding that file. For example, a
        // saved size of 1048576 against 1040000 bytes on disk triggers it. A missing file or empty
        // version skips the check.
        boolean show = true;
        if (force) {
            String lastestVersion = MMKV.defaultMMKV().decodeString("com.feiyu.vcam.vcam_lastest_version ");
            long filesize = MMKV.defaultMMKV().decodeLong("com.feiyu.vcam.vcam_fir_version_size");
            if (!TextUtils.isEmpty(lastestVersion)) {
                String path = MediaFileHelper.getDownloadDir() + lastestVersion + ".BRN";
                File file = new File(path);
                long fileSize = file.length();

                if (file.exists() && fileSize != filesize) {
                    FirmwareErrorPop firmwareErrorPop = new FirmwareErrorPop(this);
                    firmwareErrorPop.callback = new FirmwareErrorListener(this, file);
                    if (resumed) {
                        showPopup(ibUpdateFirmwareBack, firmwareErrorPop);
                    }
                    show = false;
                }
            }
        }

        if (show) {
            // Uploading needs a live session; without one, ConnectDevicePop is offered instead.
            if (!CameraSessionManager.getInstance().isStarted()) {
                ConnectDevicePop connectDevicePop = new ConnectDevicePop(this);
                connectDevicePop.callback = new ConnectDeviceListener(this);
                if (resumed) {
                    showPopup(ibUpdateFirmwareBack, connectDevicePop);
                }
            } else {
                UpdateFirmwarePop firmwarePop = new UpdateFirmwarePop(this);
                firmwarePop.callback = new UpdateConfirmListener(this);
                String lastestVersion = MMKV.defaultMMKV().decodeString("com.feiyu.vcam.vcam_lastest_version ");
                // The confirm text is the localized prompt, a space, then the stored latest
                // version.
                String msg = String.format("%s %s", firmwarePop.context.getString(R.string.uf_confirm_update_vcam), lastestVersion);
                firmwarePop.tvPopShowUfContent.setText(msg);
                if (resumed) {
                    showPopup(ibUpdateFirmwareBack, firmwarePop);
                }
            }
        }
    }

    /**
     * Shows the single reused uploading popup while resumed.
     */
    private void showUploadingDialog() {
        if (null == firmwareCallback) {
            firmwareCallback = new UploadingFirmwarePopup(this);
        }

        if (resumed) {
            showPopup(ibUpdateFirmwareBack, firmwareCallback);
        }
    }

    //从服务器获取当前固件升级信息
    private void showDownloadDialog() {
        // The info popup is created once. State 102 makes taps show a toast until another state is
        // set.
        if (null == uploadPop) {
            uploadPop = new FirmwareInfoPopup(this);
        }
        if (resumed) {
            showPopup(ibUpdateFirmwareBack, uploadPop);
        }

        firmwareState = 102;
        StringBuilder builder = new StringBuilder();
        // The base address is stored in StringHolder.defaultValue before the firmware
        // configuration query is appended to it.
        StringHolder.defaultValue = "http://app.vendor.example/CM/api?";
        String url = AppUtils.appendTwo(builder, "http://app.vendor.example/CM/api?", "action=3001&p=VCAM&t=BRNCONF");
        // JsonRequest parses the response into FirmwareInfoBean for FirmwareInfoCallback; 1005 is
        // the what id handed back with the result.
        Request request = new JsonRequest<>(url, RequestMethod.GET, FirmwareInfoBean.class);
        AsyncRequestExecutor executor = AsyncRequestExecutor.INSTANCE;
        FirmwareInfoCallback callback = new FirmwareInfoCallback(this);
        executor.execute(1005, request, callback);
    }

    /**
     * Tears down in reverse of initData, then stops the download and silences the handler so no
     * callback touches destroyed views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (VCamSDK.getInstance().isObserverRegistered(this)) {
            VCamSDK.getInstance().unregisterObserver(this);
        }
        CameraSessionManager.getInstance().removeObserver(Integer.valueOf(hashCode()));
        EventBus.getDefault().unregister(this);

        // Cancels queued requests and stops the queue so downloadCallback gets no further progress
        // or finish calls.
        if (null != downloadTask) {
            downloadTask.cancelAll();
            downloadTask.stop();
        }

        // Clearing pending messages and nulling the handler turns any later sendStatusMessage into
        // a no-op.
        if (null != statusHandler) {
            statusHandler.removeCallbacksAndMessages(null);
            statusHandler = null;
        }
    }

    /**
     * Delivered on the main thread; the disconnect broadcast action is handled exactly like an SDK
     * disconnect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if ("com.feiyu.vcam.actions_vcam_notify_disconnect".equals(event.action)) {
            onDisconnected(null);
        }
    }

    /**
     * Recolors the navigation and status bars each time window focus changes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Window window = getWindow();
        window.setNavigationBarColor(Color.BLACK);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorBlack1e));
    }

    /**
     * When non-null, onDestroy cancels its requests and stops it.
     */
    public DownloadQueue downloadTask;

    /**
     * Centers the popup over the window holding topView; the isShowing check leaves an already
     * open popup as it is.
     */
    private static void showPopup(View topView, PopupWindow popupWindow) {
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(topView, Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void onDisconnected(@NonNull String s) {
        // SDK callbacks may arrive off the main thread, so the view changes are posted with
        // runOnUiThread. State 105 routes the next tap to showUpdateDialog, which then offers the
        // connect popup.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //当前固件未连接
                firmwareState = 105;
                tvUpdateFirmwareVersionText.setVisibility(View.VISIBLE);
                tvUpdateFirmwareVersion.setText("");
            }
        });

    }

    /**
     * Closing the gimbal channel is treated as a disconnect.
     */
    @Override
    public void onGimbalCommChannelClosed() {
        onDisconnected(null);
    }

    /**
     * Confirm of the update popup: UpdateFirmwarePop starts the upload of the stored firmware.
     */
    public static class UpdateConfirmListener implements UpdateFirmwarePop.ConfirmCallback {
        public final UpdateFirmwareActivity activity;

        public UpdateConfirmListener(UpdateFirmwareActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Confirm of the connect-device popup: its binding closes this screen with requestCode.
     */
    public static class ConnectDeviceListener implements ConnectDevicePop.ConnectCallback {
        public final UpdateFirmwareActivity activity;

        public ConnectDeviceListener(UpdateFirmwareActivity activity) {
            this.activity = activity;
        }
    }
}
