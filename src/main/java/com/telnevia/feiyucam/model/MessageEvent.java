/*
 * Event object that carries an action string, with an optional position, path and type.
 */
package com.telnevia.feiyucam.model;

public class MessageEvent {
    public String action;
    public int pos;
    public String path;
    /**
     * type starts at -1, so an event whose type was never set can be told apart from one with type
     * 0.
     */
    public int type = -1;

    public MessageEvent(String action) {
        this.action = action;
    }

    public MessageEvent(String action, int pos) {
        this.action = action;
        this.pos = pos;
    }
}
