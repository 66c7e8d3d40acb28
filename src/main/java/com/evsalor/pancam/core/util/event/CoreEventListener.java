package com.evsalor.pancam.core.util.event;

import com.evsalor.pancam.customer.ICatchIPancamListener;
import com.evsalor.pancam.customer.type.ICatchGLEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The object native code holds for one registered pancam listener. Native code calls eventNotify
 * with the event as JSON (eventID, sessionID, longValue1-3, doubleValue1-3, stringValue1-3);
 * absent keys leave the slot at 0 or null.
 */
public class CoreEventListener {
    public final ICatchIPancamListener listener;

    public CoreEventListener(ICatchIPancamListener listener) {
        this.listener = listener;
    }

    public int getOriginalHashCode() {
        return listener.hashCode();
    }

    public void eventNotify(String event) throws JSONException {
        JSONObject json = new JSONObject(event);
        ICatchGLEvent glEvent = new ICatchGLEvent();
        glEvent.setEventID(json.getInt("eventID"));
        glEvent.setSessionID(json.optInt("sessionID"));
        glEvent.setLongValue1(json.optLong("longValue1"));
        glEvent.setLongValue2(json.optLong("longValue2"));
        glEvent.setLongValue3(json.optLong("longValue3"));
        glEvent.setDoubleValue1(json.optDouble("doubleValue1", 0));
        glEvent.setDoubleValue2(json.optDouble("doubleValue2", 0));
        glEvent.setDoubleValue3(json.optDouble("doubleValue3", 0));
        glEvent.setStringValue1(json.optString("stringValue1", null));
        glEvent.setStringValue2(json.optString("stringValue2", null));
        glEvent.setStringValue3(json.optString("stringValue3", null));
        listener.eventNotify(glEvent);
    }
}
