/*
 * Chooses the firmware updater for a device. The update mode comes from the device's firmware
 * property for the firmware's type. Modes 2 to 5 each get a built-in updater; any other value goes
 * to the updater factory of the active communicator, or yields null when there is no communicator
 * or it supplies no factory.
 */
package com.telnevia.lib.gimbal.factory.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnevia.lib.gimbal.Gimbal;
import com.telnevia.lib.gimbal.entity.Firmware;
import com.telnevia.lib.gimbal.factory.UpdaterFactory;
import com.telnevia.lib.gimbal.ota.AkSendFileUpdater;
import com.telnevia.lib.gimbal.ota.AkSendUrlUpdater;
import com.telnevia.lib.gimbal.ota.BeforeAkSendFileUpdater;
import com.telnevia.lib.gimbal.ota.BeforeAkSendUrlUpdater;
import com.telnevia.lib.gimbal.ota.Updater;
import com.telnevia.lib.gimbal.transport.Communicator;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

public final class DefaultUpdaterFactory implements UpdaterFactory {

    @Nullable
    @Override
    public Updater getUpdater(@NonNull Context context, @NonNull GimbalDevice device, @NonNull Firmware firmware) {
        // The communicator's factory is looked up first, even when a built-in mode returns before
        // using it.
        Communicator communicator = Gimbal.Companion.getInstance().getCommunicator$gimabl_core_release();
        UpdaterFactory updaterFactory = null;
        if (communicator != null) {
            updaterFactory = communicator.updaterFactory();
        }
        switch (device.getProperties().getFirmwareProperty().getUpdateMode(firmware.getType())) {
            case Updater.MODE_SEND_FILE_G6:
                return new BeforeAkSendFileUpdater(context, device, firmware);
            case Updater.MODE_SEND_FILE_AK:
                Firmware correctFirmware;
                // Example: mode 3 with KEYBOARD firmware on a device whose model is "REMOTE" sends
                // a new Firmware of type REMOTE with the same uri; on any other model, a fresh
                // Firmware with unchanged type and uri is sent.
                if (firmware.getType() == Firmware.Type.KEYBOARD) {
                    switch (device.getProperties().getModel()) {
                        case "REMOTE":
                            correctFirmware = new Firmware(Firmware.Type.REMOTE, firmware.getUri());
                            break;
                        default:
                            correctFirmware = new Firmware(firmware.getType(), firmware.getUri());
                            break;
                    }
                    return new AkSendFileUpdater(context, device, correctFirmware);
                } else {
                    return new AkSendFileUpdater(context, device, firmware);
                }
            case Updater.MODE_SEND_URL_WG2X:
                return new BeforeAkSendUrlUpdater(context, device, firmware);
            case Updater.MODE_SEND_URL_AK:
                return new AkSendUrlUpdater(context, device, firmware);
        }
        // Reached for modes 0, 1, 6, 7 or any unlisted value, since the switch has no default
        // branch.
        return updaterFactory != null ? updaterFactory.getUpdater(context, device, firmware) : null;
    }
}
