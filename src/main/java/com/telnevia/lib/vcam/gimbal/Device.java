/*
 * Fixed gimbal descriptor for a camera reached over a socket. The constructor fills Properties
 * with a fixed model name, category, protocol type and joystick settings. The id is built from the
 * hostname. The connection state is a plain int that starts at 3, which is also the value the TCP
 * reader sets when its loop ends.
 */
package com.telnevia.lib.vcam.gimbal;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.telnevia.lib.gimbal.entity.Firmware;
import com.telnevia.lib.gimbal.entity.FirmwareVersion;
import com.telnevia.lib.gimbal.property.Properties;
import com.telnevia.lib.gimbal.property.Property;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

@Keep
public final class Device implements GimbalDevice {
    public final String hostname;
    public final Properties properties;
    /**
     * getState and getGimbalConnectionState both return this same field, and setState overwrites
     * it.
     */
    public int state = 3;

    public Device(@NonNull String hostname) {
        this.hostname = hostname;
        this.properties = new Properties();
        properties.setModel("VCam");
        properties.setOfficialModel("VCam");
        properties.setCategory(5);
        properties.setProtocolType(2);
        properties.getJoystickControlProperty().setPitchSameAsVb2(true);
        properties.getJoystickControlProperty().setKeepZeroSendingDuration(1000L);
        properties.getJoystickControlProperty().setTransmitFrequency(40L);
    }

    @Override
    public String getId() {
        return "socket_" + hostname;
    }

    @Override
    public FirmwareVersion getFirmwareVersion(@NonNull Firmware.Type type) {
        // Returns null for every firmware type, so callers must handle a missing version.
        return null;
    }

    @Override
    public boolean isPropertySupported(Property property) {
        // Reports every property as unsupported.
        return false;
    }

    public final int getState() {
        return state;
    }

    public final void setState(int state) {
        this.state = state;
    }

    @Override
    public int getGimbalConnectionState() {
        return state;
    }

    @Override
    public Properties getProperties() {
        return properties;
    }
}
