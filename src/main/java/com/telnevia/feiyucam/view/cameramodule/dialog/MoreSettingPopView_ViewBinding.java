/*
 * Binds views from the settings popup's inflated layout into fields of a MoreSettingPopView, and
 * sends clicks on eight of those views to its onViewClicked method. The constructor looks up every
 * id under source and checks its type. It stores 18 of the views in the target and keeps the eight
 * clickable views in this object's own fields. unbind reverses this, and it can succeed only once.
 * It nulls the same 18 target fields and detaches the eight click listeners. A second call throws
 * IllegalStateException.
 */
package com.telnevia.feiyucam.view.cameramodule.dialog;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;
import com.kyleduo.switchbutton.SwitchButton;

public class MoreSettingPopView_ViewBinding implements Unbinder {
  /**
   * The popup being bound, held until unbind. Null is the marker unbind checks to detect an
   * earlier unbind.
   */
  public MoreSettingPopView target;

  /**
   * Each of the eight view fields keeps the raw View that received a click listener, so unbind can
   * remove that listener later. They hold the same objects that were found in the constructor,
   * uncast.
   */
  public View viewSettingTitleBack;

  public View viewSettingFormatSdCard;

  public View viewSettingDeviceInfo;

  public View viewSettingDeviceInfoBack;

  public View viewSettingMoreSettingBack;

  public View viewModelSettingSimple;

  public View viewModelSettingSenior;

  public View viewWhiteBalanceBack;

  /**
   * Must run on the UI thread. Every lookup here throws if the id is absent under source or the
   * view has the wrong type. The quoted description names the field or method in that error, so a
   * layout change fails during binding rather than at first use.
   */
  @UiThread
  public MoreSettingPopView_ViewBinding(final MoreSettingPopView target, View source) {
    this.target = target;

    // Views whose result is not stored are still looked up so a missing view fails early.
    View view;
    // The pattern for a clickable view: find it once and cast it to check its type. Where a target
    // field exists, the cast result is stored there. The uncast view is kept for unbind, and a
    // debouncing listener is attached that filters out rapid repeated clicks.
    view = Utils.findRequiredView(source, R.id.ib_setting_title_back, "field 'ibSettingTitleBack' and method 'onViewClicked'");
    target.ibSettingTitleBack = Utils.castView(view, R.id.ib_setting_title_back, "field 'ibSettingTitleBack'", ImageButton.class);
    viewSettingTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight listeners forward to the same onViewClicked, so the target has to branch on
        // v.getId() to tell the back buttons, the SD card row, the device info row and the two
        // mode labels apart.
        target.onViewClicked(v);
      }
    });
    // The result is discarded; this call only proves the title text exists with the TextView type.
    Utils.findRequiredViewAsType(source, R.id.tv_setting_title_name, "field 'tvSettingTitleName'", TextView.class);
    target.switchVideoCache = Utils.findRequiredViewAsType(source, R.id.switch_video_cache, "field 'switchVideoCache'", SwitchButton.class);
    target.switchDeviceSimpleControl = Utils.findRequiredViewAsType(source, R.id.switch_device_simple_control, "field 'switchDeviceSimpleControl'", SwitchButton.class);
    Utils.findRequiredViewAsType(source, R.id.tv_setting_device_calibration_auto, "field 'tvSettingDeviceCalibrationAuto'", TextView.class);
    Utils.findRequiredViewAsType(source, R.id.iv_setting_device_calibration_auto, "field 'ivSettingDeviceCalibrationAuto'", ImageView.class);
    Utils.findRequiredViewAsType(source, R.id.rl_setting_device_calibration_auto, "field 'rlSettingDeviceCalibrationAuto'", RelativeLayout.class);
    Utils.findRequiredViewAsType(source, R.id.tv_setting_format_sd_card, "field 'tvSettingFormatSdCard'", TextView.class);
    Utils.findRequiredViewAsType(source, R.id.iv_setting_format_sd_card, "field 'ivSettingFormatSdCard'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_setting_format_sd_card, "field 'rlSettingFormatSdCard' and method 'onViewClicked'");
    // The cast result is dropped, so the target gets no field for this row. Only the click wiring
    // and the kept view remain.
    Utils.castView(view, R.id.rl_setting_format_sd_card, "field 'rlSettingFormatSdCard'", RelativeLayout.class);
    viewSettingFormatSdCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredViewAsType(source, R.id.tv_setting_device_info, "field 'tvSettingDeviceInfo'", TextView.class);
    Utils.findRequiredViewAsType(source, R.id.iv_setting_device_info, "field 'ivSettingDeviceInfo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_setting_device_info, "field 'rlSettingDeviceInfo' and method 'onViewClicked'");
    Utils.castView(view, R.id.rl_setting_device_info, "field 'rlSettingDeviceInfo'", RelativeLayout.class);
    viewSettingDeviceInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredViewAsType(source, R.id.tv_setting_sd_card_memory_text, "field 'tvSettingSdCardMemoryText'", TextView.class);
    // Of each label/value pair in the device info section, only the value TextView is stored on
    // the target. The label is just checked.
    target.tvSettingSdCardMemory = Utils.findRequiredViewAsType(source, R.id.tv_setting_sd_card_memory, "field 'tvSettingSdCardMemory'", TextView.class);
    target.llViewSettingRoot = Utils.findRequiredViewAsType(source, R.id.ll_view_setting_root, "field 'llViewSettingRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_setting_device_info_back, "field 'ibSettingDeviceInfoBack' and method 'onViewClicked'");
    Utils.castView(view, R.id.ib_setting_device_info_back, "field 'ibSettingDeviceInfoBack'", ImageButton.class);
    viewSettingDeviceInfoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredViewAsType(source, R.id.tv_setting_device_name_text, "field 'tvSettingDeviceNameText'", TextView.class);
    target.tvSettingDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_setting_device_name, "field 'tvSettingDeviceName'", TextView.class);
    Utils.findRequiredViewAsType(source, R.id.tv_setting_device_serial_number_text, "field 'tvSettingDeviceSerialNumberText'", TextView.class);
    target.tvSettingDeviceSerialNumber = Utils.findRequiredViewAsType(source, R.id.tv_setting_device_serial_number, "field 'tvSettingDeviceSerialNumber'", TextView.class);
    Utils.findRequiredViewAsType(source, R.id.tv_setting_gimbal_version_info_text, "field 'tvSettingGimbalVersionInfoText'", TextView.class);
    target.tvSettingGimbalVersionInfo = Utils.findRequiredViewAsType(source, R.id.tv_setting_gimbal_version_info, "field 'tvSettingGimbalVersionInfo'", TextView.class);
    Utils.findRequiredViewAsType(source, R.id.tv_setting_copyright_version_info_text, "field 'tvSettingCopyrightVersionInfoText'", TextView.class);
    target.tvSettingCopyrightVersionInfo = Utils.findRequiredViewAsType(source, R.id.tv_setting_copyright_version_info, "field 'tvSettingCopyrightVersionInfo'", TextView.class);
    target.llViewDeviceInfoRoot = Utils.findRequiredViewAsType(source, R.id.ll_view_device_info_root, "field 'llViewDeviceInfoRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_setting_more_setting_back, "field 'ibSettingMoreSettingBack' and method 'onViewClicked'");
    target.ibSettingMoreSettingBack = Utils.castView(view, R.id.ib_setting_more_setting_back, "field 'ibSettingMoreSettingBack'", ImageButton.class);
    viewSettingMoreSettingBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_model_setting_simple, "field 'tvModelSettingSimple' and method 'onViewClicked'");
    target.tvModelSettingSimple = Utils.castView(view, R.id.tv_model_setting_simple, "field 'tvModelSettingSimple'", TextView.class);
    viewModelSettingSimple = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_model_setting_senior, "field 'tvModelSettingSenior' and method 'onViewClicked'");
    target.tvModelSettingSenior = Utils.castView(view, R.id.tv_model_setting_senior, "field 'tvModelSettingSenior'", TextView.class);
    viewModelSettingSenior = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two RecyclerViews and the root layouts of the advanced, environment and more sections
    // become target fields. Presumably the target fills the lists and shows or hides those
    // sections.
    target.rvShowMoreSetting = Utils.findRequiredViewAsType(source, R.id.rv_show_more_setting, "field 'rvShowMoreSetting'", RecyclerView.class);
    target.viewAdvancedModelRoot = Utils.findRequiredViewAsType(source, R.id.view_advanced_model_root, "field 'viewAdvancedModelRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_white_balance_back, "field 'ibWhiteBalanceBack' and method 'onViewClicked'");
    Utils.castView(view, R.id.ib_white_balance_back, "field 'ibWhiteBalanceBack'", ImageButton.class);
    viewWhiteBalanceBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredViewAsType(source, R.id.tv_white_balance_title_name, "field 'tvWhiteBalanceTitleName'", TextView.class);
    target.rvShowWhiteBalance = Utils.findRequiredViewAsType(source, R.id.rv_show_white_balance, "field 'rvShowWhiteBalance'", RecyclerView.class);
    target.viewEnvironmentModelRoot = Utils.findRequiredViewAsType(source, R.id.view_environment_model_root, "field 'viewEnvironmentModelRoot'", LinearLayout.class);
    // Last lookup. The constructor assigns exactly the 18 target fields that unbind later clears.
    target.viewMoreModelRoot = Utils.findRequiredViewAsType(source, R.id.view_more_model_root, "field 'viewMoreModelRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first so this.target can be nulled right away while its
    // fields are still reachable for clearing.
    MoreSettingPopView target = this.target;
    // Guard against double unbinding. It also means the listener loop below never runs on
    // already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block, any code in the target that still touches these fields will hit null.
    // Callers must stop using the popup's views once it is unbound.
    target.ibSettingTitleBack = null;
    target.switchVideoCache = null;
    target.switchDeviceSimpleControl = null;
    target.tvSettingSdCardMemory = null;
    target.llViewSettingRoot = null;
    target.tvSettingDeviceName = null;
    target.tvSettingDeviceSerialNumber = null;
    target.tvSettingGimbalVersionInfo = null;
    target.tvSettingCopyrightVersionInfo = null;
    target.llViewDeviceInfoRoot = null;
    target.ibSettingMoreSettingBack = null;
    target.tvModelSettingSimple = null;
    target.tvModelSettingSenior = null;
    target.rvShowMoreSetting = null;
    target.viewAdvancedModelRoot = null;
    target.rvShowWhiteBalance = null;
    target.viewEnvironmentModelRoot = null;
    target.viewMoreModelRoot = null;

    // Removing each listener drops the anonymous classes that capture target, so the views no
    // longer keep the popup reachable.
    viewSettingTitleBack.setOnClickListener(null);
    viewSettingTitleBack = null;
    viewSettingFormatSdCard.setOnClickListener(null);
    viewSettingFormatSdCard = null;
    viewSettingDeviceInfo.setOnClickListener(null);
    viewSettingDeviceInfo = null;
    viewSettingDeviceInfoBack.setOnClickListener(null);
    viewSettingDeviceInfoBack = null;
    viewSettingMoreSettingBack.setOnClickListener(null);
    viewSettingMoreSettingBack = null;
    viewModelSettingSimple.setOnClickListener(null);
    viewModelSettingSimple = null;
    viewModelSettingSenior.setOnClickListener(null);
    viewModelSettingSenior = null;
    viewWhiteBalanceBack.setOnClickListener(null);
    viewWhiteBalanceBack = null;
  }
}
