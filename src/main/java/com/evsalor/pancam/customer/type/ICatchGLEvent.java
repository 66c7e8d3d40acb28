/*
 * A mutable event record carrying an event ID, a session ID, and three generic slots each of long,
 * double and String values. Getters and setters expose every slot, and toString dumps them all for
 * logging.
 */
package com.evsalor.pancam.customer.type;

public class ICatchGLEvent {
    public int eventID;
    public int sessionID;
    /**
     * The long, double and string slots are generic payload fields; what each holds is decided by
     * whoever fills the event, not by this class.
     */
    public long longValue1;
    public long longValue2;
    public long longValue3;
    public double doubleValue1;
    public double doubleValue2;
    public double doubleValue3;
    public String stringValue1;
    public String stringValue2;
    public String stringValue3;

    /**
     * All numeric fields start at zero and all strings at null until the setters fill them.
     */
    public ICatchGLEvent() {
    }

    public double getDoubleValue1() {
        return this.doubleValue1;
    }

    public double getDoubleValue2() {
        return this.doubleValue2;
    }

    public double getDoubleValue3() {
        return this.doubleValue3;
    }

    public int getEventID() {
        return this.eventID;
    }

    public long getLongValue1() {
        return this.longValue1;
    }

    public long getLongValue2() {
        return this.longValue2;
    }

    public long getLongValue3() {
        return this.longValue3;
    }

    public int getSessionID() {
        return this.sessionID;
    }

    public String getStringValue1() {
        return this.stringValue1;
    }

    public String getStringValue2() {
        return this.stringValue2;
    }

    public String getStringValue3() {
        return this.stringValue3;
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

    public void setEventID(int eventID) {
        this.eventID = eventID;
    }

    public void setLongValue1(long longValue1) {
        this.longValue1 = longValue1;
    }

    public void setLongValue2(long longValue2) {
        this.longValue2 = longValue2;
    }

    public void setLongValue3(long longValue3) {
        this.longValue3 = longValue3;
    }

    public void setSessionID(int sessionID) {
        this.sessionID = sessionID;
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

    /**
     * Renders every field as "name: value; " in declaration order, including a trailing separator.
     * Unset strings print as "null" because StringBuilder.append writes a null reference that way.
     * A freshly constructed event yields "eventID: 0; sessionID: 0; longValue1: 0; longValue2: 0;
     * longValue3: 0; doubleValue1: 0.0; ..." ending with "stringValue3: null; ".
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("eventID: ").append(this.eventID).append("; ");
        sb.append("sessionID: ").append(this.sessionID).append("; ");
        sb.append("longValue1: ").append(this.longValue1).append("; ");
        sb.append("longValue2: ").append(this.longValue2).append("; ");
        sb.append("longValue3: ").append(this.longValue3).append("; ");
        sb.append("doubleValue1: ").append(this.doubleValue1).append("; ");
        sb.append("doubleValue2: ").append(this.doubleValue2).append("; ");
        sb.append("doubleValue3: ").append(this.doubleValue3).append("; ");
        sb.append("stringValue1: ").append(this.stringValue1).append("; ");
        sb.append("stringValue2: ").append(this.stringValue2).append("; ");
        sb.append("stringValue3: ").append(this.stringValue3).append("; ");
        return sb.toString();
    }
}
