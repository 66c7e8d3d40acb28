/*
 * Carries one camera event to ICatchCameraListener.eventNotify. Which slots are filled, and what
 * they mean, depends on eventID; slots never set keep the Java defaults of 0, 0.0 or null. Fields
 * are public and writable, and each getter returns its field as it stands.
 */
package com.evsalor.control.customer.type;

import com.evsalor.reliant.customer.type.ICatchFile;

/**
 * One camera event: its ID, the session it came from, three numbered slots each of int, double
 * and string, and the file it concerns, if any.
 */
public class ICatchCamEvent {
    public int eventID;
    /**
     * Lets a listener that serves several sessions tell which session raised the event.
     */
    public int sessionID;
    public int intValue1;
    public int intValue2;
    public int intValue3;
    public double doubleValue1;
    public double doubleValue2;
    public double doubleValue3;
    public String stringValue1;
    public String stringValue2;
    public String stringValue3;
    /**
     * Stays null unless something sets it, so check it before use.
     */
    public ICatchFile fileValue1;

    public int getEventID() {
        return eventID;
    }

    public int getSessionID() {
        return sessionID;
    }

    public int getIntValue1() {
        return intValue1;
    }

    public int getIntValue2() {
        return intValue2;
    }

    public int getIntValue3() {
        return intValue3;
    }

    public double getDoubleValue1() {
        return doubleValue1;
    }

    public double getDoubleValue2() {
        return doubleValue2;
    }

    public double getDoubleValue3() {
        return doubleValue3;
    }

    public String getStringValue1() {
        return stringValue1;
    }

    public String getStringValue2() {
        return stringValue2;
    }

    public String getStringValue3() {
        return stringValue3;
    }

    public ICatchFile getFileValue1() {
        return fileValue1;
    }
}
