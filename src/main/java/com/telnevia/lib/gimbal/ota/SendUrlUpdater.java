package com.telnevia.lib.gimbal.ota;

/**
 * An updater that sends the firmware's URL for the device to download over WiFi.
 */
public interface SendUrlUpdater extends Updater {
    /**
     * Adds the WiFi events of the download.
     */
    interface Callback extends Updater.Callback {
        void onWifiConnectTimeout();

        void onConfigureWifiRequired();
    }
}
