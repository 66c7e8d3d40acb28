/*
 * Wraps one native session whose int ID comes from the native layer at construction. A session is
 * used in three steps. prepareSession opens the native side for a given transport, then builds the
 * feature objects and registers the session for standard event listeners. destroySession releases
 * those objects, destroys the native session and unregisters it. Event listeners are attached
 * through static methods keyed by session ID. Each listener is recorded both in the shared
 * SDKEventHandleAPI global registry and with the native layer.
 */
package com.evsalor.pancam.customer;

import android.os.Build;

import com.evsalor.pancam.core.feature.ICatchPancamControl;
import com.evsalor.pancam.core.feature.ICatchPancamImage;
import com.evsalor.pancam.core.feature.ICatchPancamPreview;
import com.evsalor.pancam.core.feature.ICatchPancamVideoPlayback;
import com.evsalor.pancam.core.jni.JPancamSession;
import com.evsalor.pancam.core.util.VrLogger;
import com.evsalor.pancam.core.util.event.CoreEventListener;
import com.evsalor.pancam.core.util.event.SDKEventHandleAPI;
import com.evsalor.pancam.customer.type.ICatchGLColor;
import com.evsalor.pancam.customer.type.ICatchGLDisplayPPI;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;
import com.evsalor.reliant.customer.exception.IchListenerExistsException;
import com.evsalor.reliant.customer.exception.IchListenerNotExistsException;
import com.evsalor.reliant.customer.exception.IchTransportException;
import com.evsalor.reliant.customer.transport.ICatchINETTransport;
import com.evsalor.reliant.customer.transport.ICatchITransport;
import com.evsalor.reliant.customer.transport.ICatchUVCBulkTransport;
import com.evsalor.reliant.customer.transport.ICatchUVCIsoTransport;
import com.evsalor.reliant.customer.transport.ICatchUsbScsiTransport;

/**
 * ICatchPancamSession holds the info, control, image, preview and video playback
 * objects of one native session.
 */
public final class ICatchPancamSession
{
    public int sessionID; // all other instance should get sessionID from here

    public ICatchPancamInfo info;

    public ICatchIPancamControl control;
    public ICatchPancamImage image;

    public ICatchPancamPreview preview;
    public ICatchPancamVideoPlayback videoPlayback;


    /**
     * Only the ID is set here; info, control, image, preview and videoPlayback stay null until
     * prepareSession succeeds.
     */
    public ICatchPancamSession()
    {
        this.sessionID = JPancamSession.createSession_Jni();
    }

    public static ICatchPancamSession createSession()
    {
        return new ICatchPancamSession();
    }

    /**
     * Releases the session's resources and destroys the native session.
     */
    public boolean destroySession() throws IchInvalidSessionException
    {
        // Feature objects are released before the native session is destroyed, and the fields are
        // cleared so the getters return null afterwards.
        this.info = null;
        this.control = null;

        if(this.image != null)
        {
            this.image.releaseResource();
            this.image = null;            
        }

        if(this.preview != null)
        {
            this.preview.releaseResource();
            this.preview = null;
        }

        if(this.videoPlayback != null)
        {
            this.videoPlayback.releaseResource();
            this.videoPlayback = null;
        }

        JPancamSession.destroySession_Jni(this.sessionID);
        // Unregistering drops every standard listener attached to this session; global listeners
        // registered through addEventListener are not removed here.
        SDKEventHandleAPI.getInstance().removeWatchedSession(this.sessionID);

        return true;
    }

    /**
     * Runs on garbage collection and always passes the stored ID to deleteSession_Jni, whether or
     * not destroySession was called first.
     */
    @Override
    public void finalize()
    {
        try {
            super.finalize();
        } catch (Throwable e) {
        }
        JPancamSession.deleteSession_Jni(this.sessionID);
    }

    /**
     * Prepare a session before do other operations
     */
    public boolean prepareSession(ICatchITransport transport, ICatchGLColor backgroundColor, ICatchGLDisplayPPI ppi) throws IchTransportException
    {
        VrLogger.logI("SystemInfo", "Model: " + Build.MODEL);
        VrLogger.logI("SystemInfo", "API level: " + Build.VERSION.SDK_INT);
        VrLogger.logI("SystemInfo", "Android version: " + Build.VERSION.RELEASE);

        // The transport's runtime type selects the native overload: network transports pass IP
        // addresses, and USB transports pass a flag with vendor ID, product ID and descriptor.
        if (transport instanceof ICatchINETTransport)
        {
            ICatchINETTransport tmpTransport = (ICatchINETTransport) transport;
            if (!JPancamSession.prepareSession_Jni(this.sessionID, tmpTransport.getIpAddress(), tmpTransport.getLocalIpAddress(), backgroundColor, ppi)) {
                return false;
            }
        }
        else if (transport instanceof ICatchUVCBulkTransport)
        {
            // For UVC bulk, vendor ID, product ID and file descriptor are passed as -1
            if (!JPancamSession.prepareSession_Jni(this.sessionID, true, -1, -1, -1, backgroundColor, ppi)) {
                return false;
            }
        }
        else if (transport instanceof ICatchUVCIsoTransport)
        {
            // Only the UVC isochronous transport supplies real device identifiers and a file
            // descriptor, and it is the only branch that passes false as the flag.
            ICatchUVCIsoTransport tmpTransport = (ICatchUVCIsoTransport) transport;
            if (!JPancamSession.prepareSession_Jni(this.sessionID, false, tmpTransport.getVendorID(), tmpTransport.getProductID(), tmpTransport.getFileDescriptor(), backgroundColor, ppi)) {
                return false;
            }
        }
        else if (transport instanceof ICatchUsbScsiTransport)
        {
            // The native call receives exactly the same arguments as in the UVC bulk branch.
            if (!JPancamSession.prepareSession_Jni(this.sessionID, true, -1, -1, -1, backgroundColor, ppi)) {
                return false;
            }
        }
        else
        {
            // A null transport also ends here, because instanceof is false for null.
            throw new IchTransportException("Transport not supported [" + transport + "]");
        }

        // Reached only after native preparation succeeds; on a false return the feature fields
        // keep whatever values they had before.
        this.info = new ICatchPancamInfo(this.sessionID);
        this.control = new ICatchPancamControl(this.sessionID);
        this.image = new ICatchPancamImage(this.sessionID);
        this.preview = new ICatchPancamPreview(this.sessionID, transport);
        this.videoPlayback = new ICatchPancamVideoPlayback(this.sessionID, transport);

        // addWatchedSession replaces any existing handle, so calling prepareSession again drops
        // the standard listeners already registered for this session.
        SDKEventHandleAPI.getInstance().addWatchedSession(this.sessionID);
        return true;
    }

    /**
     * Registers the listener as a global event listener and with the native layer.
     */
    public static boolean addEventListener(int sessionID, ICatchIPancamListener listener, boolean isInternalSystem) throws IchListenerExistsException
    {
        VrLogger.logI("__event_impl__", "session addEventListener: " + listener);

        // The wrapper is the object that is stored in the Java registry and handed to the native
        // layer, so removal later works by hash rather than by object.
        CoreEventListener coreListener = new CoreEventListener(listener);
        VrLogger.logI("__event_impl__", "session addEventListener(core): " + coreListener);

        // The Java registration comes first, so a duplicate hash throws IchListenerExistsException
        // before the native layer is contacted.
        SDKEventHandleAPI.getInstance().addGlobalEventListener(sessionID, coreListener);
        boolean rt = JPancamSession.addEventListener_Jni(sessionID, coreListener, listener.hashCode(), isInternalSystem);
        if (!rt)
        {
            try {
                // The rollback removes by listener.hashCode(), which undoes the add only when that
                // equals the wrapper's getOriginalHashCode(); any exception is swallowed so false
                // is still returned.
                SDKEventHandleAPI.getInstance().removeGlobalEventListener(sessionID, listener.hashCode());
            } catch (Exception e) {
            }
        }
        return rt;
    }

    /**
     * Removes the listener from the native layer and from the global event listeners.
     */
    public static boolean delEventListener(int sessionID, ICatchIPancamListener listener, boolean isInternalSystem) throws IchListenerNotExistsException
    {
        VrLogger.logI("__event_impl__", "session removeEventListener: " + listener);

        // Native removal happens first and its result is kept, but the registry removal below
        // still runs and can throw, in which case rt is never returned.
        boolean rt = JPancamSession.removeEventListener_Jni(sessionID, listener.hashCode(), isInternalSystem);

        SDKEventHandleAPI.getInstance().removeGlobalEventListener(sessionID, listener.hashCode());

        return rt;
    }

    @Deprecated
    public int getSessionID()
    {
        return this.sessionID;
    }

    public ICatchPancamInfo getInfo()
    {
        return this.info;
    }

    public ICatchIPancamControl getControl()
    {
        return this.control;
    }

    /**
     * Returns the field typed as its interface; it is null before a successful prepareSession and
     * after destroySession, as are the other feature getters.
     */
    public ICatchIPancamImage getImage()
    {
        return this.image;
    }

    public ICatchIPancamPreview getPreview()
    {
        return this.preview;
    }

    public ICatchIPancamVideoPlayback getVideoPlayback()
    {
        return this.videoPlayback;
    }

}
