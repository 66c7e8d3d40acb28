package com.telnevia.lib.gimbal;

import static org.junit.Assert.assertEquals;

import android.util.SparseArray;

import com.telnevia.lib.gimbal.data.CustomMotorStrength;
import com.telnevia.lib.gimbal.data.FollowSetting;
import com.telnevia.lib.gimbal.data.JoystickSetting;
import com.telnevia.lib.gimbal.data.MotorStrength;
import com.telnevia.lib.gimbal.data.ShootingScene;
import com.telnevia.lib.gimbal.entity.Firmware;
import com.telnevia.lib.gimbal.entity.FirmwareVersion;
import com.telnevia.lib.gimbal.extensions.request.ExtensionRequester;
import com.telnevia.lib.gimbal.extensions.request.OnGetCallback;
import com.telnevia.lib.gimbal.extensions.request.OnSetCallback;
import com.telnevia.lib.gimbal.factory.ExtensionRequesterFactory;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

/** The extension requesters set values on the gimbal and get them back. */
public class GimbalExtensionsTest extends GimbalTestBase {

    /**
     * Success stores "ok" and failure stores the message. A failed set therefore ends the wait at
     * once, and the assertion prints the reason.
     */
    private static <T> void set(ExtensionRequester<?, T> requester, T value) {
        AtomicReference<String> result = new AtomicReference<>();
        requester.set(value, new OnSetCallback() {
            @Override
            public void onSuccess() {
                result.set("ok");
            }

            @Override
            public void onFail(String msg) {
                result.set(msg);
            }
        });
        await(() -> result.get() != null);
        assertEquals("ok", result.get());
    }

    /**
     * Both callbacks fill the same Object slot, so the wait ends on either outcome. The slot is
     * cast back to T unchecked.
     */
    private static <T> T get(ExtensionRequester<T, ?> requester) {
        AtomicReference<Object> result = new AtomicReference<>();
        requester.get(true, new OnGetCallback<T>() {
            @Override
            public void onSuccess(T data) {
                result.set(data);
            }

            @Override
            public void onFail(String msg) {
                result.set(msg);
            }
        });
        await(() -> result.get() != null);
        @SuppressWarnings("unchecked") T value = (T) result.get();
        return value;
    }

    @Test
    public void extensionRequestersSetValuesOnTheGimbalAndGetThemBack() {
        ExtensionRequesterFactory factory = gimbal.getExtensionRequesterFactory();

        set(factory.getMotorStrengthRequester(device), new MotorStrength(40, 50, 60));
        assertEquals(Integer.valueOf(40), server.params.get("2/32/9"));
        // This changes a stored value behind the requester's back, which shows that get reads from
        // the gimbal. The third value comes back as 65, not the 60 that was set.
        server.params.put("2/32/8", 65);
        assertEquals(new MotorStrength(40, 50, 65), get(factory.getMotorStrengthRequester(device)));

        set(factory.getCustomMotorStrengthRequester(device), new CustomMotorStrength(50, 10, 30, 20));
        // Custom strengths come back as a SparseArray keyed by index. Index 51 was never set and
        // reads as all zeros.
        SparseArray<CustomMotorStrength> strengths = get(factory.getCustomMotorStrengthRequester(device));
        assertEquals(new CustomMotorStrength(50, 10, 30, 20), strengths.get(50));
        assertEquals(new CustomMotorStrength(51, 0, 0, 0), strengths.get(51));
        // a new strength at a cached index is what the cache holds after the write
        set(factory.getCustomMotorStrengthRequester(device), new CustomMotorStrength(50, 11, 31, 21));
        // Reads the Gimbal singleton's cache for this device directly. This confirms that the
        // second write at index 50 replaced the cached entry rather than leaving the first one.
        assertEquals(new CustomMotorStrength(50, 11, 31, 21),
                Gimbal.Companion.getInstance().getRealCache$gimabl_core_release(device).getCustomMotorStrengths().get(50));

        set(factory.getFollowSettingRequester(device), new FollowSetting(1, 2, 3, 4));
        assertEquals(new FollowSetting(1, 2, 3, 4), get(factory.getFollowSettingRequester(device)));

        set(factory.getJoystickSettingRequester(device), new JoystickSetting(1, 5, 0, 6));
        assertEquals(new JoystickSetting(1, 5, 0, 6), get(factory.getJoystickSettingRequester(device)));

        FirmwareVersion version = get(factory.getFirmwareVersionRequester(device, Firmware.Type.GIMBAL));
        assertEquals("2.58", version.versionName());

        set(factory.getShootingSceneRequester(device), new ShootingScene(ShootingScene.MODE_MOTION));
        assertEquals(ShootingScene.MODE_MOTION, get(factory.getShootingSceneRequester(device)).getMode());
    }
}
