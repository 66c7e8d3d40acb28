/*
 * Supplies a static externalRequester body for BleGattCommunicator that simply returns the
 * communicator's own externalRequester_2 result, marked as possibly null.
 */
package app.gimbal.transport.defaults;

import androidx.annotation.Nullable;

import com.telnevia.lib.gimbal.request.ExternalRequester;
import com.telnevia.lib.gimbal.transport.BleGattCommunicator;

/**
 * Default method implementations for {@link BleGattCommunicator}.
 */
public final class BleGattCommunicatorDefaults {
    public static @Nullable ExternalRequester $default$externalRequester(
            BleGattCommunicator _this) {
        return _this.externalRequester_2();
    }

}
