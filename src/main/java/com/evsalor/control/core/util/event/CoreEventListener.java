package com.evsalor.control.core.util.event;

import com.evsalor.control.core.jni.util.DataTypeUtil;
import com.evsalor.control.customer.ICatchCameraListener;
import com.evsalor.control.customer.type.ICatchCamEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The object native code holds for one registered listener. Native code calls eventNotify with
 * the event as JSON (eventID, sessionID, intValue1-3, doubleValue1-3, stringValue1-3 and the file
 * as fileValue1); absent keys leave the slot at 0 or null.
 */
public class CoreEventListener {
    public final ICatchCameraListener listener;

    public CoreEventListener(ICatchCameraListener listener) {
        this.listener = listener;
    }

    public int getOriginalHashCode() {
        return listener.hashCode();
    }

    public void eventNotify(String event) throws JSONException {
        JSONObject json = new JSONObject(event);
        ICatchCamEvent camEvent = new ICatchCamEvent();
        camEvent.eventID = json.getInt("eventID");
        camEvent.sessionID = json.optInt("sessionID");
        camEvent.intValue1 = json.optInt("intValue1");
        camEvent.intValue2 = json.optInt("intValue2");
        camEvent.intValue3 = json.optInt("intValue3");
        camEvent.doubleValue1 = json.optDouble("doubleValue1", 0);
        camEvent.doubleValue2 = json.optDouble("doubleValue2", 0);
        camEvent.doubleValue3 = json.optDouble("doubleValue3", 0);
        camEvent.stringValue1 = json.optString("stringValue1", null);
        camEvent.stringValue2 = json.optString("stringValue2", null);
        camEvent.stringValue3 = json.optString("stringValue3", null);
        camEvent.fileValue1 = DataTypeUtil.toFile(json.optString("fileValue1", null));
        listener.eventNotify(camEvent);
    }
}
