/*
 * Registers and removes pancam event listeners for one session in two places, the Java-side
 * SDKEventHandleAPI table and the native layer, and keeps the two in step. Adding wraps the
 * listener in a CoreEventListener and records it on the Java side first, so a failure there stops
 * the add before any native call.
 */
package com.evsalor.pancam.core.feature;

import com.evsalor.pancam.core.jni.JPancamControl;
import com.evsalor.pancam.core.util.event.CoreEventListener;
import com.evsalor.pancam.core.util.event.SDKEventHandleAPI;
import com.evsalor.pancam.customer.ICatchIPancamControl;
import com.evsalor.pancam.customer.ICatchIPancamListener;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;
import com.evsalor.reliant.customer.exception.IchListenerExistsException;
import com.evsalor.reliant.customer.exception.IchListenerNotExistsException;

/**
 * Pancam listeners of one session. Each registration is checked against SDKEventHandleAPI before
 * it reaches the native side, keyed by the listener's hash code.
 */
public class ICatchPancamControl implements ICatchIPancamControl {
    public int sessionID;

    public ICatchPancamControl(int sessionID) {
        this.sessionID = sessionID;
    }

    @Override
    public boolean addEventListener(int eventID, ICatchIPancamListener listener)
            throws IchListenerExistsException, IchInvalidSessionException {
        CoreEventListener coreListener = new CoreEventListener(listener);
        SDKEventHandleAPI.getInstance().addStandardEventListener(sessionID, eventID, coreListener);
        boolean rt = JPancamControl.addEventListener_Jni(sessionID, eventID, coreListener, listener.hashCode());
        // When the native add fails, the Java-side entry is undone so the table holds no listener
        // the native side lacks. Any error from that undo is dropped, so the false result still
        // reaches the caller.
        if (!rt) {
            try {
                SDKEventHandleAPI.getInstance().removeStandardEventListener(sessionID, eventID, listener.hashCode());
            } catch (Exception e) {
            }
        }
        return rt;
    }

    @Override
    public boolean removeEventListener(int eventID, ICatchIPancamListener listener)
            throws IchListenerNotExistsException, IchInvalidSessionException {
        // The Java-side removal runs first; if it throws, the native removal is skipped.
        SDKEventHandleAPI.getInstance().removeStandardEventListener(sessionID, eventID, listener.hashCode());
        return JPancamControl.removeEventListener_Jni(sessionID, eventID, listener.hashCode());
    }
}
