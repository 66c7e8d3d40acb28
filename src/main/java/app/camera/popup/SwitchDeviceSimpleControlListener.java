/*
 * Recolors the settings popup's device simple-control switch whenever its checked state changes:
 * colorThemeBlue when on, colorBlack50 when off. It only changes the look; no setting is sent or
 * stored.
 */
package app.camera.popup;

import android.widget.CompoundButton;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.view.cameramodule.dialog.MoreSettingPopView;

public class SwitchDeviceSimpleControlListener implements CompoundButton.OnCheckedChangeListener{
    public final MoreSettingPopView popView;

    public SwitchDeviceSimpleControlListener(MoreSettingPopView p) {
        popView = p;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean enable) {
        popView.switchDeviceSimpleControl.setBackColorRes(enable ? R.color.colorThemeBlue : R.color.colorBlack50);

    }
}
