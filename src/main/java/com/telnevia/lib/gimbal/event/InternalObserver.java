/*
 * Declares the callbacks the library uses to hear about failed connection attempts,
 * connection-state changes, an opened data channel, incoming bytes and write results, on top of
 * the onResponse callback inherited from GimbalEventObserver. ObserverRegistry calls these on each
 * live registered InternalObserver, and ObserverArgChecks holds null checks that mirror each
 * callback's arguments.
 */
package com.telnevia.lib.gimbal.event;

import com.telnevia.lib.gimbal.transport.GimbalDevice;

import app.events.registry.Observer2;

import java.util.Objects;

/**
 * Observer used inside the library for connection and data channel events.
 *
 * 库内部使用的监听器，主要用于监听SDK内的连接与数据通信逻辑。
 */
public interface InternalObserver extends Observer2, GimbalEventObserver {

    void onConnectFailed(GimbalDevice device);

    void onConnectionStateChange(GimbalDevice device, int state);

    void onDataChannelOpen(GimbalDevice device);

    void onDataReceive(GimbalDevice device, byte[] data);

    /**
     * Called after a write attempt; result reports its outcome, and when called through
     * ObserverRegistry.notifyDataWrite the tag, device and data are all non-null.
     */
    void onDataWrite(boolean result, String tag, GimbalDevice device, byte[] data);

    /**
     * Each check throws NullPointerException with the parameter name as the message; the int state
     * and boolean result have nothing to check.
     */
    final class ObserverArgChecks {

        @SuppressWarnings("unused")
        public static void requireDeviceChannel(InternalObserver observer, GimbalDevice device) {
            Objects.requireNonNull(device, "device");
        }

        public static void requireDeviceState(InternalObserver observer, GimbalDevice device, int state) {
            Objects.requireNonNull(device, "device");
        }

        public static void requireDeviceData(InternalObserver observer, GimbalDevice device, byte[] data) {
            Objects.requireNonNull(device, "device");
            Objects.requireNonNull(data, "data");
        }

        public static void requireDevice(InternalObserver observer, GimbalDevice device) {
            Objects.requireNonNull(device, "device");
        }

        @SuppressWarnings("unused")
        public static void requireWriteArgs(InternalObserver observer, boolean result, String tag,
                                            GimbalDevice device, byte[] data) {
            // The tag is checked here as well, in the same order as
            // ObserverRegistry.notifyDataWrite checks it.
            Objects.requireNonNull(tag, "tag");
            Objects.requireNonNull(device, "device");
            Objects.requireNonNull(data, "data");
        }
    }
}
