/*
 * Waits for responses tagged with this task's random UUID and reports them once to a callback,
 * either when enough have arrived or when a deadline passes. start() moves finished from null to
 * false, submits run() to the Gimbal executor and registers the inner observer. run() then polls
 * once a second until finished. On timeout it unregisters the observer and posts onFail to the
 * main thread. The observer collects matching events and calls onSuccess or onFail at
 * expectedCount. takeCallback() hands the callback out at most once, so the timeout path and the
 * observer path cannot both deliver it.
 */
package com.telnevia.lib.gimbal.request;

import com.telnevia.lib.gimbal.Gimbal;
import com.telnevia.lib.gimbal.event.RequestObserver;
import com.telnevia.lib.gimbal.event.ResponseEvent;

import app.events.dispatch.ThreadMode2;

import app.util2.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.UUID;

public final class ResponseCollectingTask implements Runnable {
    public final Gimbal gimbal;
    public GeneralParamsRequesterBuilder.Callback callback;
    public final boolean requireAck;
    public final String uuid;
    public final long startTime;
    /**
     * Starts true and turns false as soon as any collected response reports failure; it is never
     * reset.
     */
    public boolean allSucceeded;
    /**
     * Three states: null means not started, false means running and true means done; run() exits
     * on anything but false.
     */
    public volatile Boolean finished;
    public final TaskResponseObserver observer;
    public ArrayList<ResponseEvent> responses;
    /**
     * Sets both the completion threshold and the deadline, which scales with this count.
     */
    public final int expectedCount;

    public ResponseCollectingTask(boolean requireAck, int expectedCount, GeneralParamsRequesterBuilder.Callback callback) {
        this.requireAck = requireAck;
        this.expectedCount = expectedCount;
        this.callback = callback;
        String uuidString = UUID.randomUUID().toString();
        this.uuid = uuidString;
        this.startTime = System.currentTimeMillis();
        this.allSucceeded = true;
        this.observer = new TaskResponseObserver();
        this.responses = new ArrayList<>();
        this.gimbal = Gimbal.Companion.getInstance();
    }

    /**
     * Acts only on a running task and does not invoke the callback; on a task that was never
     * started it does nothing, so a later start() still runs it.
     */
    public final synchronized void cancel() {
        Boolean isFinished = this.finished;
        if (isFinished != null) {
            if (!isFinished.booleanValue()) {
                this.finished = true;
                this.gimbal.getInternalObservable$gimabl_core_release().removeObserver(this.observer);
            }
        }
    }

    public final String getUuid() {
        return this.uuid;
    }

    /**
     * Synchronized swap to null, so of two concurrent callers only one gets a non-null callback.
     */
    private synchronized GeneralParamsRequesterBuilder.Callback takeCallback() {
        GeneralParamsRequesterBuilder.Callback taken = this.callback;
        this.callback = null;
        return taken;
    }

    /**
     * Only the first call does anything, because finished is no longer null afterwards.
     */
    public final synchronized void start() {
        if (this.finished == null) {
            this.finished = false;
            this.gimbal.getExecutorService$gimabl_core_release().execute(this);
            this.gimbal.getInternalObservable$gimabl_core_release().addObserver(this.observer);
        }
    }

    @Override
    public void run() {
        try {
            while (true) {
                Boolean isFinished = this.finished;
                if (isFinished == null || isFinished.booleanValue()) {
                    return;
                }
                // A non-positive configured timeout falls back to 5000 ms. The deadline counts
                // from construction, not from start(): with expectedCount 2 and a 5000 ms timeout
                // the task gives up after 2 × 1.5 × 5000 = 15000 ms, and with expectedCount 0 it
                // gives up on the first check after any time has passed.
                int timeoutMillis = this.gimbal.getConfig().getRequestTimeoutMillis() > 0 ? this.gimbal.getConfig().getRequestTimeoutMillis() : 5000;
                // Give up once 1.5 request timeouts per expected response have passed
                if (System.currentTimeMillis() - this.startTime > this.expectedCount * 1.5 * timeoutMillis) {
                    this.gimbal.getInternalObservable$gimabl_core_release().removeObserver(this.observer);
                    // The callback is taken before posting, so an observer event arriving
                    // afterwards finds it null.
                    final GeneralParamsRequesterBuilder.Callback pendingCallback = takeCallback();
                    this.gimbal.getPoster$gimabl_core_release().post(ThreadMode2.MAIN, new Runnable() {

                        @Override
                        public final void run() {
                            GeneralParamsRequesterBuilder.Callback callback = pendingCallback;
                            if (callback != null) {
                                // Receives whatever responses were collected before the deadline,
                                // possibly none.
                                callback.onFail(ResponseCollectingTask.this.responses);
                            }
                        }
                    });
                    this.callback = null;
                    this.finished = true;
                    // Loops back so the finished check returns.
                    continue;
                }
                // Polling once per second means a timeout can be noticed up to a second late.
                Thread.sleep(1000L);
            }
        } catch (InterruptedException interrupted) {
            // Runnable.run cannot declare the interruption, so it is rethrown unchecked
            throw sneakyThrow(interrupted);
        }
    }

    /**
     * At the call site T is inferred as RuntimeException, so the unchecked cast lets a checked
     * throwable escape run() undeclared; the method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public final class TaskResponseObserver
    implements RequestObserver {

        @Override
        public boolean isSingleTime() {
            return true;
        }

        @Override
        public boolean onResponse(ResponseEvent responseEvent) {
            // Only events whose tag equals this task's UUID are eligible for collection.
            boolean tagMatches = Intrinsics.areEqual(responseEvent.getTag(), ResponseCollectingTask.this.getUuid());
            boolean handled = false;
            // Acks (type 1) are collected when an ack is required, results (type 2) otherwise
            if (tagMatches && (responseEvent.getRespType() == 1 && ResponseCollectingTask.this.requireAck || responseEvent.getRespType() == 2 && !ResponseCollectingTask.this.requireAck)) {
                ResponseCollectingTask.this.responses.add(responseEvent);
                if (!responseEvent.getResult()) {
                    ResponseCollectingTask.this.allSucceeded = false;
                }
                // Logs every collected response at level 3, with its request id, type, result and
                // description.
                String message = AppUtils.startBuilder("tag: ").append(ResponseCollectingTask.this.getUuid()).append(", reqRespId: ").append(responseEvent.getRequestId()).append(", respType: ").append(responseEvent.getRespType()).append(", result: ").append(responseEvent.getResult()).append(", description: ").append(responseEvent.getDescription()).toString();
                ResponseCollectingTask.this.gimbal.getLogger().log(3, message);
            }
            // The threshold is checked on every event, matching or not, so with expectedCount 0
            // the first event of any kind completes the task with onSuccess and an empty list.
            // Returns true only when this event completed the task.
            if (ResponseCollectingTask.this.responses.size() >= ResponseCollectingTask.this.expectedCount) {
                if (ResponseCollectingTask.this.allSucceeded) {
                    GeneralParamsRequesterBuilder.Callback callback = ResponseCollectingTask.this.takeCallback();
                    if (callback != null) {
                        callback.onSuccess(ResponseCollectingTask.this.responses);
                    }
                } else {
                    GeneralParamsRequesterBuilder.Callback callback = ResponseCollectingTask.this.takeCallback();
                    if (callback != null) {
                        callback.onFail(ResponseCollectingTask.this.responses);
                    }
                }
                ResponseCollectingTask.this.callback = null;
                ResponseCollectingTask.this.finished = true;
                handled = true;
            }
            return handled;
        }
    }
}
