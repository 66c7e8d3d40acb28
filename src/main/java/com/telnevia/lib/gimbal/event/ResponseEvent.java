/*
 * Carries one gimbal reply or pushed value: the device, request id, tag and response type are
 * fixed at construction, while the raw bytes, description, error, data, sub id and result can be
 * changed by library code through the release-suffixed setters. Every constructor funnels into the
 * six-argument one, which sets the defaults and normalizes result and data.
 */
package com.telnevia.lib.gimbal.event;

import androidx.annotation.Keep;

import com.telnevia.lib.gimbal.transport.GimbalDevice;

import java.util.Objects;

/**
 * Response of a gimbal to a request, or data pushed by the gimbal.
 */
@Keep
public final class ResponseEvent {

    /**
     * Response types; the constructor forces a true result for push events.
     */
    public static final int RESP_TYPE_PUSH = 0;

    public static final int RESP_TYPE_SET = 1;

    public static final int RESP_TYPE_GET = 2;

    public static final Companion Companion = new Companion();

    /**
     * Lets the four-argument constructor reject null data before delegating.
     */
    private static Object requireData(Object data) {
        return Objects.requireNonNull(data, "data");
    }

    public final GimbalDevice device;
    public final int respType;
    public final int requestId;
    public final String tag;

    public byte[]    raw;
    public String    description;
    public Throwable error;
    public Object    data;    // numbers are stored as Integer
    public int       subId;
    public boolean   result;

    public ResponseEvent(final GimbalDevice device , String tag, int requestId, int respType, boolean result) {
        this(device, tag, requestId, respType, result, null);
    }

    public ResponseEvent(final GimbalDevice device , String tag, int requestId, int respType, boolean result,
                         Object data) {
        // Defaults are an empty description and an Integer.MIN_VALUE sub id until the setters
        // change them; raw and error start null.
        this.description = "";
        this.subId = Integer.MIN_VALUE;
        this.device = device;
        this.tag = tag;
        this.requestId = requestId;
        this.respType = respType;
        // Example: RESP_TYPE_PUSH with result false gives true, while RESP_TYPE_GET with false
        // stays false.
        this.result = (respType == RESP_TYPE_PUSH) || result; // push data is always valid
        // Any Number is narrowed with intValue: a Double 3.7 becomes 3 and a Long 5000000000 wraps
        // to 705032704; other objects, including null, are kept as given.
        this.data = data instanceof Number ? Integer.valueOf(((Number) data).intValue()) : data;
    }

    /**
     * The tag is null and the result false, unless respType is RESP_TYPE_PUSH.
     */
    public ResponseEvent(final GimbalDevice device, int requestId, int respType) {
        this(device, null, requestId, respType, false, null);
    }

    public ResponseEvent(final GimbalDevice device, int requestId, int respType, Object data) {
        this(device, null, requestId, respType, false, requireData(data));
    }

    public final Object getData() {
        return data;
    }

    public final String getDescription() {
        return description;
    }

    public final GimbalDevice getDevice() {
        return device;
    }

    public final Throwable getError() {
        return error;
    }

    public final byte[] getRaw() {
        return raw;
    }

    public final int getRequestId() {
        return requestId;
    }

    public final int getRespType() {
        return respType;
    }

    public final boolean getResult() {
        return result;
    }

    public final int getSubId() {
        return subId;
    }

    public final String getTag() {
        return tag;
    }

    public final void setDescription$gimabl_core_release(String description) {
        this.description = description;
    }

    public final void setData$gimabl_core_release(Object data) {
        this.data = data;
    }

    public final void setError$gimabl_core_release(Throwable error) {
        this.error = error;
    }

    /**
     * Returns this for chaining; setRawValue makes the same assignment without returning anything.
     */
    public final ResponseEvent setRaw$gimabl_core_release(byte[] raw) {
        this.raw = raw;
        return this;
    }

    public final void setRawValue$gimabl_core_release(byte[] raw) {
        this.raw = raw;
    }

    /**
     * Can set false even on a push event, overriding the constructor's rule.
     */
    public final void setResult$gimabl_core_release(boolean result) {
        this.result = result;
    }

    /**
     * Chainable form; setSubIdValue makes the same assignment without returning.
     */
    public final ResponseEvent setSubId$gimabl_core_release(int subId) {
        this.subId = subId;
        return this;
    }

    public final void setSubIdValue$gimabl_core_release(int subId) {
        this.subId = subId;
    }

    public static final class Companion {
        public Companion() {}
    }
}
