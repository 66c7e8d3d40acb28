/*
 * Extends Communicator with a second requester source, externalRequester_2, which may return null,
 * and gives externalRequester a default body.
 */
package com.telnevia.lib.gimbal.transport;

import androidx.annotation.Nullable;

import com.telnevia.lib.gimbal.request.ExternalRequester;

import app.gimbal.transport.defaults.BleGattCommunicatorDefaults;

/**
 * A communicator whose external requester comes from externalRequester_2.
 */
public interface BleGattCommunicator extends Communicator {
    @Nullable
    @Override
    default ExternalRequester externalRequester() {
        // Passes this to a static helper, so implementations get its result unless they override
        // the method.
        return BleGattCommunicatorDefaults.$default$externalRequester(this);
    }

    @Nullable
    ExternalRequester externalRequester_2();
}
