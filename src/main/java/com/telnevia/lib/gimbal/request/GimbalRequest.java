/*
 * Holds one outgoing gimbal command: the payload bytes, the target device, tags and timestamps,
 * plus routing values and extra params copied from a TaskParams. Tag, device, response expectation
 * and priority are fixed at construction. Ids, filter tag, resend flag, payload and timestamps
 * stay mutable through setters, so a caller can stamp them later. send() records the send time and
 * passes a copy of the payload to the shared Gimbal instance's DataWriterHolder. Equality and
 * hashing ignore ids, priority, timing and params, so requests that differ only in those fields
 * compare equal.
 */
package com.telnevia.lib.gimbal.request;

import com.telnevia.lib.gimbal.Gimbal;
import com.telnevia.lib.gimbal.transport.GimbalDevice;
import com.telnevia.lib.gimbal.transport.impl.DataWriterHolder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;

public class GimbalRequest {
    public long createTime;
    public long sendTime;
    public byte[] payload;
    public String filterTag;
    public int requestId;
    public int subId;
    public boolean resendWhenTimeout;
    public final String reqTag;
    public final GimbalDevice device;
    public final boolean expectResponse;
    public final int priority;
    public final HashMap<String, Object> params;

    /**
     * Delegates for tag, device, flag and priority, then overwrites the resend default of true
     * with the TaskParams value. putAll fills this request's own map, so later puts into the
     * TaskParams map do not reach it, though the value objects are shared.
     */
    public GimbalRequest(TaskParams params, String reqTag, boolean expectResponse) {
        this(reqTag, params.getGimbalDevice(), expectResponse, params.getPriorityLevel());
        filterTag = params.getTagString();
        requestId = params.getRequestIdValue();
        subId = params.getSubIdValue();
        resendWhenTimeout = params.isResendWhenTimeoutFlag();
        this.params.putAll(params.getParams());
    }

    public GimbalRequest(String reqTag, GimbalDevice device, boolean expectResponse, int priority) {
        this.reqTag = reqTag;
        this.device = device;
        this.expectResponse = expectResponse;
        this.priority = priority;
        resendWhenTimeout = true;
        params = new HashMap<>();
    }

    // Default-argument constructor: bit 8 of the mask selects the default priority 0
    public GimbalRequest(String reqTag, GimbalDevice device, boolean expectResponse, int priority, int mask,
            DefaultConstructorMarker marker) {
        // For example, mask 8 gives priority 0 whatever value is passed, and mask 0 keeps the
        // passed priority.
        this(reqTag, device, expectResponse, (mask & 8) != 0 ? 0 : priority);
    }

    public final HashMap<String, Object> getParams() {
        return params;
    }

    public final void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public final void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public final void setFilterTag(String filterTag) {
        this.filterTag = filterTag;
    }

    public final void setResendWhenTimeout(boolean resendWhenTimeout) {
        this.resendWhenTimeout = resendWhenTimeout;
    }

    public final void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public final GimbalDevice getDevice() {
        return device;
    }

    public final void setSubId(int subId) {
        this.subId = subId;
    }

    public final void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public final int getPriority() {
        return priority;
    }

    public final String getReqTag() {
        return reqTag;
    }

    public final int getRequestId() {
        return requestId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GimbalRequest)) {
            return false;
        }
        GimbalRequest other = (GimbalRequest) o;
        // The payload is compared by content through Arrays.equals, so two null payloads match;
        // requestId, subId, priority, resend flag, timestamps and params are not compared.
        return Intrinsics.areEqual(filterTag, other.filterTag) && expectResponse == other.expectResponse
                && Intrinsics.areEqual(reqTag, other.reqTag) && Intrinsics.areEqual(device, other.device)
                && Arrays.equals(payload, other.payload);
    }

    public final long getSendTime() {
        return sendTime;
    }

    public final long getCreateTime() {
        return createTime;
    }

    public final int getSubId() {
        return subId;
    }

    @Override
    public int hashCode() {
        // filterTag is left out of the hash; equal requests still hash equal because equals checks
        // every field used here.
        int result = Objects.hash(expectResponse, reqTag, device) * 31;
        return Arrays.hashCode(payload) + result;
    }

    public final String getFilterTag() {
        return filterTag;
    }

    public final byte[] getPayload() {
        return payload;
    }

    public final boolean isResendWhenTimeout() {
        return resendWhenTimeout;
    }

    public final boolean getExpectResponse() {
        return expectResponse;
    }

    public final void updateCreateTime() {
        createTime = System.currentTimeMillis();
    }

    public void send() {
        // The send time is recorded before the null checks, so it advances even when no writer or
        // payload exists and nothing is written.
        sendTime = System.currentTimeMillis();
        if (this.payload != null) {
            DataWriterHolder writerHolder = Gimbal.Companion.getInstance().getWriterHolder();
            if (writerHolder != null) {
                byte[] payload = this.payload;
                // A copy is written, so later changes to this request's array do not alter the
                // bytes handed to the writer.
                writerHolder.write(reqTag, device, Arrays.copyOf(payload, payload.length));
            }
        }
    }
}
