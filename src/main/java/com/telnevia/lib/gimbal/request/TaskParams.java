/*
 * Carries the routing values for one task (tag, device, request id, sub id, priority, resend flag)
 * plus a free-form params map that GimbalRequest's TaskParams constructor copies. The shorter
 * constructors all go through the mask-based constructor, which fills defaults for the arguments
 * left out. copy$default builds a new instance, taking from an existing one each field whose mask
 * bit is set. equals, hashCode and toString cover the six scalar fields and ignore the params map.
 */
package com.telnevia.lib.gimbal.request;

import com.telnevia.lib.gimbal.transport.GimbalDevice;

import app.util2.AppUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class TaskParams {
    public final String tag;
    public final GimbalDevice device;
    public final int requestId;
    public int subId;
    public final int priority;
    public boolean resendWhenTimeout;
    public final HashMap<String, Object> params;

    public TaskParams(String tag, GimbalDevice device, int requestId, int subId, int priority, boolean resendWhenTimeout) {
        this.tag = tag;
        this.device = device;
        this.requestId = requestId;
        this.subId = subId;
        this.priority = priority;
        this.resendWhenTimeout = resendWhenTimeout;
        // Every instance, including those made by copy, starts with a new empty map, so copies do
        // not carry params entries over.
        this.params = new HashMap<>();
    }

    public TaskParams(String tag, GimbalDevice device, int requestId) {
        // Mask 56 is 8 | 0x10 | 0x20: subId 0, priority 0, and resendWhenTimeout true, even though
        // false is passed.
        this(tag, device, requestId, 0, 0, false, 56, null);
    }

    public TaskParams(String tag, GimbalDevice device, int requestId, int subId) {
        // Mask 48 is 0x10 | 0x20: priority 0 and resendWhenTimeout true, while the given subId is
        // kept.
        this(tag, device, requestId, subId, 0, false, 48, null);
    }

    public TaskParams(String tag, GimbalDevice device, int requestId, int subId, int priority) {
        // Mask 32 sets only resendWhenTimeout to true; unlike the six-argument constructor, these
        // shorter forms never give false.
        this(tag, device, requestId, subId, priority, false, 32, null);
    }

    // Default-argument constructor: mask bits 8, 0x10 and 0x20 select the defaults of subId, priority and resendWhenTimeout
    public TaskParams(String tag, GimbalDevice device, int requestId, int subId, int priority, boolean resendWhenTimeout, int mask, DefaultConstructorMarker marker) {
        this(tag, device, requestId, (mask & 8) != 0 ? 0 : subId, (mask & 0x10) != 0 ? 0 : priority, (mask & 0x20) != 0 ? true : resendWhenTimeout);
    }

    public final TaskParams copy(String tag, GimbalDevice device, int requestId, int subId, int priority, boolean resendWhenTimeout) {
        return new TaskParams(tag, device, requestId, subId, priority, resendWhenTimeout);
    }

    /**
     * A set bit means "keep the existing value": bits 1, 2, 4, 8, 0x10 and 0x20 map to tag,
     * device, requestId, subId, priority and resend flag. For example, mask 0x3B takes every field
     * except requestId from taskParams.
     */
    public static TaskParams copy$default(TaskParams taskParams, String tag, GimbalDevice device, int requestId, int subId, int priority, boolean resendWhenTimeout, int mask, Object unused) {
        if ((mask & 1) != 0) {
            tag = taskParams.tag;
        }
        if ((mask & 2) != 0) {
            device = taskParams.device;
        }
        if ((mask & 4) != 0) {
            requestId = taskParams.requestId;
        }
        if ((mask & 8) != 0) {
            subId = taskParams.subId;
        }
        if ((mask & 0x10) != 0) {
            priority = taskParams.priority;
        }
        if ((mask & 0x20) != 0) {
            resendWhenTimeout = taskParams.resendWhenTimeout;
        }
        return taskParams.copy(tag, device, requestId, subId, priority, resendWhenTimeout);
    }

    public final String getTag() {
        return this.tag;
    }

    /**
     * The componentN accessors return the constructor fields in order, starting at device; they
     * duplicate the named getters further down.
     */
    public final GimbalDevice component2() {
        return this.device;
    }

    public final int component3() {
        return this.requestId;
    }

    public final int component4() {
        return this.subId;
    }

    public final int component5() {
        return this.priority;
    }

    public final boolean component6() {
        return this.resendWhenTimeout;
    }

    /**
     * subId and resendWhenTimeout are the only mutable scalars, and both feed equals and hashCode,
     * so changing either changes the instance's hash.
     */
    public final void setSubId(int subId) {
        this.subId = subId;
    }

    public final void setResendWhenTimeout(boolean resendWhenTimeout) {
        this.resendWhenTimeout = resendWhenTimeout;
    }

    public final HashMap<String, Object> getParams() {
        return this.params;
    }

    public final GimbalDevice getGimbalDevice() {
        return this.device;
    }

    public final int getPriorityLevel() {
        return this.priority;
    }

    public final int getRequestIdValue() {
        return this.requestId;
    }

    public final int getSubIdValue() {
        return this.subId;
    }

    public final String getTagString() {
        return this.tag;
    }

    public final boolean isResendWhenTimeoutFlag() {
        return this.resendWhenTimeout;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = AppUtils.startBuilder("TaskParams(tag=");
        stringBuilder.append(this.tag);
        stringBuilder.append(", device=");
        stringBuilder.append((Object)this.device);
        stringBuilder.append(", requestId=");
        stringBuilder.append(this.requestId);
        stringBuilder.append(", subId=");
        stringBuilder.append(this.subId);
        stringBuilder.append(", priority=");
        stringBuilder.append(this.priority);
        stringBuilder.append(", isResendWhenTimeout=");
        stringBuilder.append(this.resendWhenTimeout);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        String tag = this.tag;
        int result = (tag != null ? tag.hashCode() : 0) * 31;
        GimbalDevice device = this.device;
        // Standard 31-multiplier fold in constructor order, with int overflow wrapping. With tag
        // and device null, requestId 1 and every other field 0 or false, the result is ((1 × 31) ×
        // 31) × 31 = 29791.
        result = ((((result + (device != null ? device.hashCode() : 0)) * 31 + this.requestId) * 31 + this.subId) * 31 + this.priority) * 31;
        return result + (this.resendWhenTimeout ? 1 : 0);
    }

    @Override
    public boolean equals(Object object) {
        if (this != object) {
            if (object instanceof TaskParams) {
                TaskParams other = (TaskParams)object;
                // Compares the six constructor fields and ignores params, so two instances with
                // different map contents can be equal.
                if (Intrinsics.areEqual(this.tag, other.tag) && Intrinsics.areEqual(this.device, other.device) && this.requestId == other.requestId && this.subId == other.subId && this.priority == other.priority && this.resendWhenTimeout == other.resendWhenTimeout) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
