/*
 * Reacts to the mobile-network download switch: it colours the switch green when on and black when
 * off, and stores the choice as a boolean in the default MMKV instance under a fixed key.
 */
package app.settings;

import android.widget.CompoundButton;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.view.settingmodule.MoreSettingActivity;
import com.tencent.mmkv.MMKV;

public class MobileNetworkSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final MoreSettingActivity activity;

    public MobileNetworkSwitchListener(MoreSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.switchOpenMobileNetwork.setBackColorRes(isChecked ? R.color.colorThemeGreen : R.color.colorBlack);
        // Code that reads this preference must use exactly this key string, spacing included.
        MMKV.defaultMMKV().encode("com.feiyu.vcam.mobile_network_download ", isChecked);
    }
}
