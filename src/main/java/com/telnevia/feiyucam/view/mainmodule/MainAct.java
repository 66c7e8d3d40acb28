/*
 * Main screen: a bottom tab bar whose four tabs swap between PhotoFragment, MainFragment and
 * MeFragment in one container. initData shows the photo tab, requests permissions, registers the
 * shared WifiBroadcast receiver and the HomePresenter on EventBus, starts the presenter's handler
 * and sends a firmware-info request. Clicks are filtered in onClick and passed to
 * HomePresenter.handleClick. The presenter calls back through the HomeView methods here to
 * highlight tabs, switch fragments and show the update, 4G and firmware popups. onDestroy undoes
 * the registrations made in initData.
 */
package com.telnevia.feiyucam.view.mainmodule;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.FirmwareInfoBean;
import com.telnevia.feiyucam.view.base.BaseAct;
import com.telnevia.feiyucam.view.connectmodule.WifiBroadcast;
import com.telnevia.feiyucam.view.loginmodule.LoginAct;
import com.telnevia.feiyucam.view.settingmodule.UpdateFirmwareActivity;
import com.telnevia.feiyucam.view.upgrademodule.AppUpdatePop;
import com.telnevia.lib.vcam.VCamSDK;
import com.telnevia.lib.vcam.pancam.VCamera;
import com.tencent.mmkv.MMKV;

import app.camera.dispatch.CameraSessionManager;
import app.net.request.JsonRequest;
import app.base.WebBase;
import app.model.firmware.FirmwareInfo;
import app.model.firmware.FirmwareInfoCallback;
import app.model.firmware.FirmwareManager;
import app.camera.home.HomePresenter;
import app.camera.home.HomeView;
import app.me.parser.connect.CameraConnector;
import app.crash.StringHolder;
import app.crash.ToastUtils;
import net.zennora.PermissionHelper;
import app.util.AppUtils;

import com.yanzhenjie.nohttp.rest.Request;

import java.util.ArrayList;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.AsyncRequestExecutor;

public class MainAct extends BaseAct implements HomeView, View.OnClickListener {
    @BindView(R.id.home_button)
    public ImageView ivHome;
    @BindView(R.id.media)
    public ImageView ivMedia;
    @BindView(R.id.title_left)
    public ImageButton ivCamera;
    @BindView(R.id.instrument)
    public ImageView ivInstrument;
    @BindView(R.id.me)
    public ImageView ivMe;
    @BindView(R.id.home_button_text)
    public TextView homeButtonText;
    @BindView(R.id.media_text)
    public TextView mediaText;
    @BindView(R.id.instrument_text)
    public TextView instrumentText;
    @BindView(R.id.me_text)
    public TextView meText;
    @BindView(R.id.update_info)
    public TextView updateInfo;
    public PhotoFragment photoFragment;
    public MainFragment mainFragment;
    public MeFragment meFragment;
    public Fragment currentFragment;
    public PermissionHelper permissionHelper;
    public HomePresenter presenter;
    /**
     * Used both as the expected request code and as the expected result code in onActivityResult;
     * a match on both sends the user back to the home tab.
     */
    public int requestCode = 1209;
    public String connectTag = "tag_connect";
    public String meTag = "tag_me";
    public String mainTag = "tag_main";
    /**
     * Starts as connectTag, the tag photoFragment gets in initData. switchFragment keeps it in
     * step with the visible fragment, so onActivityResult can look that fragment up by tag.
     */
    public String currentTag = connectTag;
    public SuggestClose4gPopView suggestClosePopView;

    @Override
    public WebBase createPresenter() {
        return presenter = new HomePresenter(this, this);
    }

    @Override
    public int getLayoutId() {
        return (R.layout.ac_main);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded so the helper can finish the request started in initData.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        photoFragment = new PhotoFragment();
        mainFragment = new MainFragment();
        meFragment = new MeFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace clears whatever the container holds before adding photoFragment. Later tab
        // changes go through switchFragment, which uses hide and show instead.
        fragmentTransaction.replace(R.id.container,photoFragment, currentTag);
        fragmentTransaction.commitAllowingStateLoss();
        currentFragment = photoFragment;
        // Highlights the home tab to match the fragment that was just shown.
        setPhotoMode(R.id.home_button_text);

        permissionHelper = new PermissionHelper(this);
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        permissions.add("android.permission.ACCESS_COARSE_LOCATION");
        permissions.add("android.permission.ACCESS_FINE_LOCATION");
        permissionHelper.request(permissions);

        // listen for wifi state changes
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        Context context = presenter.context;
        // One WifiBroadcast instance is shared through a static field, so onDestroy can unregister
        // the same object that is registered here.
        if (WifiBroadcast.instance == null) {
            WifiBroadcast.instance = new WifiBroadcast();
        }
        context.registerReceiver(WifiBroadcast.instance, filter);
        // The handler is created before the delayed message is sent, because the message is queued
        // on that handler and fires what=1 after 2000 ms.
        presenter.handler = presenter.new MainHandler(presenter);
        presenter.handler.sendEmptyMessageDelayed(1, 2000L);
        // greenrobot EventBus throws if the same subscriber is registered twice, so registration
        // is skipped when the presenter is already subscribed.
        if (!EventBus.getDefault().isRegistered(presenter)) {
            EventBus.getDefault().register(presenter);
        }

        // request the firmware update info
        FirmwareManager firmwareManager = new FirmwareManager();
        // The presenter keeps this manager so that a click on update_info can later reach its
        // client, and the presenter's uploadCallback is attached before the request is sent.
        presenter.updateInfo = firmwareManager;
        firmwareManager.callback = presenter.uploadCallback;
        StringBuilder builder = new StringBuilder();
        StringHolder.defaultValue = "http://api.camera-host.example/CM/api?";
        builder.append("http://api.camera-host.example/CM/api?");
        builder.append("action=3001&p=VCAM&t=BRNCONF");
        // The action, product and type query parameters are appended straight onto the base
        // address, which already ends with "?".
        String url = builder.toString();
        Request request = new JsonRequest<>(url, RequestMethod.GET, FirmwareInfoBean.class);
        AsyncRequestExecutor executor = AsyncRequestExecutor.INSTANCE;
        FirmwareInfoCallback callback = new FirmwareInfoCallback(firmwareManager);
        executor.execute(1005, request, callback);

        AppUtils.getLanguageCode(this);
        AppUtils.getLanguageTag(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        getWindow().setNavigationBarColor(Color.BLACK);
    }

    @Override
    public void showUpdateDialog(AppUpdatePop.AppUpdateListener listener, FirmwareInfo updateInfo) {
        // The popup is shown only while the activity's resumed flag is set, so no popup is opened
        // over an activity that is in the background.
        if (resumed) {
            AppUpdatePop appUpdatePop = new AppUpdatePop(this);
            appUpdatePop.updateListener = listener;
            appUpdatePop.bindUpdateInfo(updateInfo);
            if (!appUpdatePop.isShowing()) {
                appUpdatePop.showAtLocation(ivCamera, Gravity.CENTER, 0, 0);
            }
        }
    }

    @Override
    public void showError(String versionInfo) {
        // Despite the name, this builds and shows the firmware update popup. versionInfo is
        // expected in the form "current_update".
        FirmwareUpdatePopView popView = new FirmwareUpdatePopView(this);
        // versionInfo holds "current_update"
        if (!TextUtils.isEmpty(versionInfo)) {
            // Example: "1.0_2.0" gives current "1.0" and update "2.0", and later parts such as
            // "_3" are ignored. "1.0" splits into one part, so neither version text is set and the
            // popup opens with its default texts.
            String[] versions = versionInfo.split("_");
            if (versions.length >= 2) {
                String currentVersion = versions[0];
                String updateVersion = versions[1];
                if (!TextUtils.isEmpty(currentVersion)) {
                    String text = String.format("%s: %s", popView.context.getString(R.string.current_version), currentVersion);
                    popView.tvFirmwareCurrentVersion.setText(text);
                }
                if (!TextUtils.isEmpty(updateVersion)) {
                    // latestVersion is stored only when the update part is non-empty.
                    popView.latestVersion = updateVersion;
                    String text = String.format("%s: %s", popView.context.getString(R.string.update_version), updateVersion);
                    popView.tvFirmwareUpdateVersion.setText(text);
                }
            }
        }
        // Confirming the popup opens UpdateFirmwareActivity; MainAct itself stays open.
        popView.callback = new FirmwareUpdatePopView.FirmwareUpdateCallback() {
            @Override
            public void onUpdate() {
                startUpdateFirmwareActivity(MainAct.this);
            }
        };
        if (!popView.isShowing()) {
            popView.showAtLocation(instrumentText, Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setProgressVisible(int visible) {
        updateInfo.setVisibility(visible);
    }

    @Override
    public void setTabSelected(int clickId) {
        // Posted to the UI thread because the popup must be created and shown there while the
        // caller may be on another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The 4G suggestion popup is created once and reused, and it appears only while
                // the activity is resumed and not already showing it.
                if (isForeground(MainAct.this)) {
                    if (suggestClosePopView == null) {
                        suggestClosePopView = new SuggestClose4gPopView(MainAct.this);
                    }
                    if (!suggestClosePopView.isShowing()) {
                        suggestClosePopView.showAtLocation(ivCamera, Gravity.CENTER, 0, 0);
                    }
                }
            }
        });
    }


    @Override
    public void onUrlLoaded(String url) {
        ToastUtils.showToast(url);
    }

    @Override
    @OnClick
    public void onClick(View v) {
        // Home and instrument clicks fall through to presenter.handleClick. A "me" click reaches
        // it only for a logged-in user. media, update_info and any other id return early and never
        // reach the presenter.
        switch (v.getId()) {
            case R.id.home_button:
            case R.id.home_button_text:
            case R.id.instrument:
            case R.id.instrument_text:
                break;
            case R.id.me:
            case R.id.me_text:
                // the "me" tab needs a logged-in user
                if (MMKV.defaultMMKV().decodeBool("com.feiyu.vcam.islogin")) {
                    break;
                }
                Intent intent = new Intent(presenter.context, LoginAct.class);
                presenter.view.startActivitySafely(intent);
                return;
            case R.id.update_info:
                FirmwareManager firmwareManager = presenter.updateInfo;
                // Pressing the progress label cancels requests signed 2201 on the firmware
                // manager's client. Both the manager and its client may still be null if no
                // request has set them up.
                if (firmwareManager != null && firmwareManager.client != null) {
                    firmwareManager.client.cancelBySign(2201);
                }
                return;
            default:
                return;
        }
        presenter.handleClick(v);
    }

    public long lastBackPressTime = 0;

    /**
     * A second press within 2000 ms of the last toast closes the activity. Example: a press at
     * 10000 ms with the last press at 0 shows the toast and stores 10000; a press at 11500 gives a
     * span of 1500 and finishes. Because lastBackPressTime starts at 0, the first press always
     * only shows the toast.
     */
    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        long timeSpan = currentTime - lastBackPressTime;
        if (timeSpan > 2000) {
            ToastUtils.showToast(getString(R.string.press_ag));
            lastBackPressTime = currentTime;
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Pending messages on the connector's handler are dropped so none of them runs after the
        // activity is gone.
        CameraConnector backgroundTask = presenter.downloadManager;
        if (backgroundTask != null) {
            Handler handler = backgroundTask.handler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }
        EventBus.getDefault().unregister(presenter);
        // Only the first connected camera is destroyed, and the camera session manager is stopped
        // only when such a camera exists.
        VCamera firstConnectedCamera = VCamSDK.getInstance().getCameraManager().getFirstConnectedCamera();
        if (firstConnectedCamera != null) {
            firstConnectedCamera.destroy();
            CameraSessionManager.getInstance().stop();
        }
        Context context = presenter.context;
        if (WifiBroadcast.instance == null) {
            WifiBroadcast.instance = new WifiBroadcast();
        }
        context.unregisterReceiver(WifiBroadcast.instance);
        // super.onDestroy runs last, after the presenter, camera and receiver cleanup.
        super.onDestroy();
    }

    @Override
    public void setPhotoMode(int id) {
        // First resets all four tabs to the dimmed colour and clears their selection, then
        // highlights the chosen one. An id outside the four tabs returns after the reset, so every
        // tab is left dimmed and the background is not changed.
        int tabBarBg = ContextCompat.getColor(this,R.color.colorWhite30);
        int tabButtonBg;
        homeButtonText.setTextColor(tabBarBg);
        mediaText.setTextColor(tabBarBg);
        meText.setTextColor(tabBarBg);
        instrumentText.setTextColor(tabBarBg);
        ivHome.setSelected(false);
        ivMe.setSelected(false);
        ivMedia.setSelected(false);
        ivInstrument.setSelected(false);
        switch (id) {
            case R.id.home_button:
            case R.id.home_button_text:
                homeButtonText.setTextColor(ContextCompat.getColor(this,R.color.colorThemeBlue91FF));
                ivHome.setSelected(true);
                // The home tab gives the whole bar the color4045 background; the other tabs use
                // black.
                tabButtonBg = ContextCompat.getColor(this,R.color.color4045);
                break;
            case R.id.media:
            case R.id.media_text:
                mediaText.setTextColor(ContextCompat.getColor(this,R.color.colorThemeBlue91FF));
                ivMedia.setSelected(true);
                tabButtonBg = ContextCompat.getColor(this,R.color.colorBlack);
                break;
            case R.id.me:
            case R.id.me_text:
                meText.setTextColor(ContextCompat.getColor(this,R.color.colorThemeBlue91FF));
                ivMe.setSelected(true);
                tabButtonBg = ContextCompat.getColor(this,R.color.colorBlack);
                break;
            case R.id.instrument:
            case R.id.instrument_text:
                instrumentText.setTextColor(ContextCompat.getColor(this,R.color.colorThemeBlue91FF));
                ivInstrument.setSelected(true);
                tabButtonBg = ContextCompat.getColor(this,R.color.colorBlack);
                break;
            default:
                return;
        }
        setTabBackgroundColor(tabButtonBg);
    }


    @Override
    public void setLeftIcon(int id) {
        // Maps tab ids to fragments: home goes to photoFragment, me to meFragment and instrument
        // to mainFragment. Media ids match no case, so they leave the shown fragment unchanged.
        switch (id) {
            case R.id.home_button:
            case R.id.home_button_text:
                switchFragment(photoFragment, connectTag);
                break;
            case R.id.me:
            case R.id.me_text:
                switchFragment(meFragment,meTag);
                break;
            case R.id.instrument:
            case R.id.instrument_text:
                switchFragment(mainFragment,mainTag);
                break;
            default:
                break;

        }
    }

    @Override
    public void showUploadStatus(String message) {
        updateInfo.setText(message);
    }

    /**
     * Applies one background colour to both the icon and the label of all four tabs.
     */
    public final void setTabBackgroundColor(@ColorInt int color){
        homeButtonText.setBackgroundColor(color);
        ivHome.setBackgroundColor(color);

        mediaText.setBackgroundColor(color);
        ivMedia.setBackgroundColor(color);

        meText.setBackgroundColor(color);
        ivMe.setBackgroundColor(color);

        instrumentText.setBackgroundColor(color);
        ivInstrument.setBackgroundColor(color);
    }

    /**
     * Returns at once when the target is already shown. Otherwise it hides the current fragment
     * and shows the target, so fragments keep their state across tab changes instead of being
     * rebuilt.
     */
    public final void switchFragment(Fragment targetFragment, String tag) {
        if (targetFragment == currentFragment) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A fragment can only be added once, so a target shown before is only shown again, never
        // re-added.
        if (!targetFragment.isAdded()) {
            fragmentTransaction.add(R.id.container,targetFragment,tag);
        }
        currentTag = tag;

        // currentFragment is still the old fragment at this point, so the hide must come before
        // currentFragment is reassigned.
        fragmentTransaction.hide(currentFragment);
        currentFragment = targetFragment;
        fragmentTransaction.show(targetFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void startUpdateFirmwareActivity(MainAct mainAct) {
        Intent intent = new Intent(mainAct, UpdateFirmwareActivity.class);
        mainAct.startActivity(intent);
    }

    public static boolean isForeground(MainAct mainAct) {
        // Reads the resumed flag kept by the base activity.
        return mainAct.resumed;
    }

    @Override
    public View findView(int id) {
        return findViewById(id);
    }

    @Override
    public FragmentManager getChildManager() {
        return getSupportFragmentManager();
    }

    @Override
    public void onPageFinished() {
        finish();
    }

    @Override
    public void finishActivity() {
        // Runs on the UI thread and shows the firmware popup. Confirming it opens
        // UpdateFirmwareActivity and then finishes this activity.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UpdateFirmwarePop200 updateFirmwarePop200 = new UpdateFirmwarePop200(MainAct.this);
                updateFirmwarePop200.updateConfirmListener = new UpdateFirmwarePop200.OnUpdateConfirmListener() {
                    @Override
                    public void onUpdateConfirmListener() {
                        startUpdateFirmwareActivity(MainAct.this);
                        finish();
                    }
                };
                if (!updateFirmwarePop200.isShowing()) {
                    updateFirmwarePop200.showAtLocation(ivCamera, Gravity.CENTER, 0, 0);
                }
            }
        });
    }

    @Override
    public void startActivitySafely(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must equal 1209, which selects the home tab and shows its fragment; in that
        // case the result is not passed on.
        if (requestCode == this.requestCode && resultCode == this.requestCode) {
            presenter.view.setPhotoMode(R.id.home_button_text);
            presenter.view.setLeftIcon(R.id.home_button_text);
            return;
        }

        // Every other result goes to the permission helper first, in case it belongs to one of its
        // requests.
        permissionHelper.onActivityResult(requestCode);

        // Cancelled results and results without data are not forwarded. Otherwise the result goes
        // to the visible fragment, found by currentTag.
        if (resultCode != RESULT_CANCELED && data != null) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(currentTag);
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
