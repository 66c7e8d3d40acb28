/*
 * Base for parameter requests: holds an integer request ID and a value that is never null, and
 * leaves each subclass to answer isSet.
 */
package com.telnevia.lib.gimbal.request;

import androidx.annotation.Keep;

@Keep
public abstract class ParamsRequest {

    /**
     * 数据ID
     */
    private final int requestId;
    /**
     * 取值
     */
    private final Object value;

    public ParamsRequest(int requestId, Object value) {
        this.requestId = requestId;
        // A null value is rejected at construction with a NullPointerException, so getValue never
        // returns null.
        if (value != null) {
            this.value = value;
        } else {
            throw new NullPointerException("value == null");
        }
    }

    public ParamsRequest(int requestId) {
        this(requestId, new Object());
    }

    public int getRequestId() {
        return requestId;
    }

    public Object getValue() {
        return value;
    }

    public abstract boolean isSet();

}
