/*
 * Owns the system UsbManager, a broadcast receiver for permission results and attach and detach
 * events, and at most one UsbConnectionHolder at a time. The constructor only succeeds when
 * ObjectUtils reports VCamSDK as the creating class, and it registers the receiver, which release
 * unregisters once. getController creates the holder or replaces it for a different device,
 * permission answers from the receiver go to that holder, and attach and detach events go to the
 * publisher from sdkParams.
 */
package com.telnevia.lib.vcam.usb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnevia.lib.vcam.VCamSDK;
import com.telnevia.lib.vcam.entity.SdkParams;
import com.telnevia.lib.vcam.util.ObjectUtils;

import app.util2.AppUtils;

import java.util.Collection;
import java.util.Objects;

public class UsbDeviceManager {

    @NonNull
    public final UsbManager usbManager;

    /**
     * hashCode is appended, so each manager instance listens for its own permission action string.
     */
    public final String ACTION_USB_PERMISSION = AppUtils.startBuilder("com.serenegiant.USB_PERMISSION.").append(hashCode()).toString();

    public final Context context;

    public UsbConnectionHolder connectionHolder;

    public boolean isReleased = false;

    public SdkParams sdkParams;

    public UsbDeviceManager(Context context, SdkParams sdkParams) {
        // Construction from any class other than VCamSDK throws InstantiationException before the
        // receiver is registered.
        if (!VCamSDK.class.getName().equals(ObjectUtils.getInstanceCreatorClassName(this))) {
            throw new com.telnevia.lib.vcam.exception.InstantiationException(UsbDeviceManager.class.getSimpleName() + " can only be instantiated by VCamSDK!");
        }
        this.context = context;
        this.sdkParams = sdkParams;
        // Throws NullPointerException if the context returns no USB service.
        usbManager = Objects.requireNonNull((UsbManager) context.getSystemService(Context.USB_SERVICE));

        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        context.registerReceiver(receiver, filter);
    }

    /**
     * Field initializers run before the constructor body, so this receiver is already set when the
     * constructor registers it.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if (ACTION_USB_PERMISSION.equals(intent.getAction())) {
                // A permission result without a device extra or without a current holder is
                // dropped.
                if (device != null && connectionHolder != null) {
                    boolean granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                    connectionHolder.onRequestPermissionsResult(granted);
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(intent.getAction())) {
                if (device != null) {
                    // A detach of the holder's own device closes the holder before the publisher is told.
                    if (connectionHolder != null && device.equals(connectionHolder.getDevice())) {
                        connectionHolder.close();
                    }
                    sdkParams.getPublisher().onUsbDetached(device);
                }
            } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(intent.getAction())) {
                // The attached device is passed on as read from the intent, even when it is null.
                sdkParams.getPublisher().onUsbAttached(device);
            }
        }
    };

    public boolean hasPermission(UsbDevice device) {
        return device != null && usbManager.hasPermission(device);
    }

    public void requestPermission(UsbDevice device) {
        // The intent is limited to this package; on Android S and later FLAG_MUTABLE lets the
        // system add the device and granted extras that the receiver reads.
        PendingIntent permissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName()),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
        usbManager.requestPermission(device, permissionIntent);
    }

    @Nullable
    public UsbDevice getFirstAttachedDevice() {
        Collection<UsbDevice> values = usbManager.getDeviceList().values();
        // Returns the first device in the map's iteration order, or null when none is attached.
        return values.isEmpty() ? null : values.iterator().next();
    }

    @NonNull
    public UsbController getController(@NonNull UsbDevice device) {
        // A request for the current holder's device returns the same holder with its state; a
        // different device closes the old holder first.
        if (connectionHolder == null) {
            connectionHolder = new UsbConnectionHolder(this, device);
        } else if (!connectionHolder.getDevice().equals(device)) {
            connectionHolder.close();
            connectionHolder = new UsbConnectionHolder(this, device);
        }
        return connectionHolder;
    }

    public synchronized void close() {
        if (connectionHolder != null) {
            connectionHolder.close();
            connectionHolder = null;
        }
    }

    public synchronized void release() {
        // The flag makes release run once, so the receiver is never unregistered twice.
        if (!isReleased) {
            close();
            context.unregisterReceiver(receiver);
            isReleased = true;
        }
    }
}
