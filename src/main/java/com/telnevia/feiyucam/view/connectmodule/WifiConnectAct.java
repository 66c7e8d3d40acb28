/*
 * Lets the user join a camera's Wi‑Fi by typing its code. initData requests storage and location
 * permissions and swaps the image button for the text button. Pressing that button normalises and
 * checks the code, shows the loading dialog through onCancel, and asks WifiConnector to join the
 * matching network. The back button closes the page through the presenter's view. On destroy the
 * presenter is unregistered from EventBus.
 */
package com.telnevia.feiyucam.view.connectmodule;

import org.greenrobot.eventbus.EventBus;
import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.http.LoadingDialog;
import com.telnevia.feiyucam.view.base.BaseAct;

import app.base.WebBase;
import wifi.connect.ConnectDialogView;
import wifi.connect.ConnectLoadingController;
import app.crash.FileNameUtils;
import app.crash.WifiConnector;
import net.zennora.PermissionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 手动输入WiFi码连接活动
 */
public class WifiConnectAct extends BaseAct implements ConnectDialogView {


    /**
     * Built with this activity as its view; onClcik reaches onPageFinished, onCancel and
     * getPasswordInput through presenter.view.
     */
    public ConnectLoadingController presenter;
    @BindView(R.id.txt_more)
    public Button txtMore;
    @BindView(R.id.more)
    public ImageButton more;
    /**
     * 输入的WiFi码
     */
    @BindView(R.id.edt_wifi_code)
    public EditText edtWifiCode;
    public PermissionHelper permissions;

    @Override
    public int getLayoutId() {
        return R.layout.ac_vcamwifi_connect;
    }

    @Override
    public WebBase createPresenter() {
        presenter = new ConnectLoadingController(this, this);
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
        permissions.request(list);
        more.setVisibility(View.GONE);
        txtMore.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCancel() {
        // Shows the shared LoadingDialog under the tag "tag" while the connection is attempted.
        LoadingDialog.getInstance().show(getSupportFragmentManager(), "tag");
    }

    @Override
    public void onUrlLoaded(String url) {}

    @Override
    public void onPageFinished() {
        finish();
    }

    @OnClick({R.id.txt_more, R.id.back})
    public void onClcik(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            presenter.view.onPageFinished();
        } else if (id == R.id.txt_more) {
            // The code is upper-cased and then trimmed, so " ab12 " becomes "AB12"; Locale.ENGLISH
            // keeps the case mapping the same on every device locale.
            String code = presenter.view.getPasswordInput().getText().toString().toUpperCase(Locale.ENGLISH).trim();
            // An invalid code does nothing and shows no message.
            if (FileNameUtils.isWifiCode(code)) {
                presenter.view.onCancel();
                // For the code "AB12", the network name becomes "VCAM_AB12".
                String ssid = "VCAM_" + code;
                // The same fixed password and the value 4 are passed for every code.
                WifiConnector.getInstance().connectWifi(ssid, "12345678", 4);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is forwarded to the helper.
        permissions.onActivityResult(requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The parameter shadows the field, so "this." selects the helper.
        this.permissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the presenter from EventBus when the screen goes away.
        EventBus.getDefault().unregister(presenter);
    }

    @Override
    public EditText getPasswordInput() {
        // The presenter reads the typed code through this method rather than through the field.
        return edtWifiCode;
    }
}
