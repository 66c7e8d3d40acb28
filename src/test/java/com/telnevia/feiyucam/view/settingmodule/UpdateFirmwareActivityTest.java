/*
 * Exercises the firmware update screen with the test backend and the simulated camera. The tests
 * cover downloading the firmware file, showing its notes in the chosen language, uploading it to
 * the camera's card, and the cases that refuse or fail. The screen's progress is read through
 * firmwareState and the info text. Some tests preload MMKV keys before open() so the screen finds
 * a file that is already downloaded. Popups are reached through windowView, and lastClickTime is
 * reset before a repeated tap so that tap is accepted.
 */
package com.telnevia.feiyucam.view.settingmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.telnevia.feiyucam.R;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import app.camera.dispatch.CameraSessionManager;
import app.crash.MediaFileHelper;
import backend.BackendServer;

public class UpdateFirmwareActivityTest extends SettingsTestBase {
    /**
     * This version string is used both in the file name on disk, VERSION + ".BRN", and in the
     * expected texts.
     */
    static final String VERSION = BackendServer.FIRMWARE_VERSION;

    /**
     * Builds the screen through its full setup lifecycle. Each call makes a new instance that
     * reads the current stored state.
     */
    private UpdateFirmwareActivity open() {
        return Robolectric.buildActivity(UpdateFirmwareActivity.class).setup().get();
    }

    private static String text(UpdateFirmwareActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void downloadsShowsNotesAndUploadsTheFirmwareWithItsChecksum() throws Exception {
        connect();
        // Storing ja before opening makes the info text use the Japanese label checked below.
        MMKV.defaultMMKV().encode("com.feiyu.vcam.vcam_language ", "ja");
        UpdateFirmwareActivity activity = open();
        await(() -> text(activity, R.id.tv_update_firmware_version).equals("1.0.0"));

        click(activity.findViewById(R.id.rl_update_firmware_update));
        // The test waits for state 104 and then requires the downloaded file's size to match the
        // backend's copy.
        await(() -> activity.firmwareState == 104);
        File firmware = new File(MediaFileHelper.getDownloadDir() + VERSION + ".BRN");
        byte[] bytes = backend.file(VERSION + ".BRN");
        assertEquals(bytes.length, firmware.length());

        // A fresh screen is opened to check how it starts once the file is already on disk.
        UpdateFirmwareActivity again = open();
        assertTrue(text(again, R.id.tv_update_firmware_info).endsWith("ファームウェア " + VERSION));
        click(again.findViewById(R.id.rl_update_firmware_update));
        assertTrue(((TextView) windowView(R.id.tv_pop_show_uf_content)).getText().toString().endsWith(VERSION));
        click(windowView(R.id.but_delete_file_uf_confirm));
        String finished = again.getString(R.string.uf_firmware_upload_finish);
        await(() -> again.firmwareCallback != null);
        await(() -> text(again, R.id.tv_update_firmware_info).equals(finished));
        // The expected checksum is the sum of the bytes read as unsigned 0–255 values, so bytes
        // 0xFF and 0x01 sum to 256, not 0. That string must appear in camera property 55304.
        int sum = 0;
        for (byte b : bytes) sum += b & 0xff;
        String checksum = String.valueOf(sum);
        await(() -> checksum.equals(CameraSessionManager.getInstance().getPropertyClient().getCurrentStringPropertyValue(55304)));
        assertTrue(firmware.isFile());
        // The camera takes the file in: update complete, power off, the file is gone from its card.
        await(() -> !new File(folder.getRoot(), "sd/SPHOST_TMP.BRN").exists());
    }

    @Test
    public void cancelStopsTheDownload() {
        UpdateFirmwareActivity activity = open();
        click(activity.findViewById(R.id.rl_update_firmware_update));
        // The download popup is awaited before cancelling because it only appears once the
        // download has started.
        await(() -> activity.downloadPop != null && activity.downloadPop.isShowing());
        click(windowView(R.id.but_download_fir_cancel));
        await(() -> !activity.downloadPop.isShowing());
        assertTrue(activity.downloadCanceled);
        // No partial file may remain after a cancel.
        assertFalse(new File(MediaFileHelper.getDownloadDir() + VERSION + ".BRN").exists());
    }

    @Test
    public void uploadIsRefusedWithoutCardSpaceOrBattery() throws Exception {
        connect();
        // The real file is written, and its version and size are stored, so the screen treats the
        // firmware as already downloaded and the tap goes straight to the upload.
        Files.write(new File(MediaFileHelper.getDownloadDir() + VERSION + ".BRN").toPath(), backend.file(VERSION + ".BRN"));
        MMKV.defaultMMKV().encode("com.feiyu.vcam.vcam_lastest_version ", VERSION);
        MMKV.defaultMMKV().encode("com.feiyu.vcam.vcam_fir_version_size", (long) backend.file(VERSION + ".BRN").length);
        UpdateFirmwareActivity activity = open();
        // The faults apply cumulatively, in order: first no card, then a 512 MiB card (512 << 20
        // bytes), then an 8 GiB card (8 << 30) with property 55306 changed. messages holds the
        // text expected for each step.
        Runnable[] faults = {camera::ejectCard, () -> {
            camera.insertCard();
            camera.card.capacity = 512L << 20;
        }, () -> {
            camera.card.capacity = 8L << 30;
            CameraSessionManager.getInstance().getPropertyClient().setStringPropertyValue(55306, "Charging 19");
        }};
        int[] messages = {R.string.uf_sd_card_no_exist, R.string.uf_sd_card_no_space, R.string.uf_battery_not_enough};
        for (int i = 0; i < faults.length; i++) {
            faults[i].run();
            activity.lastClickTime = 0;
            click(activity.findViewById(R.id.rl_update_firmware_update));
            click(windowView(R.id.but_delete_file_uf_confirm));
            String message = activity.getString(messages[i]);
            await(() -> text(activity, R.id.tv_update_firmware_info).equals(message));
        }
        // No fault may let a file reach the card.
        assertFalse(new File(folder.getRoot(), "sd/SPHOST_TMP.BRN").exists());
    }

    @Test
    public void aFileOfTheWrongSizeIsOfferedForDeletionAndWithoutACameraTheScreenCloses() throws Exception {
        File firmware = new File(MediaFileHelper.getDownloadDir() + VERSION + ".BRN");
        // A 1000-byte file differs from the stored expected size, and that mismatch is the case
        // under test.
        Files.write(firmware.toPath(), new byte[1000]);
        MMKV.defaultMMKV().encode("com.feiyu.vcam.vcam_lastest_version ", VERSION);
        MMKV.defaultMMKV().encode("com.feiyu.vcam.vcam_fir_version_size", (long) backend.file(VERSION + ".BRN").length);
        UpdateFirmwareActivity activity = open();
        assertEquals(104, activity.firmwareState);
        click(activity.findViewById(R.id.rl_update_firmware_update));
        click(windowView(R.id.firmware_error_keep_upgrade));
        click(windowView(R.id.but_connect_device_confirm));
        assertTrue(activity.isFinishing());
        // The result code set when the screen finishes must equal the activity's own requestCode.
        assertEquals(activity.requestCode, shadowOf(activity).getResultCode());

        UpdateFirmwareActivity again = open();
        click(again.findViewById(R.id.rl_update_firmware_update));
        click(windowView(R.id.firmware_error_delete));
        assertFalse(firmware.exists());
        // After the deletion the state falls back to 101, and the info shows the no-firmware text.
        assertEquals(101, again.firmwareState);
        assertEquals(again.getString(R.string.uf_no_firmware_download_new), text(again, R.id.tv_update_firmware_info));
    }

    @Test
    public void aFailedDownloadSaysSoAndATapTriesAgain() throws Exception {
        // The current proxy port is saved so it can be restored for the retry.
        String port = System.getProperty("http.proxyPort");
        // Binding port 0 takes a free port, which is closed again when the try block ends.
        // Pointing the proxy at it makes the download fail to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        UpdateFirmwareActivity activity = open();
        click(activity.findViewById(R.id.rl_update_firmware_update));
        String failed = activity.getString(R.string.uf_firm_download_failed_check_network);
        await(() -> text(activity, R.id.tv_update_firmware_info).equals(failed));
        assertEquals(203, activity.firmwareState);

        // Restoring the port and resetting lastClickTime lets the second tap download
        // successfully.
        System.setProperty("http.proxyPort", port);
        activity.lastClickTime = 0;
        click(activity.findViewById(R.id.rl_update_firmware_update));
        await(() -> activity.firmwareState == 104);
    }
}
