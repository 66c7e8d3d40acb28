/*
 * Base for each session: keeps the SDK parameters and transport given at construction plus a
 * per-instance identifier, and leaves getCamera to subclasses.
 */
package com.telnevia.lib.vcam.pancam.session.impl;

import androidx.annotation.NonNull;

import com.telnevia.lib.vcam.entity.SdkParams;
import com.telnevia.lib.vcam.pancam.VCamera;
import com.telnevia.lib.vcam.pancam.session.Session;
import com.evsalor.reliant.customer.transport.ICatchITransport;

import java.util.UUID;

public abstract class AbstractSession implements Session {

    /**
     * A random UUID with its dashes removed, so 32 hex characters, fixed for the life of the
     * object.
     */
    public final String sessionId = UUID.randomUUID().toString().replace("-", "");

    public final SdkParams sdkParams;

    public final ICatchITransport transport;

    public AbstractSession(SdkParams sdkParams, ICatchITransport transport) {
        this.sdkParams = sdkParams;
        this.transport = transport;
    }

    @Override
    @NonNull
    public String getSessionId() {
        return sessionId;
    }

    public abstract VCamera getCamera();
}
