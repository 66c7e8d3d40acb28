package com.telnevia.feiyucam.model;

/**
 * Common envelope of the server's JSON replies: a status code and a message.
 */
public class BaseBean {
    public int code;
    public String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
