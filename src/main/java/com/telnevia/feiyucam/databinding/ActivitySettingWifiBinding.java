/*
 * Holds five views of the Wi-Fi settings layout as public final fields. Each is set once by the
 * protected constructor that a subclass calls with views it has found.
 */
package com.telnevia.feiyucam.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout activity_setting_wifi (camera Wi-Fi name and password screen).
 */
public abstract class ActivitySettingWifiBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView deviceNameValue;

  /**
   * The only field that takes typed input.
   */
  @NonNull
  public final EditText newPasswordEdit;

  @NonNull
  public final TextView oldPasswordValue;

  @NonNull
  public final RelativeLayout wifiUpdateLayout;

  protected ActivitySettingWifiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backButton, TextView deviceNameValue, EditText newPasswordEdit,
      TextView oldPasswordValue, RelativeLayout wifiUpdateLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.deviceNameValue = deviceNameValue;
    this.newPasswordEdit = newPasswordEdit;
    this.oldPasswordValue = oldPasswordValue;
    this.wifiUpdateLayout = wifiUpdateLayout;
  }
}
