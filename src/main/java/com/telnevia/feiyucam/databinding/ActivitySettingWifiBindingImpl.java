package com.telnevia.feiyucam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.telnevia.feiyucam.R;

/**
 * Looks up the views of activity_setting_wifi under the root tagged "layout/activity_setting_wifi_0"
 * (DataBinderMapperImpl checks the tag before building this binding).
 */
public class ActivitySettingWifiBindingImpl extends ActivitySettingWifiBinding {

  public ActivitySettingWifiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0,
        root.findViewById(R.id.ib_update_wifi_back),
        root.findViewById(R.id.device_name_value),
        root.findViewById(R.id.new_password_edit),
        root.findViewById(R.id.old_password_value),
        root.findViewById(R.id.rl_wifi_update));
    // The tag only identified the layout; generated bindings clear it once bound.
    root.setTag(null);
  }
}
