/*
 * Keeps one USB device and its connection for a UsbDeviceManager. If permission is already held,
 * open opens the device at once; otherwise the callback is stored and permission is requested, and
 * the manager's receiver later passes the answer to onRequestPermissionsResult. hasBeenOpened
 * records a successful open and close drops only the connection, so isClosed is true only after an
 * open followed by a close.
 */
package com.telnevia.lib.vcam.usb;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import data.callback.ValueCallback;

import java.util.Objects;

public class UsbConnectionHolder implements UsbController {
    public final UsbDeviceManager manager;

    public final UsbDevice device;

    public UsbDeviceConnection connection;

    public boolean hasBeenOpened = false;

    /**
     * Callback waiting for a permission answer; set only by open when permission is missing.
     */
    public ValueCallback<Boolean> callback;

    public UsbConnectionHolder(UsbDeviceManager manager, UsbDevice device) {
        this.manager = manager;
        this.device = device;
    }

    @Override
    public synchronized void open(@NonNull ValueCallback<Boolean> callback) {
        // After a successful open, later calls answer at once without reopening, reporting false
        // once close has dropped the connection.
        if (hasBeenOpened) {
            callback.accept(connection != null);
            return;
        }
        Objects.requireNonNull(callback, "callback can't be null");

        if (manager.hasPermission(device)) {
            performOpenDevice(callback);
        } else {
            this.callback = callback;
            manager.requestPermission(device);
        }
    }

    private synchronized void performOpenDevice(ValueCallback<Boolean> callback) {
        connection = manager.usbManager.openDevice(device);
        // openDevice returns null on failure, so the flag stays false and the callback receives
        // false.
        hasBeenOpened = connection != null;
        callback.accept(hasBeenOpened);
    }

    public void onRequestPermissionsResult(boolean granted) {
        if (callback != null) {
            if (granted) {
                performOpenDevice(callback);
                // The stored callback is cleared only on success; after a failed open or a denial
                // it stays stored and receives any later result.
                if (hasBeenOpened) {
                    callback = null;
                }
            } else {
                callback.accept(false);
            }
        }
    }

    @Override
    public void close() {
        if (connection != null) {
            connection.close();
            connection = null;
        }
    }

    @Nullable
    @Override
    public UsbDeviceConnection getConnection() {
        return connection;
    }

    @NonNull
    @Override
    public UsbDevice getDevice() {
        return device;
    }

    @Override
    public boolean hasBeenOpened() {
        return hasBeenOpened;
    }

    @Override
    public boolean isClosed() {
        return hasBeenOpened && connection == null;
    }
}
