/*
 * Carries one camera event as an id plus three double, three int and three string slots and one
 * file slot. Every slot is public, and each has a setter that only assigns. Which slots a given
 * event fills is not decided here, and slots left unset keep 0, 0.0 or null.
 */
package com.telnevia.lib.vcam.entity;

import com.telnevia.lib.vcam.reliant.entity.FileInfo;

/**
 * A custom event or command response from the camera, with the values it carries.
 */
public class CustomCameraEvent {
    /**
     * Starts at 0, so an event built without setEventID reads as id 0.
     */
    public int eventID;
    public double doubleValue1;
    public double doubleValue2;
    public double doubleValue3;
    public int intValue1;
    public int intValue2;
    public int intValue3;
    public String stringValue1;
    public String stringValue2;
    public String stringValue3;
    /**
     * Only the reference is kept; the FileInfo is neither copied nor checked.
     */
    public FileInfo fileValue1;

    public void setEventID(int eventID) {
        this.eventID = eventID;
    }

    public void setDoubleValue1(double doubleValue1) {
        this.doubleValue1 = doubleValue1;
    }

    public void setDoubleValue2(double doubleValue2) {
        this.doubleValue2 = doubleValue2;
    }

    public void setDoubleValue3(double doubleValue3) {
        this.doubleValue3 = doubleValue3;
    }

    public void setIntValue1(int intValue1) {
        this.intValue1 = intValue1;
    }

    public void setIntValue2(int intValue2) {
        this.intValue2 = intValue2;
    }

    public void setIntValue3(int intValue3) {
        this.intValue3 = intValue3;
    }

    public void setStringValue1(String stringValue1) {
        this.stringValue1 = stringValue1;
    }

    public void setStringValue2(String stringValue2) {
        this.stringValue2 = stringValue2;
    }

    public void setStringValue3(String stringValue3) {
        this.stringValue3 = stringValue3;
    }

    public void setFileValue1(FileInfo fileValue1) {
        this.fileValue1 = fileValue1;
    }
}
