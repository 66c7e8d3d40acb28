/*
 * Runs a batch of general parameter requests built by a GeneralParamsRequesterBuilderImpl. The
 * constructor sorts the builder's requests into a get list and a set list, and execGet and execSet
 * each send their own list through the abstract sendGet and sendSet hooks. When the builder has a
 * callback, a ResponseCollectingTask sized to the list is started first and its uuid becomes the
 * builder tag, so every request sent afterwards carries that tag. Any other builder type leaves
 * both lists empty, so both exec methods do nothing.
 */
package com.telnevia.lib.gimbal.request.command;

import android.content.Context;

import com.telnevia.lib.gimbal.Gimbal;
import com.telnevia.lib.gimbal.request.GeneralParamsRequesterBuilder;
import com.telnevia.lib.gimbal.request.ParamsRequest;
import com.telnevia.lib.gimbal.request.ResponseCollectingTask;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送常规参数的请求。
 */
public abstract class GeneralParamsRequester extends BaseParamsRequester {

    public final Context context;

    public final Context getContext() {
        return context;
    }

    public final ArrayList<ParamsRequest> getRequests = new ArrayList<ParamsRequest>();

    public final ArrayList<ParamsRequest> setRequests = new ArrayList<ParamsRequest>();

    public GeneralParamsRequester(Context context, GimbalDevice device, GeneralParamsRequesterBuilder builder) {
        super(device, builder);

        this.context = context;

        // Only the Impl builder exposes its request list; for any other builder nothing is sorted.
        if (builder instanceof GeneralParamsRequesterBuilderImpl) {
            GeneralParamsRequesterBuilderImpl builder2 = (GeneralParamsRequesterBuilderImpl) builder;
            List<ParamsRequest> requests = builder2.getRequests();
            for (ParamsRequest request : requests) {
                if (request.isSet()) {
                    setRequests.add(request);
                } else {
                    getRequests.add(request);
                }
            }
        }
    }

    @Override
    public void execGet() {
        // Nothing is sent and the callback is never invoked when the builder is not the Impl type
        // or there are no get requests.
        if (getBuilder() instanceof GeneralParamsRequesterBuilderImpl && !getRequests.isEmpty()) {
            // 发送get请求之前注册一个response task
            if (((GeneralParamsRequesterBuilderImpl) getBuilder()).getCallback() != null) {
                if (getRequests.isEmpty()) {
                    GeneralParamsRequesterBuilder.Callback callback = ((GeneralParamsRequesterBuilderImpl) getBuilder()).getCallback();
                    callback.onFail(null);
                } else {
                    // The task waits for one response per get request, for example three for three
                    // queued gets.
                    ResponseCollectingTask task = new ResponseCollectingTask(
                            false/*isSet*/, getRequests.size(),
                            ((GeneralParamsRequesterBuilderImpl) getBuilder()).getCallback());
                    // The uuid is registered and set as the builder tag before the loop below
                    // because each sendGet reads the tag from the builder. Setting it later would
                    // send the requests under the previous tag.
                    Gimbal.Companion.getInstance().getRequestProcessor$gimabl_core_release()
                            .addTag(task.getUuid());
                    getBuilder().setTag(task.getUuid());
                    task.start();
                }
            }

            // 一起发送get请求
            for (ParamsRequest request : getRequests) {
                // Builder settings are read for each request, so every get in the batch shares the
                // same destination, resend flag, priority and send count.
                sendGet(((GeneralParamsRequesterBuilderImpl) getBuilder()).getTag(),
                        request.getRequestId(),
                        ((GeneralParamsRequesterBuilderImpl) getBuilder()).getDestAddress(),
                        request.getValue(),
                        ((GeneralParamsRequesterBuilderImpl) getBuilder()).isResendWhenTimeout(),
                        ((GeneralParamsRequesterBuilderImpl) getBuilder()).getPriority(),
                        ((GeneralParamsRequesterBuilderImpl) getBuilder()).getNoResponseCmdSendTimes());
            }
        }
    }

    @Override
    public void execSet() {
        // Same guard as in execGet, applied to the set list.
        if (getBuilder() instanceof GeneralParamsRequesterBuilderImpl && !setRequests.isEmpty()) {
            if (((GeneralParamsRequesterBuilderImpl) getBuilder()).getCallback() != null) {
                if (setRequests.isEmpty()) {
                    GeneralParamsRequesterBuilder.Callback callback = ((GeneralParamsRequesterBuilderImpl) getBuilder()).getCallback();
                    callback.onFail(null);
                } else {
                    ResponseCollectingTask task = new ResponseCollectingTask(
                            true/*isSet*/, setRequests.size(),
                            ((GeneralParamsRequesterBuilderImpl) getBuilder()).getCallback());
                    // The tag must be replaced before the loop so that each sendSet carries the
                    // task's uuid.
                    getBuilder().setTag(task.getUuid());
                    task.start();
                }
            }

            // set请求逐个发送
            for (ParamsRequest request : setRequests) {
                sendSet(((GeneralParamsRequesterBuilderImpl) getBuilder()).getTag(),
                        request.getRequestId(),
                        ((GeneralParamsRequesterBuilderImpl) getBuilder()).getDestAddress(),
                        request.getValue(),
                        ((GeneralParamsRequesterBuilderImpl) getBuilder()).isResendWhenTimeout(),
                        ((GeneralParamsRequesterBuilderImpl) getBuilder()).getPriority(),
                        ((GeneralParamsRequesterBuilderImpl) getBuilder()).getNoResponseCmdSendTimes());
            }
        }
    }

    /**
     * Subclasses encode and queue one request here. The tag, destination and retry settings come
     * from the builder, and param is the request's value.
     */
    public abstract void sendGet(String tag, int requestId, int destAddress, Object param,
                                 boolean isResend, int priority, int noResponseCmdSendTimes);

    public abstract void sendSet(String tag, int requestId, int destAddress, Object param,
                                 boolean isResend, int priority, int noResponseCmdSendTimes);
}
