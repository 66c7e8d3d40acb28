package com.telnevia.lib.gimbal.factory;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnevia.lib.gimbal.entity.Firmware;
import com.telnevia.lib.gimbal.ota.Updater;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

/**
 * Picks the updater that installs a firmware on a device, or null when there is none.
 */
public interface UpdaterFactory {
    @Nullable
    Updater getUpdater(@NonNull Context context, @NonNull GimbalDevice device, @NonNull Firmware firmware);
}
