/*
 * Ties the more-settings layout to a MoreSettingActivity. The constructor fills the activity's
 * switch and text fields and routes seven rows through one listener to onViewClicked. unbind
 * clears those fields and detaches the listener, and it may run only once. The constructor needs
 * the root of the set layout as source and must run on the UI thread.
 */
package com.telnevia.feiyucam.view.settingmodule;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.telnevia.feiyucam.R;

/**
 * Each clickable row is kept in a field of this binding only so that unbind can remove its
 * listener; the rows are not written into the activity.
 */
public class MoreSettingActivity_ViewBinding implements Unbinder {
  public MoreSettingActivity target;

  public View viewBack;

  public View viewLanguage;

  public View viewClearCache;

  public View viewUpdateWifi;

  public View viewUpdateFirmware;

  public View viewAbout;

  public View viewLogout;

  @UiThread
  public MoreSettingActivity_ViewBinding(final MoreSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another class, so a
    // layout change fails at binding time.
    target.switchOpenMobileNetwork = Utils.findRequiredViewAsType(source, R.id.switch_open_mobile_network, "field 'switchOpenMobileNetwork'", SwitchButton.class);
    target.switchOpenDownloadFirmware = Utils.findRequiredViewAsType(source, R.id.switch_open_download_firmware, "field 'switchOpenDownloadFirmware'", SwitchButton.class);
    target.txtUpdateVersion = Utils.findRequiredViewAsType(source, R.id.txt_update_version, "field 'txtUpdateVersion'", TextView.class);
    target.cacheSize = Utils.findRequiredViewAsType(source, R.id.cache_size, "field 'cacheSize'", TextView.class);
    target.txtUpdateVersionText = Utils.findRequiredViewAsType(source, R.id.txtUpdateVersionText, "field 'txtUpdateVersionText'", TextView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    // All seven rows route to onViewClicked, which branches on the clicked view's id.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    };
    // The method name in the string is used only in the error message thrown when the view is
    // missing.
    viewBack = Utils.findRequiredView(source, R.id.ib_more_setting_back, "method 'onViewClicked'");
    viewBack.setOnClickListener(click);
    viewLanguage = Utils.findRequiredView(source, R.id.rl_setting_app_language, "method 'onViewClicked'");
    viewLanguage.setOnClickListener(click);
    viewClearCache = Utils.findRequiredView(source, R.id.rl_clear_app_ache, "method 'onViewClicked'");
    viewClearCache.setOnClickListener(click);
    viewUpdateWifi = Utils.findRequiredView(source, R.id.rl_to_update_wifi, "method 'onViewClicked'");
    viewUpdateWifi.setOnClickListener(click);
    viewUpdateFirmware = Utils.findRequiredView(source, R.id.rl_to_update_fm, "method 'onViewClicked'");
    viewUpdateFirmware.setOnClickListener(click);
    viewAbout = Utils.findRequiredView(source, R.id.rl_to_about_app, "method 'onViewClicked'");
    viewAbout.setOnClickListener(click);
    viewLogout = Utils.findRequiredView(source, R.id.rl_user_logout, "method 'onViewClicked'");
    viewLogout.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreSettingActivity target = this.target;
    // A second unbind throws rather than clearing an activity that is no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so this binding stops holding the activity before the rows below
    // are detached.
    this.target = null;

    target.switchOpenMobileNetwork = null;
    target.switchOpenDownloadFirmware = null;
    target.txtUpdateVersion = null;
    target.cacheSize = null;
    target.txtUpdateVersionText = null;
    target.version = null;

    // Listeners are removed because each one captures target; leaving them in place would keep the
    // activity reachable from its views.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLanguage.setOnClickListener(null);
    viewLanguage = null;
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
    viewUpdateWifi.setOnClickListener(null);
    viewUpdateWifi = null;
    viewUpdateFirmware.setOnClickListener(null);
    viewUpdateFirmware = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
  }
}
