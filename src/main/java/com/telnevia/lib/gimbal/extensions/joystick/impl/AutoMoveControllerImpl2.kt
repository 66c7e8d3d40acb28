/*
 * Moves the gimbal through a preset list of target angles, one at a time. start() registers this
 * object for response events, sends request 55 with value 2 and schedules beginMoving after 2500
 * ms; a request-99 event with status 0 can begin earlier, and status 1 cancels a running move.
 * beginMoving queues the track points, next() takes one on the handler, and sendCurrentAngle sends
 * it as request 95. A matching request-95 response advances to the next point or retries, and
 * three consecutive failures of one kind end the move through finishMove, which unregisters,
 * clears state and may post a reset.
 */
package com.telnevia.lib.gimbal.extensions.joystick.impl

import android.util.Log
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.TargetAngle
import com.telnevia.lib.gimbal.event.GimbalEventObserver
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.extensions.joystick.AutoMoveController
import com.telnevia.lib.gimbal.extensions.joystick.OnMoveCallback
import com.telnevia.lib.gimbal.request.GeneralParamsRequesterBuilder
import com.telnevia.lib.gimbal.request.SetRequest
import com.telnevia.lib.gimbal.transport.GimbalDevice
import app.events.registry.Observe
import app.events.dispatch.ObserveOn
import app.events.dispatch.ThreadMode2
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * 自动移动控制器
 */
internal class AutoMoveControllerImpl2(device: GimbalDevice) : BaseJoystickController(device), AutoMoveController,
    GimbalEventObserver {
    /**预设的移动点位*/
    private var trackPoints = ArrayList<TargetAngle>()

    /**即将移动的角度*/
    private val angleQueue = ConcurrentLinkedQueue<TargetAngle>()

    /**当前需要移动到的角度*/
    private var currentAngle: TargetAngle? = null

    /**当前是否正在移动*/
    private var moving = false
    /**
     * Consecutive failed sends of the set request; cleared on a successful send, and reaching
     * three ends the move with error 2.
     */
    private var failCount = 0
    /**
     * Consecutive arrival checks that fired without a matching response; cleared when one arrives,
     * and reaching three ends the move with error 5.
     */
    private var timeoutCount = 0
    /**
     * Consecutive matching request-95 responses with a non-zero result; reaching three ends the
     * move with error 6.
     */
    private var rotateFailCount = 0

    /**所有角度移动完毕后，是否让摇杆、跟随模式同时复位*/
    private var resetWhenOver = true

    private val gimbal = (Gimbal.Companion).instance
    private var callback: AutoMoveController.Callback? = null

    /**当前是否正在等待开始*/
    private var pendingStart : Boolean = false

    @ObserveOn(ThreadMode2.MAIN)
    @Observe
    override fun onResponse(event: ResponseEvent) {
        // Responses belonging to other devices are ignored.
        if (device != event.device) {
            return
        }

        when (event.requestId) {
            95 -> {
                if (event.respType != 0) {
                    return
                }

                if (moving && currentAngle != null) {
                    val args = event.data as IntArray
                    // args[0] carries the axis and args[1] the result code; a reply for another
                    // axis is dropped so it cannot advance the current point.
                    if (args[0] != currentAngle!!.axis.value) {
                        return
                    }

                    // The pending arrival check is cancelled before the result is judged, so a
                    // late timeout cannot resend an angle already answered.
                    handler.removeCallbacks(arrivalCheckRunnable)
                    timeoutCount = 0

                    if (args[1] == 0) {
                        rotateFailCount = 0
                        val temp = currentAngle
                        currentAngle = null
                        // Default points report onStart instead of onArrive, which pairs with
                        // beginMoving skipping onStart when the track begins with one.
                        if (!temp!!.isDefault) {
                            callback?.onArrive(this, temp)
                        } else {
                            callback?.onStart()
                        }

                        // For a needWait point the move pauses here until the caller invokes
                        // next().
                        if (!temp.needWait) {
                            next()
                        }
                    } else {
                        rotateFailCount++
                        if (rotateFailCount >= 3) {
                            finishMove()
                            callback?.onError(6, "旋转失败：${args[1]}")

                            gimbal.logger.log(Log.ERROR, "旋转失败")
                        } else {
                            // Resends the same angle; a new arrival check is armed only once that
                            // send succeeds.
                            sendCurrentAngle()
                        }
                    }
                }
            }

            99 -> {
                // beginMoving does nothing unless a start is pending, so a status 0 event only
                // shortens the 2500 ms wait.
                val status = event.data as Int
                if (status == 1) {
                    if (moving) {
                        finishMove()
                        callback?.onCancel()
                    }
                } else if (status == 0) {
                    beginMoving()
                }
            }
        }
    }

    /**
     * Points may still be replaced during the pending start, because they are copied into the
     * queue only in beginMoving.
     */
    override fun setTrackPoints(targetAngles: MutableList<TargetAngle>) {
        if (moving) {
            return
        }
        trackPoints.clear()
        trackPoints.addAll(targetAngles)
    }

    /**真正开始执行控制*/
    private val startRunnable = object : Runnable{
        override fun run() {
           beginMoving()
        }
    }

    /**
     * Reached from startRunnable or a status 0 event; clearing pendingStart and removing
     * startRunnable keeps the second path from queuing the track twice.
     */
    private fun beginMoving() {
        if (pendingStart){
            // A track whose first point is a default point reports onStart when that point is reached.
            if (trackPoints.firstOrNull()?.isDefault != true) {
                callback?.onStart()
            }
            angleQueue.addAll(trackPoints)
            handler.removeCallbacks(startRunnable)
            pendingStart = false
            moving = true
            next()
        }
    }

    private fun finishMove() {
        // Unregistering first stops further responses from reaching a finished move.
        gimbal.unregisterObserver(this@AutoMoveControllerImpl2)
        
        handler.removeCallbacks(arrivalCheckRunnable)
        handler.removeCallbacks(startRunnable)
        moving = false
        clearState()

        // The reset sends the same request 55 with value 2 that start() sends, half a second after
        // the move ends.
        if (resetWhenOver) {
            //移动完毕后，复位速度模式摇杆和跟随设置
            handler.postDelayed(object :Runnable{
                override fun run() {
                    reset()
                }

            }, 500)
        }
    }

    /**清除状态*/
    private fun clearState() {
        angleQueue.clear()
        handler.removeCallbacks(startRunnable)
        currentAngle = null
        moving = false
        failCount = 0
        timeoutCount = 0
        rotateFailCount = 0
        pendingStart = false
    }

    /**向云台发送当前目标角度*/
    private fun sendCurrentAngle() {
        // Retries and timeouts that fire after finishMove stop here.
        if (!moving) {
            return
        }

        if (currentAngle == null) {
            return
        }

        gimbal.logger.log(
            Log.DEBUG,
            "设置云台角度  轴：" + currentAngle!!.axis.value + ", 角度: " + currentAngle!!.angle
        )

        // The angle is sent scaled by ten, so 45 goes out as 450.
        val params = requesterProvider.generalRequestBuilder
        params.addRequest(
            SetRequest(
                95,
                intArrayOf(
                    currentAngle!!.axis.value,
                    currentAngle!!.angle * 10
                )
            )
        )
        params.setCallback(object : GeneralParamsRequesterBuilder.Callback {
            override fun onSuccess(responses: MutableList<ResponseEvent>) {
                failCount = 0
                // The arrival check is armed only after a successful send, so each attempt waits
                // TIMEOUT_MS; three timeouts take at least 24 seconds.
                handler.postDelayed(arrivalCheckRunnable, TIMEOUT_MS)
            }

            override fun onFail(responses: MutableList<ResponseEvent>?) {
                failCount += 1
                if (failCount >= 3) {
                    finishMove()
                    callback?.onError(
                        2,
                        "目标角度设置失败次数达到限制"
                    )

                    gimbal.logger.log(Log.ERROR, "目标角度设置失败次数达到限制")
                } else {
                    // A failed send is retried at once, with no delay.
                    sendCurrentAngle()
                }
            }

        })

        params.buildAndExecSet()
    }

    /**到达超时检查，超时后重发当前角度*/
    private val arrivalCheckRunnable = object : Runnable {
        override fun run() {
            timeoutCount++
            if (timeoutCount >= 3) {
                finishMove()
                callback?.onError(5, "超时未到达目标角度")

                gimbal.logger.log(Log.ERROR, "超时未到达目标角度")
            } else {
                sendCurrentAngle()
            }
        }
    }

    /**复位速度模式摇杆和跟随设置*/
    private fun reset() {
        val builder = requesterProvider.generalRequestBuilder
        val request = SetRequest(55, 2)

        builder.addRequest(request)
        builder.buildAndExecSet()
    }

    /**
     * Also true during the pending start window before any point is sent.
     */
    override fun isRunning(): Boolean {
        return moving || pendingStart
    }

    /**
     * Runs on the handler and checks moving because stop may have run in between; an empty queue
     * ends the move with onFinish.
     */
    override fun next() {
        handler.post(object : Runnable {
            override fun run() {
                if (!moving) {
                    return
                }

                if (!angleQueue.isEmpty()) {
                    currentAngle = angleQueue.remove()
                    sendCurrentAngle()
                } else {
                    finishMove()
                    callback?.onFinish()
                }
            }
        })
    }

    override fun setCallback(callback: AutoMoveController.Callback?) {
        this.callback = callback
    }

    override fun setResetWhenOver(reset: Boolean) {
        resetWhenOver = reset
    }

    /**
     * Checks run in order: an empty track gives error 7, a connection state other than 2 gives
     * error 0, and an active or pending move gives error 8.
     */
    override fun start() {
        handler.post(object : Runnable{
            override fun run() {
                if (trackPoints.isEmpty()) {
                    callback?.onError(7, "未设置需移动到的角度")
                    return
                }

                if (device.gimbalConnectionState != 2) {
                    callback?.onError(0, "设备未连接")
                    gimbal.logger.log(Log.ERROR, "设备未连接")
                    return
                }

                if (moving || pendingStart) {
                    callback?.onError(8, "已经开始，上次移动未结束")
                    return
                }

                // Clearing first drops counters and queued points left from a previous run.
                clearState()
                pendingStart = true

                gimbal.registerObserver(this@AutoMoveControllerImpl2)
                // 50 * 50 gives a 2500 ms fallback if no status 0 event arrives first.
                handler.postDelayed(startRunnable, 50 * 50)

                val builder = requesterProvider.generalRequestBuilder
                builder.addRequest(SetRequest(55, 2))
                builder.buildAndExecSet()
            }
        })
    }

    /**
     * Stopping invokes no callback; the reset is still posted when resetWhenOver is set.
     */
    override fun stop() {
        handler.post(object : Runnable{
            override fun run() {
                finishMove()
            }
        })
    }

    companion object {
        /**
         * Wait per attempt, in milliseconds, before the current angle is resent.
         */
        const val TIMEOUT_MS = 8000L
    }
}
