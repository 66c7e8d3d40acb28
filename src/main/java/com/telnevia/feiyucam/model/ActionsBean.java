/*
 * Wraps a single action string in a small object that can be passed around.
 */
package com.telnevia.feiyucam.model;

public class ActionsBean {
    public String action;

    public ActionsBean(String action) {
        this.action = action;
    }
}
