/*
 * Supplies, for a device, requesters typed as ExtensionRequester of get-type then set-type, and
 * all must be non-null. Most read and write the same type. The firmware version and custom motor
 * strength requesters read and write different types.
 */
package com.telnevia.lib.gimbal.factory;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.telnevia.lib.gimbal.data.CustomMotorStrength;
import com.telnevia.lib.gimbal.data.FollowSetting;
import com.telnevia.lib.gimbal.data.JoystickSetting;
import com.telnevia.lib.gimbal.data.MotorStrength;
import com.telnevia.lib.gimbal.data.ShootingScene;
import com.telnevia.lib.gimbal.entity.Firmware;
import com.telnevia.lib.gimbal.entity.FirmwareVersion;
import com.telnevia.lib.gimbal.extensions.request.ExtensionRequester;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

import java.util.List;
import java.util.Map;

/**
 * Makes the requesters that get and set groups of parameters of a device.
 */
public interface ExtensionRequesterFactory {
    /**
     * Reads and writes a map keyed by the given cache names.
     */
    @NonNull
    ExtensionRequester<Map<String, Object>, Map<String, Object>> getParamsRequester(
            @NonNull GimbalDevice device, @NonNull List<String> cacheNames);

    /**
     * Gets the FirmwareVersion of one firmware type, but is set with an Integer.
     */
    @NonNull
    ExtensionRequester<FirmwareVersion, Integer> getFirmwareVersionRequester(@NonNull GimbalDevice device,
                                                                             @NonNull Firmware.Type type);

    @NonNull
    ExtensionRequester<JoystickSetting, JoystickSetting> getJoystickSettingRequester(@NonNull GimbalDevice device);

    @NonNull
    ExtensionRequester<FollowSetting, FollowSetting> getFollowSettingRequester(@NonNull GimbalDevice device);

    /**
     * Gets every custom strength in an int-keyed SparseArray, but sets one CustomMotorStrength per
     * call.
     */
    @NonNull
    ExtensionRequester<SparseArray<CustomMotorStrength>, CustomMotorStrength> getCustomMotorStrengthRequester(
            @NonNull GimbalDevice device);

    @NonNull
    ExtensionRequester<MotorStrength, MotorStrength> getMotorStrengthRequester(@NonNull GimbalDevice device);

    @NonNull
    ExtensionRequester<ShootingScene, ShootingScene> getShootingSceneRequester(@NonNull GimbalDevice device);
}
