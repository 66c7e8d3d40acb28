/*
 * Each shadow looks up the current simulated camera's UsbPort on every call, so a camera set or
 * removed between calls takes effect at once. The setters only record that a non-null object
 * arrived, as a flag or a count, and ignore the ids, indexes, directions and addresses. The init
 * calls ignore their vid, pid, serial and bus arguments.
 */
package camerasim;

import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import com.evsalor.reliant.core.jni.JUsbTransportBulk;
import com.evsalor.reliant.core.jni.JUsbTransportCore;
import com.evsalor.reliant.core.jni.JUsbTransportMsdc;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native usb_transport library: Robolectric shadows of the com.evsalor.reliant
 * JNI classes' natives, answered by the simulated camera's UsbPort. With no camera there is no
 * device: false, or code -1.
 */
public final class UsbShadows {

    static UsbPort port() {
        SimulatedCamera camera = SimulatedCamera.get();
        return camera == null ? null : camera.usb;
    }

    @Implements(JUsbTransportBulk.class)
    public static class ShadowJUsbTransportBulk {
        @Implementation
        public static boolean setUsbDeviceConnection(UsbDeviceConnection connection) {
            UsbPort port = port();
            if (port == null || connection == null) {
                return false;
            }
            synchronized (port) {
                port.connection = true;
            }
            return true;
        }

        @Implementation
        public static boolean setUSBConfigurationInfo(int deviceId, UsbConfiguration configuration) {
            UsbPort port = port();
            if (port == null || configuration == null) {
                return false;
            }
            synchronized (port) {
                port.configurations++;
            }
            return true;
        }

        @Implementation
        public static boolean setUSBInterfaceInfo(int deviceId, int interfaceNumber, int before, UsbInterface usbInterface) {
            UsbPort port = port();
            if (port == null || usbInterface == null) {
                return false;
            }
            synchronized (port) {
                port.interfaces++;
            }
            return true;
        }

        @Implementation
        public static boolean setUsbEndpoint(int deviceId, int interfaceIndex, int direction, int address, UsbEndpoint endpoint) {
            UsbPort port = port();
            if (port == null || endpoint == null) {
                return false;
            }
            synchronized (port) {
                port.endpoints++;
            }
            return true;
        }
    }

    @Implements(JUsbTransportCore.class)
    public static class ShadowJUsbTransportCore {
        @Implementation
        public static int initMsdcScsi(String serialNo) {
            UsbPort port = port();
            return port == null ? UsbPort.NO_DEVICE : port.init("msdc");
        }

        @Implementation
        public static int initUvcBulk() {
            UsbPort port = port();
            return port == null ? UsbPort.NO_DEVICE : port.init("uvc-bulk");
        }

        @Implementation
        public static int initUvcIso(int vid, int pid, String serialNo, int busNum) {
            UsbPort port = port();
            return port == null ? UsbPort.NO_DEVICE : port.init("uvc-iso");
        }

        @Implementation
        public static int release() {
            UsbPort port = port();
            return port == null ? UsbPort.NO_DEVICE : port.release();
        }
    }

    @Implements(JUsbTransportMsdc.class)
    public static class ShadowJUsbTransportMsdc {
        @Implementation
        public static int switchToPreview() {
            UsbPort port = port();
            return port == null ? UsbPort.NO_DEVICE : port.switchTo(UsbPort.PREVIEW);
        }

        @Implementation
        public static int switchToPlayback() {
            UsbPort port = port();
            return port == null ? UsbPort.NO_DEVICE : port.switchTo(UsbPort.PLAYBACK);
        }

        @Implementation
        public static int executeScsiCommand(String commandInfo, byte[] buffer) {
            UsbPort port = port();
            return port == null ? UsbPort.NO_DEVICE : port.execute(commandInfo, buffer);
        }

        @Implementation
        public static int getCurrentMode() {
            UsbPort port = port();
            return port == null ? UsbPort.NO_DEVICE : port.mode();
        }
    }
}
