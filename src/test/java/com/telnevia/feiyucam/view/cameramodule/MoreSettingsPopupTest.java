/*
 * Opens the more-settings popup on the camera screen and taps its rows, checking each change both
 * on the simulated camera and in the value the row shows. more() opens the popup through the more
 * button and returns the presenter's current popup. row() taps a row found by its label, and
 * value() reads a setting's value by the same label. Most checks wait rather than assert at once,
 * since the changes arrive some time after the tap. The last two tests cover formatting the card
 * behind a confirmation popup, and the device info panel.
 */
package com.telnevia.feiyucam.view.cameramodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.view.cameramodule.dialog.MoreSettingPopView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import app.config.AppConfig;

/** The more-settings popup of the camera screen. */
public class MoreSettingsPopupTest extends DVActTestBaseB {

    /**
     * The cast throws if the click opened a different popup type, and the assert fails if the
     * popup is not shown.
     */
    private MoreSettingPopView more() {
        click(R.id.more_button);
        MoreSettingPopView popup = (MoreSettingPopView) presenter.currentPopup;
        assertTrue(popup.isShowing());
        return popup;
    }

    private void row(MoreSettingPopView popup, int textRes) {
        clickRow(popup.getContentView(), popup.rvShowMoreSetting, textRes);
    }

    /**
     * The label is resolved through the application's resources, and the setting found by that
     * text supplies getValue.
     */
    private static String value(MoreSettingPopView popup, int textRes) {
        return popup.findSettingByText(RuntimeEnvironment.getApplication().getString(textRes)).getValue();
    }

    @Test
    public void photoModeItemsSetTheCamera() throws Exception {
        open(0);
        MoreSettingPopView popup = more();
        // The popup fills in after opening. Waiting for the photo size, the file paths and the
        // resistance_twinkle row's 60HZ ensures the rows hold their starting values before any is
        // tapped.
        await(() -> popup.photoSize != null && popup.filePaths != null && "60HZ".equals(value(popup, R.string.resistance_twinkle)));

        // Each row below reaches property value 1 after a single tap from its starting state.
        row(popup, R.string.white_balance);
        await(() -> prop(55090) == 1 && activity.getString(R.string.sunny_day).equals(value(popup, R.string.white_balance)));
        row(popup, R.string.txt_color);
        await(() -> prop(55056) == 1 && "Fy-log".equals(value(popup, R.string.txt_color)));
        row(popup, R.string.picture_format);
        await(() -> prop(55053) == 1 && "JPEG+RAW".equals(value(popup, R.string.picture_format)));
        row(popup, R.string.file_stamp);
        await(() -> prop(55067) == 1);
        // This row is read back through the camera's light frequency rather than a numbered
        // property, and one tap takes it to 2.
        row(popup, R.string.resistance_twinkle);
        await(() -> camera().getCurrentLightFrequency() == 2);
        // The grid line row changes only local state, so plain asserts suffice: the config flag
        // and the grid view are already set when the click returns.
        row(popup, R.string.mesh_line);
        assertTrue(AppConfig.getInstance().gridLineEnabled);
        assertTrue(activity.gridLineView.showGrid);

        // The ratio steps to the next photo size: the preview stops, the size is set, it starts again.
        row(popup, R.string.photo_ratio);
        // Unlike the rows above, the ratio row closes the popup.
        assertFalse(popup.isShowing());
        await(() -> "4000x3000".equals(camera().getCurrentImageSize()));
    }

    @Test
    public void videoModeItemsSetTheCamera() throws Exception {
        open(1);
        MoreSettingPopView popup = more();
        // In video mode the format starts at MP4, and one tap below moves it to MOV.
        await(() -> "MP4".equals(value(popup, R.string.video_format)));

        row(popup, R.string.video_format);
        await(() -> prop(55054) == 1 && "MOV".equals(value(popup, R.string.video_format)));
        row(popup, R.string.reduce_noise);
        await(() -> prop(55055) == 1 && activity.getString(R.string.txt_close).equals(value(popup, R.string.reduce_noise)));
        row(popup, R.string.volume_adjust);
        await(() -> prop(55057) == 1);
        row(popup, R.string.image_enhance);
        // Image enhance also closes the popup before the camera's value changes.
        assertFalse(popup.isShowing());
        await(() -> prop(55076) == 1);
    }

    @Test
    public void formatSdEmptiesTheCardAfterTheConfirm() throws Exception {
        open(0);
        // The simulated card is the folder sd under the test's temporary folder. One file is
        // placed in DCIM so that emptying the card is visible.
        File card = new File(folder.getRoot(), "sd");
        File photo = new File(card, "DCIM/IMG_0001.JPG");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        MoreSettingPopView popup = more();

        tap(popup.getContentView().findViewById(R.id.rl_setting_format_sd_card));
        // The format row closes the settings popup and opens a separate confirmation, which is the
        // latest popup window the application shows.
        assertFalse(popup.isShowing());
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(confirm.isShowing());
        // Nothing is deleted before the confirm.
        assertTrue(photo.exists());
        tap(confirm.getContentView().findViewById(R.id.but_delete_file_confirm));
        assertFalse(photo.exists());
        // listFiles with isFile counts only plain files at the card's top level.
        assertEquals(0, card.listFiles(File::isFile).length);
    }

    @Test
    public void deviceInfoAndSdMemoryComeFromTheCamera() throws Exception {
        open(0);
        MoreSettingPopView popup = more();
        View content = popup.getContentView();
        tap(content.findViewById(R.id.rl_setting_device_info));
        assertEquals(View.VISIBLE, content.findViewById(R.id.ll_view_device_info_root).getVisibility());
        // The values come from the simulated camera. Only the prefix of the memory text is
        // checked, because the part after the slash varies.
        await(() -> "SIM-0001".equals(text(content, R.id.tv_setting_device_serial_number))
                && "G1.2.0".equals(text(content, R.id.tv_setting_gimbal_version_info))
                && "1.0.0".equals(text(content, R.id.tv_setting_copyright_version_info))
                && text(content, R.id.tv_setting_sd_card_memory).startsWith("8.00GB/"));
    }

    /**
     * This throws if the id is missing or is not a TextView.
     */
    private static String text(View content, int id) {
        return ((TextView) content.findViewById(id)).getText().toString();
    }
}
