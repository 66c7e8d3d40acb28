package camerasim;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the camera's USB link as the native usb_transport library sees it. The Android
 * side hands over the device connection and its configurations, interfaces and endpoints; a
 * transport can be initialised only once a connection was handed over (bulk UVC also needs an
 * endpoint). Without a device every init fails with code -1.
 */
public final class UsbPort {
    public static final int NO_DEVICE = -1;
    public static final int PREVIEW = 1;
    public static final int PLAYBACK = 2;

    public boolean connection;
    public int configurations;
    public int interfaces;
    public int endpoints;
    public String transport;
    public int mode;

    synchronized boolean ready() {
        return transport != null;
    }

    synchronized int init(String kind) {
        if (!connection || ("uvc-bulk".equals(kind) && endpoints == 0)) {
            return NO_DEVICE;
        }
        transport = kind;
        mode = PREVIEW;
        return 0;
    }

    synchronized int release() {
        if (transport == null) {
            return NO_DEVICE;
        }
        transport = null;
        return 0;
    }

    synchronized int switchTo(int newMode) {
        if (!"msdc".equals(transport)) {
            return NO_DEVICE;
        }
        mode = newMode;
        return 0;
    }

    synchronized int mode() {
        return "msdc".equals(transport) ? mode : NO_DEVICE;
    }

    /** Returns how many bytes of the command's data fit the buffer. */
    synchronized int execute(String commandInfo, byte[] buffer) {
        if (!"msdc".equals(transport)) {
            return NO_DEVICE;
        }
        try {
            JSONObject info = new JSONObject(commandInfo);
            int length = Math.min(info.getInt("dataLength"), buffer == null ? 0 : buffer.length);
            return length;
        } catch (JSONException | RuntimeException e) {
            return NO_DEVICE;
        }
    }
}
