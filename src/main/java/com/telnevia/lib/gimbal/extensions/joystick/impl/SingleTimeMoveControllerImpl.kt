/*
 * Turns a gimbal through one relative move of given horizontal and vertical angles by pushing
 * joystick speeds again and again until the tracked angles reach the target. prepare() asks for
 * parameters, registers for responses and arms a timeout. onResponse fills in the orientation,
 * install method and follow mode, and notifyPreparedIfReady reports when all are known. move()
 * then starts a HandlerThread that pushes a joystick command every 50 ms. Meanwhile, state
 * responses on the main thread add up the turned angles, slow the speeds near the target, and stop
 * the move when both axes are done, a limit is found or a cancel arrives. Public entry points and
 * the move loop synchronize on the instance, and clear() wipes readiness, so prepare() must run
 * again after every stop.
 */
package com.telnevia.lib.gimbal.extensions.joystick.impl

import android.os.Handler
import android.os.HandlerThread
import app.events.dispatch.ObserveOn
import app.events.dispatch.ThreadMode2
import app.events.registry.Observe
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.GimbalParam
import com.telnevia.lib.gimbal.data.GimbalState
import com.telnevia.lib.gimbal.data.KeyState
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.event.GimbalEventObserver
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.extensions.joystick.SingleTimeMoveController
import com.telnevia.lib.gimbal.request.GeneralParamsRequesterBuilder
import com.telnevia.lib.gimbal.request.GetRequest
import com.telnevia.lib.gimbal.request.SetRequest
import com.telnevia.lib.gimbal.request.SysParamGetRequest
import com.telnevia.lib.gimbal.transport.GimbalDevice
import kotlin.math.abs
import kotlin.math.absoluteValue

/**
 * 单次角度控制功能实现
 */
class SingleTimeMoveControllerImpl(device: GimbalDevice) : BaseJoystickController(device),
    SingleTimeMoveController, GimbalEventObserver {

    /** 单次角度控制回调 */
    private var callback: SingleTimeMoveController.Callback? = null

    /** 是否运行中 */
    private var running = false

    /** 是否反向映射 */
    private var bRightOriented: Boolean? = null
    /**
     * Both orientation flags stay null until prepare's parameter read succeeds, and isReadyToMove
     * needs both to be non-null; when true, they negate the first or the second joystick value
     * respectively.
     */
    private var bUpOriented: Boolean? = null

    /** 移动线程 */
    private var moveThread: HandlerThread? = null
    /**
     * Bound to moveThread's looper; it is recreated on each fresh move() and its queue is emptied
     * by stop().
     */
    private var moveHandler: Handler? = null
    /**
     * Latest course and pitch angles from state responses; allocated once and never reset by
     * clear().
     */
    private var currentAngles: FloatArray? = null
    /**
     * Angles at the previous state sample while moving; null until the first sample after the move
     * starts, which only sets this baseline.
     */
    private var startAngles: FloatArray? = null
    /**
     * When true, an axis is finished and gets a zero joystick value; set at start for a zero
     * target on that axis, or later from the remaining angle.
     */
    private var bCourseMoveStopped: Boolean = false
    private var bPitchMoveStopped: Boolean = false

    /** 移动目标 */
    private var target: MoveTarget? = null

    /** 是否已经开始移动 */
    private var bMoveStarted: Boolean = false

    /** 上一次可转动角度 */
    private var lastMaxMoveAngle = Float.MAX_VALUE

    /** 可转动角度相同次数计数 */
    private var lastMaxMoveAngleCount = 0

    /** 可转动角度相同开始时间 */
    private var lastMaxMoveAngleStartTime = 0L

    /** 上一次查询时间 */
    private var lastQueryTime = 0L

    /** 当前跟随模式 */
    private var curFollowMode = -1

    /** 正在准备中 */
    private var bPreparing = false

    /** 上一次摇杆发送时间 */
    private var lastJoystickPushTime = 0L

    /** 各轴转动速度 */
    private val speeds = IntArray(2)

    /** 安装方式 */
    private var curInstallMethod = -1

    /** 实际转过的角度 */
    private val realMoveAngles = IntArray(2)

    override fun isRunning() = running

    override fun setCallback(callback: SingleTimeMoveController.Callback?) {
        this.callback = callback
    }

    /**
     * Returns at once while a move is running.
     */
    override fun prepare() {
        synchronized(this) {

            if (running) {
                return
            }

            // Wipes the earlier orientation, install method and follow mode, so readiness has to
            // be rebuilt from fresh responses.
            clear()

            bPreparing = true

            // Protocol type 0 first gets three zero joystick pushes in a row.
            if (device.properties.protocolType == 0) {
                getRequesterProvider().getPushRequester().controlJoystick(false, 0, 0)
                getRequesterProvider().getPushRequester().controlJoystick(false, 0, 0)
                getRequesterProvider().getPushRequester().controlJoystick(false, 0, 0)
            }

            // 获取必要参数
            val generalRequestBuilder = getRequesterProvider().getGeneralRequestBuilder()
            // Protocol type 0 reads one parameter and other protocols read two; parameter 25 is
            // read in both cases.
            if (device.properties.protocolType == 0) {
                generalRequestBuilder.addRequest(GetRequest(28))
            } else {
                generalRequestBuilder.addRequest(GetRequest(5))
                generalRequestBuilder.addRequest(GetRequest(4))
            }
            generalRequestBuilder.addRequest(GetRequest(25))

            generalRequestBuilder.setCallback(object : GeneralParamsRequesterBuilder.Callback {

                // Reads the values from the device cache, not from the responses. A user param
                // equal to 1 sets the matching flag, and a missing installation method counts as
                // 1.
                override fun onSuccess(responses: List<ResponseEvent>) {
                    val cache: Cache = (Gimbal.Companion).instance.getCache(device)
                    bRightOriented = cache.getUserParam(11) == 1
                    bUpOriented = cache.getUserParam(10) == 1
                    curInstallMethod = cache.installationMethod ?: 1
                    notifyPreparedIfReady()
                }

                // Reuses the timeout runner, so a failed read reports error 7 only while still
                // preparing.
                override fun onFail(responses: List<ResponseEvent>?) {
                    prepareTimeoutRunner.run()
                }
            })
            generalRequestBuilder.buildAndExecGet()

            // 注册观察者
            (Gimbal.Companion).instance.registerObserver(this)

            // Sets parameter 54 to 1 on every prepare; no callback is attached, so its result is
            // not observed here.
            val dismissKeepMovingCommandRequestBuilder =
                getRequesterProvider().getGeneralRequestBuilder()
            dismissKeepMovingCommandRequestBuilder.addRequest(SetRequest(54, 1))
            dismissKeepMovingCommandRequestBuilder.buildAndExecSet()

            // Cancelled by notifyPreparedIfReady, by stop(), or by the first move tick; otherwise
            // it fires after 8 s.
            handler.postDelayed(prepareTimeoutRunner, 8000)
        }
    }

    /**
     * While a move is running, a call only swaps in the new target; speeds, stop flags and the
     * thread stay as they are. A negative speed is made positive, so direction comes only from the
     * signs of the target.
     */
    override fun move(speed: Int, horizontal: Int, vertical: Int) {
        synchronized(this) {

            if (!isReadyToMove()) {
                stop()
                handler.post {
                    callback?.onError(6, "必须调用prepare()，准备好后才能开始移动")
                }
                return
            }

            target = MoveTarget(horizontal, vertical)

            if (!running) {

                running = true

                // Both axes start at the same magnitude, e.g. speed -150 gives 150 on each axis;
                // getCorrectedSpeed only lowers these later.
                speeds.set(0, abs(speed))
                speeds.set(1, abs(speed))

                // 初始化移动结束标志位
                if (horizontal == 0) {
                    bCourseMoveStopped = true
                }
                if (vertical == 0) {
                    bPitchMoveStopped = true
                }

                // Cancels any keepMoveCommandSender still pending from reset(), so it cannot fire
                // during the new move.
                moveThread =
                    HandlerThread("angle_control",).apply {
                        start()
                        handler.removeCallbacks(keepMoveCommandSender)
                    }

                // Assigned before the first message, which reschedules itself through moveHandler.
                moveHandler = Handler(moveThread!!.looper, moveHandlerCallback)
                moveHandler!!.sendEmptyMessage(HANDLER_MSG_MOVE)
            }
        }
    }

    /**
     * Halts the push loop and the listening but sends no joystick command itself. A pending
     * keepMoveCommandSender is left scheduled.
     */
    override fun stop() {
        synchronized(this) {
            clear()
            (Gimbal.Companion).instance.unregisterObserver(this)
            moveHandler?.removeCallbacksAndMessages(null)
            handler.removeCallbacks(prepareTimeoutRunner)
            moveThread?.quit()
            moveThread = null
        }
    }

    /**
     * Leaves currentAngles, speeds, realMoveAngles and lastQueryTime unchanged; the move path sets
     * these again before it uses them.
     */
    private fun clear() {

        running = false
        target = null
        bMoveStarted = false
        curFollowMode = -1
        bRightOriented = null
        bUpOriented = null
        startAngles = null
        curInstallMethod = -1
        bCourseMoveStopped = false
        bPitchMoveStopped = false
        bPreparing = false
        lastMaxMoveAngle = Float.MAX_VALUE
        lastMaxMoveAngleCount = 0
    }

    @Observe @ObserveOn(ThreadMode2.MAIN)
    override fun onResponse(event: ResponseEvent) {

        // Responses from other devices are ignored.
        if (device != event.device) {
            return
        }

        if (!event.result || event.respType == 1) {
            return
        }

        when (event.requestId) {

            // State responses, which carry a GimbalState; they are used only while running or
            // preparing.
            48 -> {

                if (!running && !bPreparing) {
                    return
                }

                val param = event.data as GimbalState
                // Follow mode is latched the first time a state shows 1. After that, any state
                // with another mode cancels the move.
                if (curFollowMode == -1 && param.followMode == 1) {
                    curFollowMode = param.followMode
                }

                notifyPreparedIfReady()

                if (curFollowMode != -1 && param.followMode != 1) {
                    stop()
                    callback?.onCancel()
                }

                if (currentAngles == null) {
                    currentAngles = FloatArray(2)
                }

                currentAngles!![0] = param.courseAngle
                currentAngles!![1] = param.pitchAngle

                // 云台转动中时才需要查询已转角度和角度最大值
                if (bMoveStarted) {

                    // Returns if the target was cleared by a stop.
                    val target = target ?: synchronized(this) { this.target } ?: return

                    if (startAngles == null) {
                        startAngles = currentAngles!!.clone()
                        realMoveAngles[0] = 0
                        realMoveAngles[1] = 0
                    } else {
                        // 计算实际转动角度
                        realMoveAngles[0] += getChangedAngle(true)
                        realMoveAngles[1] += getChangedAngle(false)

                        // 通知移动进度
                        callback?.onProgress(realMoveAngles[0], realMoveAngles[1])

                        startAngles = currentAngles!!.clone()

                        // E.g. horizontal -40 with 30 already turned leaves 10; a negative value
                        // means the axis has overshot.
                        val courseAngleRemain = abs(target.horizontal) - realMoveAngles[0]
                        val pitchAngleRemain = abs(target.vertical) - realMoveAngles[1]

                        // 根据剩余角度修正速度
                        speeds.set(0, getCorrectedSpeed(speeds[0], courseAngleRemain))
                        speeds.set(1, getCorrectedSpeed(speeds[1], pitchAngleRemain))

                        // 水平方向判断（与安装方式有关）
                        if (curInstallMethod == 1
                            && ((target.horizontal > 0 && courseAngleRemain <= -3) || (target.horizontal < 0 && courseAngleRemain <= 3))
                        ) {
                            bCourseMoveStopped = true
                        }
                        if (curInstallMethod == 0
                            && ((target.horizontal < 0 && courseAngleRemain <= -3) || (target.horizontal > 0 && courseAngleRemain <= 3))
                        ) {
                            bCourseMoveStopped = true
                        }

                        // 俯仰角度判断
                        if (pitchAngleRemain <= 0) {
                            bPitchMoveStopped = true
                        }

                        // stop() runs before onFinish, so the callback sees the controller already
                        // idle.
                        if (bCourseMoveStopped && bPitchMoveStopped) {
                            stop()
                            callback?.onFinish()
                        }
                    }

                    // 查询最大可转角度
                    if (System.currentTimeMillis() - lastQueryTime >= 350 && device.properties.protocolType != 0) {
                        lastQueryTime = System.currentTimeMillis()
                        val sysParamRequestBuilder = getRequesterProvider().getSysParamRequestBuilder()
                        sysParamRequestBuilder.setRequest(SysParamGetRequest(79, 171))
                        sysParamRequestBuilder.buildAndExecute()
                    }
                }
            }

            79 -> {

                val p = event.data as GimbalParam

                // 当云台停止转动，不需要计算最大可转动角度了
                if (!bMoveStarted) {
                    lastMaxMoveAngleCount = 0
                    return
                }

                // 协议类型为0 或者 非最大可转角度参数不处理
                if (!(p.paramId == 171 && device.properties.protocolType != 0)) {
                    return
                }

                if (event.result && event.respType == 2) {

                    // 值为0时不处理
                    if (p.value == 0) {
                        return
                    }

                    // The value is in hundredths, e.g. 4550 becomes 45.5.
                    val newLimitAngle = p.value / 100.0f

                    // A reading within 2 of the previous one counts as a repeat, and the first
                    // repeat stamps the start time. Because lastMaxMoveAngle starts at
                    // Float.MAX_VALUE, the first reading after clear() never counts.
                    if (abs(lastMaxMoveAngle - newLimitAngle) < 2) {
                        if (++lastMaxMoveAngleCount == 1) {
                            lastMaxMoveAngleStartTime = System.currentTimeMillis()
                        }
                    } else {
                        lastMaxMoveAngleCount = 0
                    }
                    lastMaxMoveAngle = newLimitAngle

                    // 连续5次以上读取到相同的最大可转角度，且持续2500ms以上，判定云台到达限位
                    if (lastMaxMoveAngleCount >= 5 && System.currentTimeMillis() - lastMaxMoveAngleStartTime >= 2500) {
                        lastMaxMoveAngleCount = 0
                        stop()
                        callback?.onError(3, "云台已达限位")
                        return
                    }
                }
            }

            // A press of the mode key cancels during preparing or moving.
            44 -> {

                // 模式键
                val keyState = event.data as KeyState
                if (keyState.isModeKeyPressed) {

                    if (!running && !bPreparing) {
                        return
                    }

                    stop()
                    callback?.onCancel()
                }
            }

            // Only the integer result 1 cancels, and only during preparing or moving.
            99 -> {

                val result = event.data as Int
                if (result != 0x01) {
                    return
                }

                if (!(running || bPreparing)) {
                    return
                }

                stop()
                callback?.onCancel()
            }
        }
    }

    /**
     * Only ever lowers the speed. Because of the else-if, speed 150 with 4 left drops to 100 on
     * one sample and then to 60 on the next; an overshoot counts as <= 5.
     */
    private fun getCorrectedSpeed(speed: Int, angleDiff: Int): Int {

        var targetSpeed = speed

        if (angleDiff <= 10f && speed > 100) {
            targetSpeed = 100
        } else if (angleDiff <= 5f) {
            if (speed > 60) {
                targetSpeed = 60
            }
        }
        return targetSpeed
    }

    /**
     * The wrapped branch takes the float difference and truncates it, e.g. 170 to -175 gives 360 -
     * 345 = 15. The other branch truncates each angle first, so 10.9 to 12.2 counts as 2.
     */
    private fun getChangedAngle(bAxisCourse: Boolean): Int {

        val axis = if (bAxisCourse) 0 else 1
        if ((startAngles!!.get(axis) - currentAngles!!.get(axis)).absoluteValue > 180) {
            return 360 - (startAngles!!.get(axis) - currentAngles!!.get(axis)).absoluteValue.toInt()
        } else {
            return (startAngles!!.get(axis).toInt() - currentAngles!!.get(axis).toInt()).absoluteValue
        }
    }

    /**
     * The sign of the target picks the direction of the current axis speed; a zero target gives 0.
     */
    private fun getSpeed(bAxisCourse: Boolean, angleDiff: Int): Int {

        val speed = speeds[if (bAxisCourse) 0 else 1]

        return if (angleDiff != 0) {
            if (angleDiff > 0) speed else -speed
        } else {
            0
        }
    }

    /**
     * Does nothing once preparation has finished or stopped.
     */
    private val prepareTimeoutRunner = Runnable {
        if (bPreparing) {
            stop()
            callback?.onError(7, "初始化失败，读取必须参数超时")
        }
    }

    /**
     * Called after the parameter read and on each state response; clearing bPreparing makes
     * onPrepared fire at most once per prepare.
     */
    private fun notifyPreparedIfReady() {
        if (bPreparing && isReadyToMove()) {
            bPreparing = false
            handler.removeCallbacks(prepareTimeoutRunner)
            callback?.onPrepared()
        }
    }

    /**
     * Follow mode must have been latched as 1 by a state response.
     */
    private fun isReadyToMove(): Boolean {
        return bRightOriented != null &&
                bUpOriented != null &&
                curInstallMethod != -1 &&
                curFollowMode == 1
    }

    /**
     * Sets parameter 55 to 2; it is posted only by reset().
     */
    private val keepMoveCommandSender = Runnable {
        val requestBuilder = getRequesterProvider().getGeneralRequestBuilder()
        requestBuilder.addRequest(SetRequest(55, 2))
        requestBuilder.buildAndExecSet()
    }

    /**
     * Runs on moveThread. Each tick pushes one joystick command and reschedules itself after 50
     * ms, until stop() drops the messages or a null target returns false without rescheduling.
     */
    private val moveHandlerCallback = Handler.Callback { msg ->
        when (msg.what) {
            HANDLER_MSG_MOVE -> synchronized(this@SingleTimeMoveControllerImpl) {
                val target = target ?: synchronized(this@SingleTimeMoveControllerImpl) { target }
                    ?: return@Callback false
                var dVerticalAngleDiff = getSpeed(true, target.horizontal)
                var dHorizontalAngleDiff = getSpeed(false, target.vertical)
                if (bRightOriented == true) {
                    dVerticalAngleDiff = -dVerticalAngleDiff
                }
                if (bUpOriented == true) {
                    dHorizontalAngleDiff = -dHorizontalAngleDiff
                }
                // An axis marked finished is held at zero while the other keeps moving.
                getRequesterProvider().getPushRequester()
                    .controlJoystick(
                        false,
                        if (bCourseMoveStopped) 0 else dVerticalAngleDiff,
                        if (bPitchMoveStopped) 0 else dHorizontalAngleDiff
                    )
                lastJoystickPushTime = System.currentTimeMillis()

                // On the first tick only, the timeout is dropped and onStart is posted to the main
                // thread; it is skipped if a stop happened in between.
                if (!bMoveStarted) {

                    // 移动开始时不再需要超时
                    handler.removeCallbacks(prepareTimeoutRunner)

                    handler.post(object: Runnable {
                        override fun run() {
                            synchronized(this@SingleTimeMoveControllerImpl) {
                                if (!running) {
                                    return
                                }
                                callback?.onStart()
                            }
                        }
                    })
                }

                // From now on, state responses track angles and query the limit.
                bMoveStarted = true

                moveHandler?.sendEmptyMessageDelayed(HANDLER_MSG_MOVE, 50)
            }
        }
        return@Callback true
    }

    /**
     * Stops, then sets parameter 55 to 2 once keepZeroSendingDuration + 1000 ms have passed since
     * the last joystick push. E.g. a duration of 500 with the last push 300 ms ago fires after
     * 1200 ms.
     */
    override fun reset() {
        synchronized(this) {
            stop()
            val dt = System.currentTimeMillis() - lastJoystickPushTime
            var delay = device.properties.joystickControlProperty.keepZeroSendingDuration + 1000
            handler.postDelayed(keepMoveCommandSender, delay.toLong() - dt)
        }
    }

    /**
     * Signed target per axis: the sign picks the direction and the magnitude is compared with the
     * angle turned so far.
     */
    class MoveTarget(
        var horizontal: Int,
        var vertical: Int
    )

    companion object {

        /**
         * The only message code the move handler acts on.
         */
        const val HANDLER_MSG_MOVE = 0x01
    }
}
