/*
 * Pings the camera address once and passes the outcome text as the tag of a cellular network
 * request.
 */
package app.camera.preview;

import app.config.AppConfig;
import android.os.Build;

import app.log.Logger2;

import java.util.concurrent.TimeUnit;

public class PingTask implements Runnable {

    public final PancamPreviewController controller;

    public PingTask(PancamPreviewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        Process p = null;
        try {
            Logger2.log("ping -0");
            p = Runtime.getRuntime().exec("ping -c 1 " + AppConfig.getInstance().cameraAddress);
            String ping;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Waits at most 1000 ms; the tag records whether ping exited in time, e.g. "ping
                // result true".
                boolean result = p.waitFor(1000, TimeUnit.MILLISECONDS);
                Logger2.log("ping -1 waitFor p = " + result + " ");
                ping = "ping result " + result;
            } else {
                // Older APIs lack a timed wait, so this blocks until ping exits and records its
                // exit status, e.g. "ping result 0".
                int status = p.waitFor();
                Logger2.log("ping -1 waitFor p = " + status + " ");
                ping = "ping result " + status;
            }
            PancamPreviewController.requestCellularNetwork(controller, ping);
        } catch (Exception ignored) {
        } finally {
            // The process is destroyed whether the wait finished, timed out or threw.
            if (p != null) {
                p.destroy();
            }
        }
    }
}
