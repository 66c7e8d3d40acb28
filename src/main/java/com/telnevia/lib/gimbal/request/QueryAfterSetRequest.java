/*
 * A GimbalRequest that can write a second frame after its own send. When a response is expected
 * and query data is set, it sleeps on the Gimbal executor for the configured delay, then writes a
 * copy of that data under this request's tag. The TaskParams constructor copies the filter tag,
 * request ID, sub ID, resend flag and extra params from the task.
 */
package com.telnevia.lib.gimbal.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnevia.lib.gimbal.Gimbal;
import com.telnevia.lib.gimbal.transport.GimbalDevice;
import com.telnevia.lib.gimbal.transport.impl.DataWriterHolder;

import java.util.Arrays;

/**
 * 设置后延迟发送查询的请求
 */
public final class QueryAfterSetRequest extends GimbalRequest {
    /**
     * Tag for the delayed query write, separate from the setDataTag given to the superclass; it
     * stays empty until setTag is called.
     */
    private String tag;
    // 设置后的查询
    private byte[] queryData;
    private byte[] payload2;

    public QueryAfterSetRequest(@NonNull String setDataTag, @NonNull GimbalDevice device, boolean beDataResponse,final int priorityLevel) {
        super(setDataTag, device, beDataResponse, priorityLevel);
        tag = "";
    }

    public QueryAfterSetRequest(@NonNull TaskParams params, @NonNull String setDataTag, boolean beDataResponse) {
        this(setDataTag, params.getGimbalDevice(), beDataResponse,params.getPriorityLevel());
        setFilterTag(params.getTagString());
        setRequestId(params.getRequestIdValue());
        setSubId(params.getSubIdValue());
        setResendWhenTimeout(params.isResendWhenTimeoutFlag());
        getParams().putAll(params.getParams());
    }

    public void setQueryData(@Nullable byte[] queryData) {
        this.queryData = queryData;
    }

    @Override
    public void send() {
        super.send();
        if (getExpectResponse()) {
            if (queryData != null) {
                Gimbal gimbal = Gimbal.Companion.getInstance();
                gimbal.getExecutorService$gimabl_core_release().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //休眠
                            Thread.sleep(gimbal.getConfig().getQueryDelayMillisAfterSet());
                            DataWriterHolder dataWriterHolder = gimbal.getWriterHolder();
                            if (dataWriterHolder != null) {
                                byte[] data = getQueryData();
                                // The writer gets its own copy of the bytes.
                                dataWriterHolder.write(getTag(), getDevice(), Arrays.copyOf(data, data.length));
                            }
                        } catch (Throwable throwable) {
                            // Any failure, including InterruptedException from the sleep, is
                            // rethrown unchanged instead of wrapped.
                            throw rethrow(throwable);
                        }
                    }

                    // 不经包装地重新抛出受检异常
                    @SuppressWarnings("unchecked")
                    private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                        // The cast to T is erased at run time, so it never fails and lets a
                        // checked exception leave run() undeclared.
                        throw (T) thrown;
                    }
                });

            }
        }
    }

    public String getTag() {
        return this.tag;
    }

    public void setTag(@NonNull String str) {
        this.tag = str;
    }

    public byte[] getPayload2() {
        return this.payload2;
    }

    public void setPayload2(@Nullable byte[] bArr) {
        this.payload2 = bArr;
    }

    public byte[] getQueryData() {
        return this.queryData;
    }

}
