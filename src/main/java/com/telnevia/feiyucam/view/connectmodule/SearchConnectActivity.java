/*
 * Drives the automatic search for a camera Wi‑Fi network. initData asks for storage and location
 * permissions, has the WifiConnectPresenter prepare its connector, and starts a scan whose results
 * go back to the presenter. The presenter answers through the ConnectView callbacks: a timeout
 * shows the "no device found" panel, a finished page closes the activity, and a loaded URL is
 * shown as a toast. Permission results are passed on to the PermissionHelper. On stop and on
 * destroy, pending messages on the presenter's handler are removed, and on destroy the presenter
 * is also unregistered from EventBus.
 */
package com.telnevia.feiyucam.view.connectmodule;

import org.greenrobot.eventbus.EventBus;
import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.view.base.BaseAct;

import app.base.WebBase;
import wifi.connect.ConnectView;
import wifi.connect.WifiConnectPresenter;
import app.crash.ToastUtils;
import net.zennora.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动搜索连接活动
 */
public class SearchConnectActivity extends BaseAct implements ConnectView {


    /**
     * Set in createPresenter; initData, onStop and onDestroy dereference it, so it must exist
     * before any of them runs.
     */
    public WifiConnectPresenter presenter;
    /**
     * 找不到设备提示
     */
    @BindView(R.id.ll_show_no_find_device)
    public LinearLayout llShowNoFindDevice;
    /**
     * Created in initData; both result callbacks forward to it, so they depend on initData having
     * run first.
     */
    public PermissionHelper permissions;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_connect;
    }

    @Override
    public WebBase createPresenter() {
        // The same instance is kept in the field so later callbacks can reach its connector and
        // handler.
        presenter = new WifiConnectPresenter(this,this);
        return presenter;
    }

    @Override
    public void initData() {
        permissions = new PermissionHelper(this);
        //请求权限
        List<String> list = new ArrayList<>();
        //允许读写本地存储权限
        list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        //开启定位权限
        list.add(Manifest.permission.ACCESS_FINE_LOCATION);
        // The request is only issued here; the scan below starts without waiting for the user's
        // answer.
        permissions.request(list);

        WifiConnectPresenter p = presenter;

        // This must run before the next step reads p.connector to start the scan, whose results
        // are handed to p.onScanResults.
        p.ensureConnector();

        //搜索设备
        p.connector.startScan(5000, results -> p.onScanResults(results));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WifiConnectPresenter p = presenter;
        Handler handler = p.handler;
        // Guarded because the presenter's handler may still be null here.
        if (handler != null) {
            // A null token removes every pending callback and message, not only one message type.
            handler.removeCallbacksAndMessages(null);
        }
        // Only the presenter is unregistered; the activity itself is not touched here.
        EventBus.getDefault().unregister(p);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume hides the panel again, so it is visible only after a later onConnectTimeout.
        llShowNoFindDevice.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only messages with this one code are dropped on stop; onDestroy clears the rest.
        presenter.handler.removeMessages(1001);
    }

    @OnClick({R.id.but_connect_help})
    public void onViewClicked(View view) {
        view.getId();
    }

    @Override
    public void onPageFinished() {
        finish();
    }

    @Override
    public void onConnectTimeout() {
        llShowNoFindDevice.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is forwarded; resultCode and data are not used.
        permissions.onActivityResult(requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The parameter shadows the field, so "this." is needed to reach the helper.
        this.permissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // This runs on every focus change and does not call the superclass.
        getWindow().setNavigationBarColor(Color.BLACK);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorBlack));
    }

    @Override
    public void onUrlLoaded(String url) {
        ToastUtils.showToast(url);
    }
}
