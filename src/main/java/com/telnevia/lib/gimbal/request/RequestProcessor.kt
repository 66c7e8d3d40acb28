/*
 * Sends gimbal requests one at a time. Queued tasks are ordered by priority, and only currentTask
 * is ever in flight. The first enqueue starts run on the executor, which calls checkTimeout about
 * every 10 ms until no task is current. A timed-out task is either resent or failed. finishCurrent
 * then promotes the next queued task, and a failure first purges queued tasks that share a
 * registered filter tag. All queue and tag state is changed under this object's monitor.
 */
package com.telnevia.lib.gimbal.request

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.GimbalParam
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.transport.GimbalDevice
import java.util.concurrent.ExecutorService

class RequestProcessor(private val gimbal: Gimbal, private val executor: ExecutorService) :
    Runnable {

    /**
     * The request that has been sent and is awaiting its outcome. It is null when idle.
     */
    var currentTask: GimbalRequest? = null
        private set
    /**
     * Kept in descending priority; equal priorities stay in arrival order.
     */
    private val taskQueue = ArrayList<GimbalRequest>()
    /**
     * Filter tags whose failure also fails every queued task with the same tag. A tag is removed
     * once it has been used.
     */
    private val tags = ArrayList<String>()

    /**
     * Volatile because run reads it outside the lock while enqueue writes it inside.
     */
    @Volatile
    private var running = false

    @Synchronized
    fun addTag(tag: String) {
        if (!tags.contains(tag)) {
            tags.add(tag)
        }
    }

    /**
     * 结束当前请求，并开始下一个任务，如果有的话
     */
    @Synchronized
    fun finishCurrent(success: Boolean, notification: ResponseEvent?) {
        // Kept so that, after dequeuing, the code can tell whether the new head is the same
        // request object.
        val lastTask = currentTask
        if (taskQueue.isEmpty()) {
            currentTask = null
            return
        }
        // On failure, if the current task's tag is registered, every queued task with that tag
        // gets a failure response and is dropped. Removing the tag afterwards makes the purge
        // happen only once.
        if (!success) {
            if (currentTask != null && tags.contains(currentTask!!.filterTag)) {
                val iterator = taskQueue.iterator()
                while (iterator.hasNext()) {
                    val task = iterator.next()
                    if (task.filterTag == currentTask!!.filterTag) {
                        iterator.remove()
                        dispatchResponse(task)
                    }
                }
                tags.remove(currentTask!!.filterTag)
            }
        }
        if (taskQueue.isEmpty()) {
            currentTask = null
            return
        }
        currentTask = taskQueue.removeAt(0)
        // The same request object was queued again. A success answers it with the same
        // notification instead of resending, then moves on.
        if (success && currentTask == lastTask) {
            if (notification != null) {
                gimbal.internalObservable.dispatchResponse(notification)
            }
            finishCurrent(true, notification)
        } else {
            // Restarts the timeout clock so that time spent waiting in the queue is not counted.
            currentTask!!.updateCreateTime()
            currentTask!!.send()
        }
    }

    @Synchronized
    private fun checkTimeout() {
        val task = currentTask
        // A task that has not yet been created or sent cannot time out.
        if (task == null || task.createTime == 0L || task.sendTime == 0L) {
            return
        }
        // A positive configured timeout wins. Otherwise protocolType 2 gets 600 ms and other types
        // get 3000 ms. For example, with config 0, type 2, createTime 1000 and now 1700, 700 >
        // 600, so the task fails.
        val timeout = if (gimbal.config.requestTimeoutMillis > 0) {
            gimbal.config.requestTimeoutMillis
        } else {
            if (task.device.properties.protocolType == 2) {
                SHORT_TIMEOUT_MILLIS
            } else {
                LONG_TIMEOUT_MILLIS
            }
        }
        // Within the overall timeout, the task waits until resendIntervalWhenTimeout has passed
        // since its last send, then resends if allowed. For example, with an interval of 200,
        // sendTime 1000 and now 1150, it keeps waiting.
        if (System.currentTimeMillis() - task.createTime <= timeout) {
            if (System.currentTimeMillis() - task.sendTime <= gimbal.config.resendIntervalWhenTimeout) {
                return
            }
            if (task.resendWhenTimeout) {
                task.send()
                return
            }
        }
        // 超时，或超过重发间隔且不允许重发时，按失败处理
        dispatchResponse(task)
        finishCurrent(false, null)
    }

    private fun dispatchResponse(task: GimbalRequest) {
        // 1 when the task expected a response, otherwise 2. The event's boolean is always false
        // here.
        val responseCode = if (task.expectResponse) {
            1
        } else {
            2
        }
        // 这几条指令的失败响应需带上 subId
        if (task.requestId == 77 || task.requestId == 79
            || task.requestId == 78 || task.requestId == 77
            || task.requestId == 79 || task.requestId == 78) {
            gimbal.internalObservable.dispatchResponse(
                ResponseEvent(
                    task.device,
                    task.filterTag,
                    task.requestId,
                    responseCode,
                    false,
                    GimbalParam(task.subId, 0)
                ).`setSubId$gimabl_core_release`(task.subId)
            )
        } else {
            gimbal.internalObservable.dispatchResponse(
                ResponseEvent(
                    task.device,
                    task.filterTag, task.requestId, responseCode, false
                )
            )
        }
    }

    @Synchronized
    fun enqueue(task: GimbalRequest?) {
        if (task == null) {
            return
        }
        // Finds the slot after the last task whose priority is at least the new one's. With
        // [5,3,1], a new 3 goes at index 2, giving [5,3,3,1]. A new 6 finds no match, so -1 puts
        // it in front. A new 0 reaches the last entry, so it is appended. An empty queue also
        // yields -1.
        var matchIndex = -1
        for (i in 0 until taskQueue.size) {
            if (taskQueue[i].priority >= task.priority) {
                if (i < taskQueue.size - 1) {
                    if (taskQueue[i + 1].priority < task.priority) {
                        matchIndex = i + 1
                        break
                    }
                } else {
                    matchIndex = i + 1
                }
            }
        }
        if (matchIndex == -1) {
            taskQueue.add(0, task)
        } else if (matchIndex >= taskQueue.size) {
            taskQueue.add(task)
        } else {
            taskQueue.add(matchIndex, task)
        }
        // With the loop stopped, finishCurrent pops and sends the head before the polling loop is
        // started again.
        if (!running) {
            running = true
            finishCurrent(false, null)
            executor.execute(this)
        } else if (currentTask == null) {
            // The loop is still running after the last task finished: send this one now, or it
            // would wait in the queue once the loop stops.
            finishCurrent(false, null)
        }
    }

    @Synchronized
    fun cancelTasks(device: GimbalDevice?) {
        // A null device cancels every queued task. Otherwise only that device's tasks are
        // cancelled. The current task is left alone.
        val iterator = taskQueue.iterator()
        while (iterator.hasNext()) {
            val task = iterator.next()
            if (device != null && device != task.device) {
                continue
            }
            iterator.remove()
            dispatchResponse(task)
        }
    }

    override fun run() {
        try {
            while (true) {
                if (currentTask == null) {
                    // Checked again under the lock, so an enqueue that slips in after the unlocked
                    // check either sets a current task or sees running false and restarts the
                    // loop.
                    val idle = synchronized(this@RequestProcessor) {
                        if (currentTask == null) {
                            running = false
                            true
                        } else {
                            false
                        }
                    }
                    if (idle) {
                        break
                    }
                }
                checkTimeout()
                Thread.sleep(10)
            }
        } catch (e: Exception) {
            running = false
        } finally {
            running = false
        }
    }

    companion object {
        /**
         * Used only when the configured requestTimeoutMillis is not positive.
         */
        const val SHORT_TIMEOUT_MILLIS = 600
        const val LONG_TIMEOUT_MILLIS = 3000
    }
}
