package com.telnevia.lib.gimbal.transport;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnevia.lib.gimbal.entity.Firmware;
import com.telnevia.lib.gimbal.entity.FirmwareVersion;
import com.telnevia.lib.gimbal.property.Properties;
import com.telnevia.lib.gimbal.property.Property;

/**
 * A gimbal as the transport sees it. Connection state 2 is connected, 3 disconnected, 4 released.
 */
public interface GimbalDevice {
    @NonNull
    String getId();

    @Nullable
    FirmwareVersion getFirmwareVersion(@NonNull Firmware.Type type);

    boolean isPropertySupported(Property property);

    int getGimbalConnectionState();

    @NonNull
    Properties getProperties();
}
