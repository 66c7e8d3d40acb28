/*
 * Connects the simulated camera and checks that the Wi-Fi screen reads its network name and
 * password. A malformed new password must be refused with a toast and leave the camera unchanged,
 * while a well-formed one is sent to the camera.
 */
package com.telnevia.feiyucam.view.settingmodule;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.telnevia.feiyucam.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.camera.dispatch.CameraSessionManager;

public class WifiSettingActivityTest extends SettingsTestBase {

    @Test
    public void showsTheCameraWifiAndSetsAWellFormedPassword() {
        connect();
        WifiSettingActivity activity = Robolectric.buildActivity(WifiSettingActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.device_name_value);
        TextView password = activity.findViewById(R.id.old_password_value);
        // The values arrive asynchronously from the camera, so the password field is awaited
        // first.
        await(() -> password.getText().length() > 0);
        assertEquals("SIMCAM_0001", name.getText().toString());
        assertEquals("12345678", password.getText().toString());

        EditText edit = activity.findViewById(R.id.new_password_edit);
        edit.setText("abc-12");
        click(activity.findViewById(R.id.rl_wifi_update));
        assertEquals(activity.getString(R.string.psw_format_error), ShadowToast.getTextOfLatestToast());
        // The rejected password must leave the camera's original password in place.
        assertEquals("12345678", CameraSessionManager.getInstance().getPropertyClient().getWifiPassword());

        edit.setText("Abcd2468");
        click(activity.findViewById(R.id.rl_wifi_update));
        // The accepted password is written to the camera asynchronously, so the property is
        // polled.
        await(() -> "Abcd2468".equals(CameraSessionManager.getInstance().getPropertyClient().getWifiPassword()));
    }
}
