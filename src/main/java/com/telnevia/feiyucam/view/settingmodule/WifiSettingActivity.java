/*
 * Screen for reading and changing the camera's Wi-Fi password. On init it registers this activity
 * with VCamSDK, CameraSessionManager and EventBus. If a camera session is started, it runs
 * WifiNameLoader on the shared thread pool; otherwise it shows the disconnect popup. Messages
 * posted to the handler write values into the device-name and old-password views, and a valid new
 * password is handed to WifiPasswordWriter on the same pool. An SDK disconnect, a closed gimbal
 * channel and the EventBus disconnect action each reach showDisconnectPopup, and onDestroy undoes
 * the three registrations.
 */
package com.telnevia.feiyucam.view.settingmodule;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.hardware.usb.UsbDevice;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.databinding.ActivitySettingWifiBinding;
import com.telnevia.feiyucam.model.MessageEvent;
import com.telnevia.feiyucam.view.base.BaseBindingActivity;
import com.telnevia.feiyucam.view.cameramodule.dialog.DisConnectPopView;
import com.telnevia.lib.vcam.VCamSDK;
import com.telnevia.lib.vcam.entity.CustomCameraEvent;
import com.telnevia.lib.vcam.event.CameraEventObserver;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;

import app.util.executor.ThreadPool;
import app.crash.ToastUtils;
import app.settings.WifiNameLoader;
import app.settings.WifiPasswordWriter;
import app.camera.dispatch.CameraControl;
import app.camera.dispatch.CameraSessionManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WifiSettingActivity extends BaseBindingActivity<ActivitySettingWifiBinding> implements CameraControl, CameraEventObserver {
    public final String tag = WifiSettingActivity.class.getName();
    /**
     * Created lazily on the first showDisconnectPopup call and reused afterwards; onPause
     * dismisses it if it is showing.
     */
    public DisConnectPopView disConnectPopView;
    //如果跟相机断开连接，需要设置的result
    public int disconnectResultCode = 1209;
    /**
     * Set from the new-password field on every update click before validation, so it can hold text
     * that failed the format check.
     */
    public String password = null;
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Code 1201 fills the device name, 1202 fills the old password and 1301 carries a
            // connection flag; any other code is ignored.
            switch (msg.what) {
                case 1201:
                    ((ActivitySettingWifiBinding) binding).deviceNameValue.setText(String.valueOf(msg.obj));
                    break;
                case 1202:
                    ((ActivitySettingWifiBinding) binding).oldPasswordValue.setText(String.valueOf(msg.obj));
                    break;
                case 1301:
                    // A 1301 message whose obj is not a Boolean is dropped.
                    if (msg.obj instanceof Boolean) {
                        boolean connected = (boolean) msg.obj;
                        handleStateChange(connected);
                    }
                    break;
            }
        }
    };

    /**
     * Keeps only ASCII digits and letters, at most the first 8 of them, and returns "" for null or
     * empty input; for example "ab-c 12345678" drops '-' and ' ' and stops at eight kept
     * characters, giving "abc12345".
     */
    public String filterPassword(String password) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(password)) {
            for (char c : password.toCharArray()) {
                if (c >= '0' && c <= '9'
                        || c >= 'a' && c <= 'z'
                        || c >= 'A' && c <= 'Z') {
                    // Once eight characters are kept, the loop still runs to the end but appends
                    // nothing more.
                    if (sb.toString().length() < 8) {
                        sb.append(String.valueOf(c));
                    }
                }
            }
        }
        return sb.toString();
    }


    public void handleStateChange(boolean connected) {
    }

    @Override
    public void initViews() {
        // Checks before registering so that a repeated initViews does not register the observer
        // twice.
        if (!VCamSDK.getInstance().isObserverRegistered(this)) {
            VCamSDK.getInstance().registerObserver(this);
        }
        // Keyed by hashCode; onDestroy removes the observer with the same key.
        CameraSessionManager.getInstance().addObserver(this.hashCode(), this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ((ActivitySettingWifiBinding) binding).newPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Replacing the text calls this watcher again, but the filtered text then equals
                // its own filter result, so there is no second replacement.
                String newSsid = s.toString();
                String filterSsid = filterPassword(newSsid);

                // If nothing valid remains, the text is left as typed; for example "--" filters to
                // "" and stays in the field, and the length and character check on update then
                // rejects it.
                if (TextUtils.isEmpty(newSsid) || TextUtils.isEmpty(filterSsid)) {
                    return;
                }
                if (!newSsid.equals(filterSsid)) {
                    ((ActivitySettingWifiBinding) binding).newPasswordEdit.setText(filterSsid);
                    ((ActivitySettingWifiBinding) binding).newPasswordEdit.setSelection(filterSsid.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ((ActivitySettingWifiBinding) binding).backButton.setOnClickListener(this);
        ((ActivitySettingWifiBinding) binding).wifiUpdateLayout.setOnClickListener(this);
        // The name is loaded only when a session is already running; with no camera the user gets
        // the disconnect popup instead.
        if (CameraSessionManager.getInstance().isStarted()) {
            WifiNameLoader wifiNameLoader = new WifiNameLoader(WifiSettingActivity.this);
            ThreadPool.getInstance().executor.execute(wifiNameLoader);
        } else showDisconnectPopup();
    }

    @Override
    public void onPause() {
        super.onPause();
        // showDisconnectPopup shows nothing unless the activity is resumed, so a popup left open
        // here would not be restored.
        if (disConnectPopView != null && disConnectPopView.isShowing())
            disConnectPopView.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_update_wifi_back:
                // Finishes without setting a result, unlike the disconnect path, which sets
                // disconnectResultCode.
                finish();
                break;
            case R.id.rl_wifi_update:
                password = ((ActivitySettingWifiBinding) binding).newPasswordEdit.getText().toString();
                if (CameraSessionManager.getInstance().isStarted()) {
                    boolean isLegalPassword = true;
                    String inputText = password;
                    // A password is accepted only if it has exactly 8 characters and each one is
                    // an ASCII digit or letter; "abc1234" fails on length and "abc1234!" fails on
                    // '!'.
                    if (TextUtils.isEmpty(inputText) || inputText.length() != 8) {
                        isLegalPassword = false;
                    } else {
                        for (char c : inputText.toCharArray()) {
                            // A character is rejected only when it falls outside all three ranges,
                            // and the first such character ends the scan.
                            if (c < '0' || c > '9') {
                                if (c < 'a' || c > 'z') {
                                    if (c < 'A' || c > 'Z') {
                                        isLegalPassword = false;
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    if (!isLegalPassword) {
                        ToastUtils.showToast(getString(R.string.psw_format_error));
                    } else {
                        // The writer gets this activity, so it runs off the main thread with a
                        // reference to the screen.
                        WifiPasswordWriter passwordWriter = new WifiPasswordWriter(WifiSettingActivity.this);
                        ThreadPool.getInstance().executor.execute(passwordWriter);
                    }
                } else {
                    showDisconnectPopup();
                }
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (VCamSDK.getInstance().isObserverRegistered(this)) {
            VCamSDK.getInstance().unregisterObserver(this);
        }
        CameraSessionManager.getInstance().removeObserver(this.hashCode());
        // EventBus反注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * Callable from any thread, for example from SDK callbacks, because the popup work is posted
     * to the UI thread; the resumed check runs on the calling thread before posting.
     */
    public final void showDisconnectPopup() {
        if (resumed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (disConnectPopView == null) {
                        disConnectPopView = new DisConnectPopView(WifiSettingActivity.this);
                        // Confirming the popup finishes with result 1209 so that the caller can
                        // tell a disconnect from a normal back press.
                        disConnectPopView.disconnectListener = new DisConnectPopView.DisconnectListener() {
                            @Override
                            public void disconnect() {
                                setResult(disconnectResultCode);
                                finish();
                            }
                        };
                    }
                    disConnectPopView.show(((ActivitySettingWifiBinding) binding).backButton);
                }
            });
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Sets the navigation bar to black and the status bar to colorBlack1e again on every focus
        // change, whether focus is gained or lost.
        Window window = getWindow();
        window.setNavigationBarColor(Color.BLACK);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorBlack1e));
    }

    /**
     * This override and the other pass-through callbacks below keep the interface's default
     * behaviour; only the gimbal-close and disconnect callbacks do their own work.
     */
    @Override
    public void onSdkReleased() {
        CameraEventObserver.super.onSdkReleased();
    }

    @Override
    public void onGimbalCommChannelOpened() {
        CameraEventObserver.super.onGimbalCommChannelOpened();
    }

    @Override
    public void onGimbalCommChannelOpenFailed() {
        CameraEventObserver.super.onGimbalCommChannelOpenFailed();
    }

    @Override
    public void onGimbalCommChannelClosed() {
        // Treats a closed gimbal channel as a disconnect; the null action is never read, because
        // onDisconnected ignores its argument.
        onDisconnected(null);
    }

    @Override
    public void onUsbAttached(@NonNull UsbDevice device) {
        CameraEventObserver.super.onUsbAttached(device);
    }

    @Override
    public void onUsbDetached(@NonNull UsbDevice device) {
        CameraEventObserver.super.onUsbDetached(device);
    }

    @Override
    public void onSdCardAttached(@NonNull String action) {
        CameraEventObserver.super.onSdCardAttached(action);
    }

    @Override
    public void onSdCardDetached(@NonNull String action) {
        CameraEventObserver.super.onSdCardDetached(action);
    }

    @Override
    public void onSdCardFull(@NonNull String action) {
        CameraEventObserver.super.onSdCardFull(action);
    }

    @Override
    public void onMovieRecordComplete(@NonNull String action) {
        CameraEventObserver.super.onMovieRecordComplete(action);
    }

    @Override
    public void onFileDownload(@NonNull String action, @NonNull FileInfo info) {
        CameraEventObserver.super.onFileDownload(action, info);
    }

    @Override
    public void onVideoOn(@NonNull String action) {
        CameraEventObserver.super.onVideoOn(action);
    }

    @Override
    public void onVideoOff(@NonNull String action) {
        CameraEventObserver.super.onVideoOff(action);
    }

    @Override
    public void onPanoramaComplete(@NonNull String action, @NonNull String[] fileNames) {
        CameraEventObserver.super.onPanoramaComplete(action, fileNames);
    }

    @Override
    public void onVideoStreamNoEISInformation(@NonNull String action) {
        CameraEventObserver.super.onVideoStreamNoEISInformation(action);
    }

    @Override
    public void onDisconnected(@NonNull String action) {
        // Every disconnect signal ends here, so any change to disconnect handling only needs to be
        // made in showDisconnectPopup.
        showDisconnectPopup();
    }

    @Override
    public void onFirmwareUpdatePowerOff(@NonNull String action) {
        CameraEventObserver.super.onFirmwareUpdatePowerOff(action);
    }

    @Override
    public void onFirmwareUpdateComplete(@NonNull String action) {
        CameraEventObserver.super.onFirmwareUpdateComplete(action);
    }

    @Override
    public void onUsbFrameTransferFailed(@NonNull String action) {
        CameraEventObserver.super.onUsbFrameTransferFailed(action);
    }

    @Override
    public void onLiveNetworkDisconnected(@NonNull String action) {
        CameraEventObserver.super.onLiveNetworkDisconnected(action);
    }

    @Override
    public void onVideoCacheLoadingProgress(@NonNull String action, int progress) {
        CameraEventObserver.super.onVideoCacheLoadingProgress(action, progress);
    }

    @Override
    public void onVideoCacheLoadingStateChanged(@NonNull String action, boolean isCompleted) {
        CameraEventObserver.super.onVideoCacheLoadingStateChanged(action, isCompleted);
    }

    @Override
    public void onVideoCachingProgress(@NonNull String action, double progress) {
        CameraEventObserver.super.onVideoCachingProgress(action, progress);
    }

    @Override
    public void onVideoPlayingProgress(@NonNull String action, double position) {
        CameraEventObserver.super.onVideoPlayingProgress(action, position);
    }

    @Override
    public void onVideoPlayingEnd(@NonNull String action) {
        CameraEventObserver.super.onVideoPlayingEnd(action);
    }

    @Override
    public void onCaptureStart(@NonNull String action) {
        CameraEventObserver.super.onCaptureStart(action);
    }

    @Override
    public void onCaptureComplete(@NonNull String action) {
        CameraEventObserver.super.onCaptureComplete(action);
    }

    @Override
    public void onCustomEvent(@NonNull String action, @NonNull CustomCameraEvent event) {
        CameraEventObserver.super.onCustomEvent(action, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent events) {
        // Runs on the main thread because of ThreadMode.MAIN; putting the constant first means a
        // null action compares false instead of throwing.
        if ("com.feiyu.vcam.actions_vcam_notify_disconnect".equals(events.action)) {
            onDisconnected(null);
        }
    }
}
