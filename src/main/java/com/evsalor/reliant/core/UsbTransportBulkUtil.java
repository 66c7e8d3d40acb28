package com.evsalor.reliant.core;

import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import com.evsalor.reliant.core.jni.JUsbTransportBulk;

/**
 * Hands an Android USB device to the native transport: the open connection, then every
 * configuration, interface and endpoint of the device.
 */
public class UsbTransportBulkUtil {

    public static boolean updateConnection(UsbDeviceConnection connection) {
        return JUsbTransportBulk.setUsbDeviceConnection_Jni(connection);
    }

    /**
     * Interfaces are numbered across all configurations; before counts the interfaces of the
     * configurations already sent.
     */
    public static boolean updateInformationJellyBean(UsbDevice device) {
        boolean ok = true;
        int deviceId = device.getDeviceId();
        int before = 0;
        for (int c = 0; c < device.getConfigurationCount(); c++) {
            UsbConfiguration configuration = device.getConfiguration(c);
            ok &= JUsbTransportBulk.setUsbConfigurationInfo_Jni(deviceId, configuration);
            for (int i = 0; i < configuration.getInterfaceCount(); i++) {
                UsbInterface usbInterface = configuration.getInterface(i);
                ok &= JUsbTransportBulk.setUSBInterfaceInfo_Jni(deviceId, before + i, before, usbInterface);
                for (int e = 0; e < usbInterface.getEndpointCount(); e++) {
                    UsbEndpoint endpoint = usbInterface.getEndpoint(e);
                    ok &= JUsbTransportBulk.setUsbEndpoint_Jni(deviceId, before + i, endpoint.getDirection(),
                            endpoint.getAddress(), endpoint);
                }
            }
            before += configuration.getInterfaceCount();
        }
        return ok;
    }
}
