/*
 * Keeps a process-wide registry of event listeners in two tiers: global listeners grouped by an
 * int key, and per-session handles that each group their own listeners by event ID. In both tiers,
 * listeners within one key are stored by getOriginalHashCode(). Adding a second listener with the
 * same hash under one key throws, and so does removing a hash that is absent. A session must first
 * be registered with addWatchedSession, or adding and removing standard listeners for it throws
 * IchInvalidSessionException. Inner maps are created on first access.
 */
package com.evsalor.pancam.core.util.event;

import android.util.SparseArray;

import com.evsalor.pancam.core.util.VrLogger;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;
import com.evsalor.reliant.customer.exception.IchListenerExistsException;
import com.evsalor.reliant.customer.exception.IchListenerNotExistsException;

public class SDKEventHandleAPI
{
    /**
     * Created eagerly, so getInstance() never returns null and all callers share these maps.
     */
    public static SDKEventHandleAPI instance = new SDKEventHandleAPI();

    /**
     * Listener storage for one watched session, keyed first by event ID and then by listener hash;
     * it reuses the outer class's add and remove logic.
     */
    public class SessionEventHandle
    {
        public SparseArray<SparseArray<CoreEventListener>> listeners = new SparseArray<SparseArray<CoreEventListener>>();

        public void addListener(int eventID, CoreEventListener listener) throws IchListenerExistsException
        {
            __add_event_listener(eventID, listener, this.listeners);
        }

        public void removeListener(int eventID, int hashCode) throws IchListenerNotExistsException
        {
            __remove_event_listener(eventID, hashCode, this.listeners);
        }
    }

    /**
     * Session ID to handle; an entry exists only between addWatchedSession and
     * removeWatchedSession for that ID.
     */
    public SparseArray<SessionEventHandle> stnd_Listeners = new SparseArray<SessionEventHandle>();
    /**
     * Outer key to a map of listener hash to listener, for listeners that are not tied to a
     * watched session handle.
     */
    public SparseArray<SparseArray<CoreEventListener>> global_Listeners = new SparseArray<SparseArray<CoreEventListener>>();

    /**
     * Never returns null: a missing key gets a new empty map stored under it. A remove for an
     * unknown key therefore leaves an empty map behind before it throws.
     */
    private SparseArray<CoreEventListener> __get_core_listeners_map(int key, SparseArray<SparseArray<CoreEventListener>> type)
    {
        SparseArray<CoreEventListener> map = type.get(key);

        if (map == null)
        {
            map = new SparseArray<CoreEventListener>();
            type.put(key, map);
        }

        return map;
    }

    private void __add_event_listener(int key, CoreEventListener listener, SparseArray<SparseArray<CoreEventListener>> map) throws IchListenerExistsException
    {
        SparseArray<CoreEventListener> listeners = __get_core_listeners_map(key, map);

        // Duplicates are found by the listener's original hash code, not by object identity, so
        // two distinct listeners that report the same hash collide.
        CoreEventListener tmp = listeners.get(listener.getOriginalHashCode());

        if(tmp != null){
            throw new IchListenerExistsException();
        }
        listeners.put(listener.getOriginalHashCode(), listener);
        VrLogger.logI("__session_event__", "__event_impl__, __add_event_listener: [ " + key + ":" + listener.getOriginalHashCode() + ":" + map + "]");
    }

    /**
     * hashCode must equal the getOriginalHashCode() that the listener had when it was added,
     * because that value is the storage key.
     */
    private void __remove_event_listener(int key, int hashCode, SparseArray<SparseArray<CoreEventListener>> map) throws IchListenerNotExistsException
    {
        SparseArray<CoreEventListener> listeners = __get_core_listeners_map(key, map);

        CoreEventListener tmp = listeners.get(hashCode);

        if(tmp == null){
            throw new IchListenerNotExistsException();
        }
        listeners.remove(hashCode);
        VrLogger.logI("__session_event__", "__event_impl__, __remove_event_listener: [ " + key + ":" + hashCode + ":" + map + "]");
    }

    @Override
    public void finalize()
    {
        try {
            super.finalize();
        } catch (Throwable e) {
        }
    }

    public static SDKEventHandleAPI getInstance()
    {
        return instance;
    }

    public void addGlobalEventListener(int key, CoreEventListener listener) throws IchListenerExistsException
    {
        __add_event_listener(key, listener, global_Listeners);
    }

    public void removeGlobalEventListener(int key, int hashCode) throws IchListenerNotExistsException
    {
        __remove_event_listener(key, hashCode, global_Listeners);
    }

    /**
     * Returns true on every path that does not throw; both failure cases are reported only through
     * exceptions.
     */
    public boolean addStandardEventListener(int sessionID, int eventID, CoreEventListener listener) throws IchInvalidSessionException, IchListenerExistsException
    {
        SessionEventHandle handle = stnd_Listeners.get(sessionID);

        if (handle == null)
        {
            throw new IchInvalidSessionException();
        }

        handle.addListener(eventID, listener);

        VrLogger.logI("__session_event_api__", "__event_impl__, add standard listener, eventID: " + eventID + " , session: " + sessionID + " , listener" + listener);
        return true;
    }

    /**
     * Like the add path, this either returns true or throws, for an unwatched session or a
     * listener hash that is not registered.
     */
    public boolean removeStandardEventListener(int sessionID, int eventID, int listenerHashCode) throws IchInvalidSessionException, IchListenerNotExistsException
    {
        SessionEventHandle handle = stnd_Listeners.get(sessionID);

        if (handle == null)
        {
            throw new IchInvalidSessionException();
        }

        handle.removeListener(eventID, listenerHashCode);

        VrLogger.logI("__session_event_api__", "__event_impl__, remove standard listener, eventID: " + eventID + " , session: " + sessionID + " , hashCode" + listenerHashCode);
        return true;
    }

    /**
     * Puts a new empty handle even if one exists, so a second call for the same ID drops the
     * standard listeners already registered under it.
     */
    public boolean addWatchedSession(int sessionID)
    {
        SessionEventHandle handle = new SessionEventHandle();

        stnd_Listeners.put(sessionID, handle);
        return true;
    }

    /**
     * Discards the handle together with all its standard listeners; an unknown ID is a no-op and
     * still returns true.
     */
    public boolean removeWatchedSession(int sessionID)
    {
        stnd_Listeners.remove(sessionID);
        return true;
    }
}
