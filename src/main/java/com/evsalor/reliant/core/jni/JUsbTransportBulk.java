/*
 * Static JNI bridge that hands Android USB host objects (device connection, configuration,
 * interface and endpoint) to the native usb_transport library. Each _Jni method forwards its
 * arguments unchanged and returns the native boolean. The library is loaded in the static
 * initializer through NativeLibraryLoader, so it is bound before any native method can run.
 */
package com.evsalor.reliant.core.jni;

import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import com.evsalor.reliant.core.jni.routines.NativeLibraryLoader;

public class JUsbTransportBulk {
    public JUsbTransportBulk() {
    }

    /**
     * Takes no deviceID, unlike the other setters, which all key their data by deviceID.
     */
    public static boolean setUsbDeviceConnection_Jni(UsbDeviceConnection connection) {
        return setUsbDeviceConnection(connection);
    }

    public static boolean setUsbConfigurationInfo_Jni(int deviceID, UsbConfiguration configuration) {
        return setUSBConfigurationInfo(deviceID, configuration);
    }

    public static boolean setUSBInterfaceInfo_Jni(int deviceID, int interfaceNumber, int before, UsbInterface usbInterface) {
        return setUSBInterfaceInfo(deviceID, interfaceNumber, before, usbInterface);
    }

    public static boolean setUsbEndpoint_Jni(int deviceID, int interfaceIndex, int endpointDirection, int endpointAddress, UsbEndpoint endpoint) {
        return setUsbEndpoint(deviceID, interfaceIndex, endpointDirection, endpointAddress, endpoint);
    }

    public static native boolean setUsbDeviceConnection(UsbDeviceConnection connection);

    public static native boolean setUSBConfigurationInfo(int deviceID, UsbConfiguration configuration);

    public static native boolean setUSBInterfaceInfo(int deviceID, int interfaceNumber, int before, UsbInterface usbInterface);

    public static native boolean setUsbEndpoint(int deviceID, int interfaceIndex, int endpointDirection, int endpointAddress, UsbEndpoint endpoint);

    static {
        NativeLibraryLoader.loadLibrary("usb_transport");
    }
}
