/*
 * Sums every byte of a firmware file, read as an unsigned value, on a background thread and sends
 * the total to the camera as a decimal string. FirmwareDownloader queues it only after the camera
 * reports a successful upload. A read failure or a missing file is logged and nothing is sent, and
 * the sum is not sent when no PropertyClient is available.
 */
package app.settings;

import android.util.Log;

import app.camera.dispatch.CameraSessionManager;
import com.telnevia.feiyucam.view.settingmodule.UpdateFirmwareActivity;
import com.telnevia.lib.vcam.control.PropertyClient;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;

public class FirmwareChecksumTask implements Runnable {

    public final String filePath;

    public FirmwareChecksumTask(UpdateFirmwareActivity activity, String filePath) {
        this.filePath = filePath;
    }

    @Override
    public void run() {
        try (InputStream is = new FileInputStream(filePath)) {
            int read;
            byte[] buffer = new byte[10240];
            int checkSum = 0;
            // checksum = sum of all unsigned bytes of the firmware file
            while ((read = is.read(buffer)) != -1) {
                byte[] real;
                // A short final read is copied to its exact length, so stale bytes left in the
                // buffer from the previous read are not counted.
                if (read == buffer.length) {
                    real = buffer;
                } else {
                    real = Arrays.copyOf(buffer, read);
                }
                for (byte b : real) {
                    // The mask turns signed bytes into the range 0 to 255, e.g. bytes 0xFF and
                    // 0x01 add up to 256 rather than 0; int addition wraps silently for very large
                    // totals.
                    checkSum += (b & 0xff);
                }
            }

            PropertyClient client = CameraSessionManager.getInstance().getPropertyClient();
            if (client != null) {
                client.setStringPropertyValue(55304, String.valueOf(checkSum));
            }

        } catch (Exception e) {
            Log.e("FirmwareChecksumTask", "Failed to compute or send firmware checksum", e);
        }
    }
}
