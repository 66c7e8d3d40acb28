/*
 * Settings screen that shows two switches backed by stored config values, the cache size and the
 * app version, and opens the language, camera Wi-Fi, firmware, about and logout flows. initData
 * registers the screen with the camera SDK, with the camera session manager under its hashCode,
 * and with EventBus, and onDestroy undoes all three. A camera SDK callback and an EventBus
 * disconnect message both lead to onDisconnected, which resets the firmware version label on the
 * UI thread. The code 1209 is used both to start child screens and as the result code that makes
 * this screen close itself.
 */
package com.telnevia.feiyucam.view.settingmodule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.MessageEvent;
import com.telnevia.feiyucam.view.base.BaseAct;
import com.telnevia.feiyucam.view.loginmodule.LoginAct;
import com.telnevia.lib.vcam.VCamSDK;
import com.telnevia.lib.vcam.event.CameraEventObserver;
import com.kyleduo.switchbutton.SwitchButton;
import com.tencent.mmkv.MMKV;

import app.ActivityCollector;
import app.config.AppConfig;
import app.camera.dispatch.CameraControl;
import app.camera.dispatch.CameraSessionManager;
import app.util.executor.ThreadPool;
import app.base.WebBase;
import app.settings.MobileNetworkSwitchListener;
import app.settings.VersionLoader;
import app.settings.WifiDownloadSwitchListener;
import app.util.AppUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 更多菜单
 */
public class MoreSettingActivity extends BaseAct implements CameraControl, CameraEventObserver {
    @BindView(R.id.switch_open_mobile_network)
    public SwitchButton switchOpenMobileNetwork;

    @BindView(R.id.switch_open_download_firmware)
    public SwitchButton switchOpenDownloadFirmware;

    @BindView(R.id.txt_update_version)
    public TextView txtUpdateVersion;

    @BindView(R.id.cache_size)
    public TextView cacheSize;

    @BindView(R.id.txtUpdateVersionText)
    public TextView txtUpdateVersionText;
    @BindView(R.id.version)
    public TextView version;

    /**
     * Used as the request code for child screens and also as the result code that onActivityResult
     * expects back from them.
     */
    public int requestCode = 1209;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData() {
        //VCamSdk注册事件回调
        if (!VCamSDK.getInstance().isObserverRegistered(this)) {
            VCamSDK.getInstance().registerObserver(this);
        }
        //CameraSessionManager设置相机通知回调
        CameraSessionManager.getInstance().addObserver(hashCode(), this);

        // EventBus throws if the same subscriber is registered twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        switchOpenMobileNetwork.setOnCheckedChangeListener(new MobileNetworkSwitchListener(this));
        switchOpenDownloadFirmware.setOnCheckedChangeListener(new WifiDownloadSwitchListener(this));
        // The switches start from the stored AppConfig values, and their listeners handle later
        // changes.
        switchOpenMobileNetwork.setChecked(AppConfig.getInstance().getMobileNetWork());
        switchOpenDownloadFirmware.setChecked(AppConfig.getInstance().getWifiDownloadFirm());

        // If the size cannot be computed, the error is ignored and the label keeps its previous
        // text.
        try {
            String size = AppUtils.getCacheSize(MoreSettingActivity.this);
            cacheSize.setText(size);
        }catch (Exception ex){

        }
        // If the package lookup fails, getVersion returns an empty string, so the label shows just
        // "v".
        version.setText("v"+getVersion(MoreSettingActivity.this));
        // The version is fetched only while a camera session has started, and the loader runs on
        // the shared thread pool rather than the UI thread.
        if(CameraSessionManager.getInstance().isStarted()){
            VersionLoader versionLoader = new VersionLoader(MoreSettingActivity.this);
            ThreadPool.getInstance().executor.execute(versionLoader);
        }

    }

    @OnClick({R.id.ib_more_setting_back,R.id.rl_setting_app_language,R.id.rl_clear_app_ache,R.id.rl_to_update_wifi,R.id.rl_to_update_fm,R.id.rl_to_about_app,R.id.rl_user_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_more_setting_back:
                finish();
                break;
            case R.id.rl_setting_app_language:    //切换语言
                startActivity(new Intent(this, LanguageActivity.class));
                break;
            // Clears the internal cache and files directories, and the external ones only when
            // storage is mounted, then recomputes the size so the label shows what is left.
            case R.id.rl_clear_app_ache:    //清除缓存
                //清除缓存文件方法
                AppUtils.deleteRecursively(getCacheDir());// 应用数据相关的目录 /data/data/【应用包名】/cache/目录
                AppUtils.deleteRecursively(getFilesDir());// 应用数据目录相关的目录 /data/data/【应用包名】/files/目录
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // externalCacheDir  /storage/emulated/0/Android/data/【应用包名】/cache/目录
                    // externalFilesDir  /storage/emulated/0/Android/data/【应用包名】/files/目录
                    AppUtils.deleteRecursively(getExternalCacheDir());
                    AppUtils.deleteRecursively(getExternalFilesDir(null));
                }
                try {
                    String size = AppUtils.getCacheSize(MoreSettingActivity.this);
                    cacheSize.setText(size);
                }catch (Exception ex){

                }
                break;
            case R.id.rl_to_update_wifi://跳转至相机wifi更改页面
                Intent intent = new Intent(this,WifiSettingActivity.class);
                // Both the Wi-Fi and firmware screens are started for a result so that
                // onActivityResult can close this screen when they return 1209.
                startActivityForResult(intent,requestCode);
                break;
            case R.id.rl_to_update_fm://跳转至固件升级活动
                startActivityForResult(new Intent(this,UpdateFirmwareActivity.class),requestCode);
                break;
            case R.id.rl_to_about_app://跳转至关于页面
                startActivity(new Intent(this,AboutAppActivity.class));
                break;
            case R.id.rl_user_logout://退出登录
                // Logout clears the login flag and the stored username in the default MMKV store
                // before any screen is closed.
                MMKV.defaultMMKV().encode("com.feiyu.vcam.islogin",false);
                MMKV.defaultMMKV().encode("com.feiyu.vcam.username","");
                //关闭所有已打开的页面
                Map<Object, Activity> activities = ActivityCollector.activities;
                if (activities != null) {
                    // Every screen in ActivityCollector is finished, this one included. finish() does
                    // not stop this method, so the login screen below is still started.
                    for (Map.Entry<Object, Activity> entry : activities.entrySet()) {
                        Activity activity = entry.getValue();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                }
                // The logout event is posted after the login screen has been started, so
                // subscribers that are still registered receive it.
                startActivity(new Intent(this, LoginAct.class));
                EventBus.getDefault().post(new MessageEvent("com.feiyu.vcam.loginout"));
                break;
        }
    }

    @Override
    public void onDisconnected(@NonNull String host) {
        // Disconnect callbacks can arrive off the main thread, so the view changes are posted to
        // the UI thread. The version text is cleared and both labels are made visible.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                txtUpdateVersion.setText("");
                txtUpdateVersion.setVisibility(View.VISIBLE);
                txtUpdateVersionText.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only fires when a child started with 1209 also returns 1209. This screen then passes the
        // same code to its own caller and finishes, so a chain of settings screens can close
        // together.
        if(requestCode == this.requestCode && resultCode ==this.requestCode){
            setResult(this.requestCode);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //VCamSdk注销事件回调
        if (VCamSDK.getInstance().isObserverRegistered(this)) {
            // The unregister call is guarded the same way registration was, so it runs only when
            // the SDK still holds this observer.
            VCamSDK.getInstance().unregisterObserver(this);
        }
        //CameraSessionManager移除相机通知回调
        CameraSessionManager.getInstance().removeObserver(hashCode());
        // Unregistered without a check, because initData has registered this screen.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public WebBase createPresenter() {
        // The screen has no presenter, so null is returned.
        return null;
    }

    /**
     * Delivered on the main thread. Only the disconnect action is handled, and any other action is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event){
        if ("com.feiyu.vcam.actions_vcam_notify_disconnect".equals(event.action)){
            onDisconnected(null);
        }
    }

    @Override
    public void onGimbalCommChannelClosed() {
        // A closed gimbal channel is treated the same as a camera disconnect.
        this.onDisconnected(null);
    }

    private String getVersion(Context context){
        String version="";
        try {
            PackageManager pckMan = context.getPackageManager();
            // Looks up the package name of this activity, not of the context argument, with no
            // extra flags.
            PackageInfo packageInfo = pckMan.getPackageInfo(getPackageName(), 0);
            version =packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        return version;
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The navigation bar and status bar colours are set again on every focus change, whether
        // focus was gained or lost.
        Window window = getWindow();
        window.setNavigationBarColor(Color.BLACK);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorBlack1e));
    }
}
