/*
 * Moves a gimbal through a list of target angles on the course and pitch axes and reports progress
 * through AutoMoveController.Callback. start() checks the device, sends reset(), registers for
 * responses, asks for the install mode and arms an eight-second init timeout. onResponse runs on
 * the main thread. It converts the track points once the install mode arrives, polls the course
 * and pitch parameters on gimbal state events, and calls tryStart once both axes are aligned and
 * follow mode 1 has been seen. next() then sends queued targets one by one, and finishMove clears
 * state, unregisters and may schedule reset().
 */
package com.telnevia.lib.gimbal.extensions.joystick.impl

import app.events.dispatch.ObserveOn
import app.events.dispatch.ThreadMode2
import app.events.registry.Observe
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.GimbalParam
import com.telnevia.lib.gimbal.data.GimbalState
import com.telnevia.lib.gimbal.data.KeyState
import com.telnevia.lib.gimbal.data.TargetAngle
import com.telnevia.lib.gimbal.entity.Axis
import com.telnevia.lib.gimbal.event.GimbalEventObserver
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.extensions.joystick.AutoMoveController
import com.telnevia.lib.gimbal.request.GetRequest
import com.telnevia.lib.gimbal.request.SetRequest
import com.telnevia.lib.gimbal.request.SysParamGetRequest
import com.telnevia.lib.gimbal.request.SysParamSetRequest
import com.telnevia.lib.gimbal.transport.GimbalDevice
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.math.absoluteValue

class AutoMoveControllerImpl(device: GimbalDevice) : BaseJoystickController(device), AutoMoveController,
    GimbalEventObserver {

    /**
     * Parameter values are in hundredths of a degree: targets are multiplied by 100 when sent, and
     * readings are divided by 100 when checked.
     */
    companion object {
        // 云台轴角度移动成功误差，单位: 度
        private const val DEVIATION = 1
        // 查询角度的最小间隔，单位: 毫秒
        private const val READ_CONTINUE_TIME = 300
        // 主轴参数ID
        const val COURSE_PARAM_ID = 171
        // 俯仰轴参数ID
        const val PITCH_PARAM_ID = 165

        private const val RESET_DELAY = 500L

        private const val INIT_TIMEOUT = 8 * 1000L
    }

    private var callback: AutoMoveController.Callback? = null
    private var running = false
    /**
     * -1 means not yet seen. The first gimbal state with follow mode 1 latches it, and tryStart
     * requires it to be 1.
     */
    private var followMode: Int = -1
    /**
     * -1 until the install-mode reply arrives. Values 0 and 1 select how pitch targets and pitch
     * alignment are computed.
     */
    private var installMode: Int = -1
    /**
     * A single failure counter shared by install-mode reads and angle set replies. Three failures
     * in a row end the move with an error, and any success resets it.
     */
    private var errorCount = 0
    private var currentTarget: TargetAngle? = null
    private var lastQueryTime: Long = 0

    private var initializing = false
    private var courseAligned = false
    private var pitchAligned = false

    /**
     * These four fields track repeated identical readings of the current axis, to detect a gimbal
     * that never moves.
     */
    private var lastParamValue: Int? = null
    private var stableCount = 0
    private var stableStartTime = 0L
    private var largeValueSeen = false

    /**
     * Targets ready to send, filled from trackPoints once the install mode is known. trackPoints
     * itself keeps the caller's list for later runs.
     */
    private val pendingTargets = ConcurrentLinkedQueue<TargetAngle>()
    private var trackPoints = ArrayList<TargetAngle>()

    /**
     * When true, finishMove schedules reset() after RESET_DELAY.
     */
    private var resetWhenOver = true

    /**
     * Runs INIT_TIMEOUT after start. If the install-mode read or the alignment has not completed
     * by then, the move ends with error 7.
     */
    private val initTimeoutTask = Runnable {
        if (initializing) {
            finishMove()
            callback?.onError(7, "初始化失败，读取必须参数超时")
        }
    }

    @Observe
    @ObserveOn(ThreadMode2.MAIN)
    override fun onResponse(event: ResponseEvent) {
        // Responses from other devices are ignored, because the observer is registered on the
        // Gimbal instance rather than on this device.
        if (device != event.device) {
            return
        }
        when (event.requestId) {
            // 读取安装方式
            25 -> {
                // Only the first successful reply during initialization is used; later replies
                // would enqueue the track points again.
                if (installMode != -1 || !initializing) return
                if (!event.result) {
                    // Failed reads are retried until the third failure in a row.
                    errorCount++
                    if (errorCount >= 3) {
                        finishMove()
                        callback?.onError(1, "安装方式读取失败次数达到限制")
                        return
                    }
                    val instUpBuilder = requesterProvider.generalRequestBuilder
                    instUpBuilder.addRequest(GetRequest(25))
                    instUpBuilder.buildAndExecGet()
                    return
                }
                errorCount = 0
                installMode = event.data as Int
                // 转换追踪点
                trackPoints.forEach { target ->
                    if (target.axis == Axis.PITCH) {
                        if (installMode == 0) {
                            // In install mode 0 the sign of pitch targets is flipped, so 30
                            // becomes -30.
                            pendingTargets.add(TargetAngle(target.axis, -target.angle, target.needWait))
                        } else {
                            // 角度为0时单独处理，避免除以0
                            val angle = if (target.angle == 0) {
                                180
                            } else {
                                // In integer division |angle| / angle is ±1, so the angle moves
                                // 180 degrees across zero: 30 becomes -150 and -30 becomes 150. An
                                // angle of 0 maps to 180.
                                target.angle - target.angle.absoluteValue / target.angle * 180
                            }
                            pendingTargets.add(TargetAngle(target.axis, angle, target.needWait))
                        }
                    } else {
                        // Course targets are queued unchanged.
                        pendingTargets.add(target)
                    }
                }
            }
            // 云台状态
            48 -> {
                if (!running) return
                val gs = event.data as GimbalState
                // Follow mode is latched the first time it is 1. While it is still -1, other modes
                // are ignored and initialization keeps waiting, possibly until the timeout.
                if (followMode == -1 && gs.followMode == 1)
                    followMode = gs.followMode
                if (followMode != -1 && gs.followMode != 1) {
                    // 云台切换模式，直接取消控制
                    finishMove()
                    callback?.onCancel()
                    return
                }
                // Reads are sent at most once per READ_CONTINUE_TIME milliseconds, however often
                // state events arrive.
                if (System.currentTimeMillis() - lastQueryTime < READ_CONTINUE_TIME) {
                    // 小于300毫秒，不更新
                    return
                }
                lastQueryTime = System.currentTimeMillis()
                val sysBuilder = requesterProvider.sysParamRequestBuilder
                // While moving, the parameter for the current target's axis is read. During
                // initialization, course is read until aligned, then pitch, and once both are
                // aligned tryStart runs directly.
                if (currentTarget != null) {
                    when {
                        currentTarget?.axis == Axis.COURSE -> {
                            sysBuilder.setRequest(SysParamGetRequest(79, COURSE_PARAM_ID))
                        }
                        currentTarget?.axis == Axis.PITCH -> {
                            sysBuilder.setRequest(SysParamGetRequest(79, PITCH_PARAM_ID))
                        }
                        else -> return
                    }
                } else {
                    if (!initializing) return
                    when {
                        !courseAligned -> {
                            sysBuilder.setRequest(SysParamGetRequest(79, COURSE_PARAM_ID))
                        }
                        !pitchAligned -> {
                            sysBuilder.setRequest(SysParamGetRequest(79, PITCH_PARAM_ID))
                        }
                        else -> {
                            tryStart()
                            return
                        }
                    }
                }
                sysBuilder.buildAndExecute()
                return
            }
            // 系统参数
            79 -> {
                val param = event.data as GimbalParam
                if (!running || (param.paramId != COURSE_PARAM_ID && param.paramId != PITCH_PARAM_ID)) return
                // Replies with respType 1 are handled as answers to an angle set request. A
                // failure resends the same target, up to three failures in a row.
                if (event.respType == 1) {
                    if (currentTarget != null) {
                        if (!event.result) {
                            if (++errorCount >= 3) {
                                finishMove()
                                callback?.onError(2, "目标角度设置失败次数达到限制")
                                return
                            }
                            sendTargetAngle()
                        } else {
                            errorCount = 0
                        }
                    }
                    return
                }
                // The code below handles read replies. Failed reads are skipped, and the next poll
                // retries.
                if (!event.result) return
                if (!initializing) {
                    // 判断到达目标角度
                    if (currentTarget != null && ((param.paramId == COURSE_PARAM_ID && currentTarget?.axis == Axis.COURSE)
                        || (param.paramId == PITCH_PARAM_ID && currentTarget?.axis == Axis.PITCH))
                    ) {
                        // For example, a reading of 2950 is 29.5 degrees. Against a target of 30
                        // the gap is 0.5, which is below DEVIATION, so the target counts as
                        // reached.
                        val distance = param.value / 100f
                        if ((distance - currentTarget!!.angle).absoluteValue < DEVIATION) {
                            onTargetArrived()
                        }
                        // 800 is 8.00 degrees on the same scale. Once such a reading appears, the
                        // stall check stays off for the rest of the run.
                        if (param.value.absoluteValue >= 800) {
                            // 出现较大角度值后不再检测角度恒定
                            largeValueSeen = true
                        }
                        // The start time is taken at the first repeat. The move fails with error 4
                        // only after more than five repeats spanning over 2.5 seconds, and any
                        // change in the reading resets the count.
                        if (!largeValueSeen) {
                            // 检测角度恒定的情况
                            if (lastParamValue != null && lastParamValue == param.value) {
                                stableCount++
                                if (stableCount == 1) {
                                    stableStartTime = System.currentTimeMillis()
                                }
                                if (stableCount > 5 && System.currentTimeMillis() - stableStartTime > 2500) {
                                    // 角度2.5秒内恒定，认为该云台不支持
                                    finishMove()
                                    callback?.onError(4, "该云台貌似不支持")
                                }
                            } else {
                                stableCount = 0
                            }
                            lastParamValue = param.value
                        }
                    }
                    return
                } else {
                    when (param.paramId) {
                        COURSE_PARAM_ID -> {
                            // 50 is 0.50 degrees, so course is aligned within half a degree of
                            // zero.
                            if (param.value.absoluteValue <= 50) {
                                // 主轴角度绝对值不超过50，则认定为校准完成
                                courseAligned = true
                            }
                        }
                        // Install mode 0 needs pitch near 0. Install mode 1 needs pitch within
                        // 0.50 degrees of ±180, which means an absolute reading of at least 17950.
                        PITCH_PARAM_ID -> {
                            // 根据安装方式判断校准完成
                            if ((installMode == 0 && param.value.absoluteValue <= 50) ||
                                (installMode == 1 && 18000 - param.value.absoluteValue <= 50)
                            ) {
                                pitchAligned = true
                            }
                        }
                    }
                }
            }
            // 按键事件
            44 -> {
                val keyState = event.data as KeyState
                if (keyState.isModeKeyPressed && running) {
                    // 按下模式键，则直接取消
                    finishMove()
                    callback?.onCancel()
                }
                return
            }
            else -> return
        }
        // This is reached only after a successful install-mode reply or an initialization read, so
        // either one can complete initialization.
        tryStart()
    }

    /**
     * Ignored while a move is running. The entries are copied into trackPoints and only become
     * targets when the install-mode reply arrives.
     */
    override fun setTrackPoints(targetAngles: MutableList<TargetAngle>) {
        if (!running) {
            trackPoints.clear()
            trackPoints.addAll(targetAngles)
        }
    }

    private fun tryStart() {
        // All four conditions must hold. Clearing initializing lets next() proceed, and the
        // timeout is cancelled.
        if (!courseAligned || !pitchAligned || installMode == -1 || followMode != 1) return
        initializing = false
        handler.removeCallbacks(initTimeoutTask)
        callback?.onStart()
        next()
    }

    private fun onTargetArrived() {
        // The target is cleared first so that later polls stop checking it. If needWait is set,
        // the queue stays paused until next() is called again.
        val target = currentTarget!!
        currentTarget = null
        callback?.onArrive(this, target)
        if (!target.needWait) {
            next()
        }
    }

    private fun finishMove() {
        // running goes false before each caller's callback, so responses that arrive late are
        // dropped by the running checks.
        running = false
        resetState()
        (Gimbal.Companion).instance.unregisterObserver(this)
        handler.removeCallbacks(initTimeoutTask) // 清理超时任务
        if (resetWhenOver)
            // reset() is sent RESET_DELAY after the move ends.
            handler.postDelayed({ reset() }, RESET_DELAY)
    }

    private fun resetState() {
        followMode = -1
        installMode = -1
        pendingTargets.clear()
        errorCount = 0
        initializing = false
        currentTarget = null
        courseAligned = false
        pitchAligned = false
        lastParamValue = null
        stableCount = 0
        largeValueSeen = false
    }

    /**
     * Does nothing once stopped. The angle is sent in hundredths, so 30 degrees goes out as 3000,
     * and axes other than course and pitch send nothing.
     */
    private fun sendTargetAngle() {
        if (running) {
            val sysBuilder = requesterProvider.sysParamRequestBuilder
            when {
                currentTarget!!.axis == Axis.COURSE -> {
                    sysBuilder.setRequest(SysParamSetRequest(79, COURSE_PARAM_ID, currentTarget!!.angle * 100))
                }
                currentTarget!!.axis == Axis.PITCH -> {
                    sysBuilder.setRequest(SysParamSetRequest(79, PITCH_PARAM_ID, currentTarget!!.angle * 100))
                }
                else -> {
                    return
                }
            }
            sysBuilder.buildAndExecute()
        }
    }

    private fun reset() {
        val workModeBuilder = requesterProvider.generalRequestBuilder
        // Sends SetRequest(55, 2) with setNoResponseCmdSendTimes(2). It is used both before a run
        // starts and after it ends.
        workModeBuilder.addRequest(SetRequest(55, 2))
        workModeBuilder.setNoResponseCmdSendTimes(2)
        workModeBuilder.buildAndExecSet()
    }

    override fun isRunning(): Boolean = running

    override fun next() {
        // Posted to handler, and does nothing during initialization or after a stop. An empty
        // queue ends the run with onFinish.
        handler.post {
            if (!running || initializing) return@post
            if (pendingTargets.isNotEmpty()) {
                currentTarget = pendingTargets.remove()
                sendTargetAngle()
            } else {
                finishMove()
                callback?.onFinish()
            }
        }
    }

    override fun setCallback(callback: AutoMoveController.Callback) {
        this.callback = callback
    }

    override fun setResetWhenOver(resetWhenOver: Boolean) {
        this.resetWhenOver = resetWhenOver
    }

    override fun start() {
        // Checks run in order: no track points, device not connected, then protocol type 0. Each
        // reports an error and leaves state unchanged, and a start while already running does
        // nothing.
        handler.post {
            if (trackPoints.isEmpty()) {
                callback?.onError(7, "未设置需移动到的角度")
                return@post
            }

            // 2: 已连接
            if (device.gimbalConnectionState != 2) {
                callback?.onError(0, "设备未连接")
                return@post
            }
            if (device.properties.protocolType == 0) {
                callback?.onError(4, "该云台不支持")
                return@post
            }
            if (!running) {
                // reset() is sent before registering. State is then cleared and initializing is
                // set, so the install-mode reply is accepted.
                reset()
                running = true
                (Gimbal.Companion).instance.registerObserver(this)

                resetState()
                initializing = true

                val instUpBuilder = requesterProvider.generalRequestBuilder
                instUpBuilder.addRequest(GetRequest(25))
                instUpBuilder.buildAndExecGet()

                handler.postDelayed(initTimeoutTask, INIT_TIMEOUT)
            }
        }
    }

    override fun stop() {
        // Posted to handler like start, so a stop queued after a start runs after it.
        handler.post { finishMove() }
    }

}
