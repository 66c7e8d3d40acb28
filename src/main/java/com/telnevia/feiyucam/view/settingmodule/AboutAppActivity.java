/*
 * Settings screen that shows the installed app version and two rows. The contact row opens
 * ContactUsActivity. The check-update row asks for a newer release and either offers it in
 * AppUpdatePop or shows a toast. initData reads the version and then wires the clicks, and
 * onWindowFocusChanged repaints the system bars.
 */
package com.telnevia.feiyucam.view.settingmodule;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.BuglyUpdateInfo;
import com.telnevia.feiyucam.utils.BetaHelper;
import com.telnevia.feiyucam.view.base.BaseAct;
import com.telnevia.feiyucam.view.upgrademodule.AppUpdatePop;

import app.base.WebBase;
import app.crash.FormatUtils;
import app.model.firmware.FirmwareInfo;
import app.crash.ToastUtils;
import app.settings.UpdatePopListener;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 关于：应用版本、检查应用更新、联系我们
 */
public class AboutAppActivity extends BaseAct implements View.OnClickListener {
    public TextView tvVersion;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_app;
    }

    @Override
    public WebBase createPresenter() {
        // The screen issues no requests of its own, so it returns no presenter.
        return null;
    }

    @Override
    public void initData() {
        tvVersion = findViewById(R.id.tv_about_version);
        try {
            // Shown as v followed by the package's versionName, for example v1.2.3. If the package
            // lookup fails, only the v remains.
            tvVersion.setText("v" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            tvVersion.setText("v");
        }
        findViewById(R.id.ib_about_back).setOnClickListener(this);
        findViewById(R.id.rl_about_check_update).setOnClickListener(this);
        findViewById(R.id.rl_about_contact_us).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ib_about_back) {
            finish();
        } else if (id == R.id.rl_about_contact_us) {
            startActivity(new Intent(this, ContactUsActivity.class));
        } else if (id == R.id.rl_about_check_update) {
            checkAppUpdate();
        }
    }

    /**
     * Asks the update service for a newer app version and offers it in AppUpdatePop, the way the
     * main screen does; without one the user is told the app is up to date.
     */
    public final void checkAppUpdate() {
        BuglyUpdateInfo buglyInfo = BetaHelper.instance.fetchUpgradeInfo();
        // A null result means no newer version is on offer, so the toast reports that the app is
        // current.
        if (buglyInfo == null) {
            ToastUtils.showToast(getString(R.string.about_app_is_latest));
            return;
        }
        FirmwareInfo info = new FirmwareInfo();
        info.url = buglyInfo.getVersionName();
        info.version = FormatUtils.formatFileSize(buglyInfo.getFileSize());
        // The publish time is read as epoch milliseconds and formatted as year-month-day
        // hour:minute:second in the device's default time zone.
        info.remark = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(buglyInfo.getPublishTime()));
        info.description = buglyInfo.getNewFeature();
        AppUpdatePop pop = new AppUpdatePop(this);
        pop.updateListener = new UpdatePopListener(this);
        pop.bindUpdateInfo(info);
        // If the screen is not resumed, the pop is built but never shown. tvVersion only serves as
        // the anchor for the centred position.
        if (resumed && !pop.isShowing()) {
            pop.showAtLocation(tvVersion, Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The bars are set on every focus change, whether focus is gained or lost: black
        // navigation bar and the dark status colour.
        Window window = getWindow();
        window.setNavigationBarColor(Color.BLACK);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorBlack1e));
    }
}
