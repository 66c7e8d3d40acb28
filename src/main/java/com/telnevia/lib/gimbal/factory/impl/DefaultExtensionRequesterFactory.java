/*
 * Default source of extension requesters: each method wraps the given device in a new requester
 * object and keeps no instances between calls. The two type arguments of ExtensionRequester are
 * the type a get delivers and the type a set accepts. For some requesters these differ: the
 * firmware version requester reads a FirmwareVersion but is set with an Integer, and the custom
 * motor strength requester reads a SparseArray of entries but sets one CustomMotorStrength at a
 * time.
 */
package com.telnevia.lib.gimbal.factory.impl;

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
import com.telnevia.lib.gimbal.extensions.request.impl.CustomMotorStrengthRequester;
import com.telnevia.lib.gimbal.extensions.request.impl.FirmwareVersionRequester;
import com.telnevia.lib.gimbal.extensions.request.impl.FollowSettingRequester;
import com.telnevia.lib.gimbal.extensions.request.impl.JoystickSettingRequester;
import com.telnevia.lib.gimbal.extensions.request.impl.MotorStrengthRequester;
import com.telnevia.lib.gimbal.extensions.request.impl.ParamsRequester;
import com.telnevia.lib.gimbal.extensions.request.impl.ShootingSceneSetter;
import com.telnevia.lib.gimbal.factory.ExtensionRequesterFactory;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

import java.util.List;
import java.util.Map;

public final class DefaultExtensionRequesterFactory implements ExtensionRequesterFactory {
    @NonNull
    @Override
    public ExtensionRequester<Map<String, Object>, Map<String, Object>> getParamsRequester(
            @NonNull GimbalDevice device, @NonNull List<String> cacheNames) {
        // Returns the raw name-to-value requester over the given names; ParamsExtensionRequester
        // builds its own ParamsRequester directly rather than coming through here.
        return new ParamsRequester(device, cacheNames);
    }

    @NonNull
    @Override
    public ExtensionRequester<FirmwareVersion, Integer> getFirmwareVersionRequester(@NonNull GimbalDevice device,
                                                                                    @NonNull Firmware.Type type) {
        // The firmware type is handed to the requester along with the device.
        return new FirmwareVersionRequester(device, type);
    }

    @NonNull
    @Override
    public ExtensionRequester<JoystickSetting, JoystickSetting> getJoystickSettingRequester(@NonNull GimbalDevice device) {
        return new JoystickSettingRequester(device);
    }

    @NonNull
    @Override
    public ExtensionRequester<FollowSetting, FollowSetting> getFollowSettingRequester(@NonNull GimbalDevice device) {
        return new FollowSettingRequester(device);
    }

    @NonNull
    @Override
    public ExtensionRequester<SparseArray<CustomMotorStrength>, CustomMotorStrength> getCustomMotorStrengthRequester(@NonNull GimbalDevice device) {
        return new CustomMotorStrengthRequester(device);
    }

    @NonNull
    @Override
    public ExtensionRequester<MotorStrength, MotorStrength> getMotorStrengthRequester(@NonNull GimbalDevice device) {
        // MotorStrengthRequester reads and writes user params 9, 7 and 8 as one MotorStrength.
        return new MotorStrengthRequester(device);
    }

    @NonNull
    @Override
    public ExtensionRequester<ShootingScene, ShootingScene> getShootingSceneRequester(@NonNull GimbalDevice device) {
        // The shooting scene requester is a ShootingSceneSetter, typed with ShootingScene for both
        // get and set.
        return new ShootingSceneSetter(device);
    }
}
