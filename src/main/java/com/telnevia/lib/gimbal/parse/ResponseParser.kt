/*
 * Turns the raw byte stream from a gimbal device into typed results, cache updates and events.
 * Incoming bytes go to a FrameSplitter, which calls handleCommand once per complete frame.
 * handleCommand drops every frame whose command is not 3 or 0xFF and matches the frame against the
 * request processor's current task. It then branches on the frame's dataLength value and sequence
 * number to a parse helper. Each helper writes its values into the shared cache and replies to the
 * matched request, or broadcasts an unsolicited event when no request matched. A parse exception
 * is logged, and a matched request gets a failure event.
 */
package com.telnevia.lib.gimbal.parse

import android.util.Log
import android.util.SparseArray
import app.util.AppUtils
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.CameraMode
import com.telnevia.lib.gimbal.data.CustomMotorStrength
import com.telnevia.lib.gimbal.data.DeviceInfo
import com.telnevia.lib.gimbal.data.GimbalParam
import com.telnevia.lib.gimbal.data.GimbalState
import com.telnevia.lib.gimbal.data.KeyClick
import com.telnevia.lib.gimbal.data.KeyFunction
import com.telnevia.lib.gimbal.data.KeyState
import com.telnevia.lib.gimbal.data.KeyboardWifiState
import com.telnevia.lib.gimbal.data.TimelapsePhotography
import com.telnevia.lib.gimbal.data.TimelapsePhotographyVariable
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.entity.FirmwareVersion
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.request.CommandSender
import com.telnevia.lib.gimbal.request.GimbalRequest
import com.telnevia.lib.gimbal.transport.GimbalDevice
import com.telnevia.lib.gimbal.util.GimbalUtils
import java.nio.ByteBuffer

class ResponseParser(gimbal: Gimbal, device: GimbalDevice) : GimbalParser(gimbal, device) {

    /**
     * Cuts the byte stream into FrameData frames and reports each one to the callback set in init.
     */
    private val splitter: FrameSplitter
    /**
     * Used here only to write the reply frame after a sequence-114 notification. It is separate
     * from gimbal.requestProcessor, whose current task is matched against incoming frames.
     */
    private val requestProcessor: CommandSender
    /**
     * Time of the last F1 assignment (key 5) from parseKeyFunction. Zero means no reset is
     * pending.
     */
    private var keyPressTime: Long = 0

    init {
        // 启动命令帧切割器
        splitter = FrameSplitter(gimbal)
        // 启动请求队列
        requestProcessor = CommandSender()
        // Runs before the splitter callback is set, so the callback is not in place during this
        // call.
        start2()
        splitter.setCallback(object : Splitter.SplitterCallback<FrameData> {
            override fun onSuccess(cmd: FrameData) {
                handleCommand(cmd)
            }

            override fun onError(message: String) {
                gimbal.logger.log(Log.ERROR, message)
            }
        })
    }

    // 云台功能按键状态
    private var lastKeyState: KeyState? = null
    /**
     * One press tracker per physical key for updateKeyState. Each holds its own timestamp and
     * ready flag, so keys are timed independently.
     */
    private val recKey = ReceiveState(0)
    private val switchScreenKey = ReceiveState(4)
    private val controlKey = ReceiveState(3)
    private val modeKey = ReceiveState(2)
    private val knobKey = ReceiveState(1)

    override fun parseData(bytes: ByteArray) {
        // 解析数据流,切割出一个指令帧
        splitter.parse(bytes)
    }

    /**
     * 处理指令帧
     */
    private fun handleCommand(cmd: FrameData) {
        // 长按F1恢复按键误触发
        if (keyPressTime != 0L) {
            // The reset is checked only when a frame arrives, so it fires on the first frame more
            // than 400 ms after the F1 assignment. For example, with an assignment at t=0 and
            // frames at 300 and 450 ms, the frame at 450 ms sends KeyFunction(5, 0) and clears the
            // timer. With no later frame, no reset is sent.
            if (System.currentTimeMillis() - keyPressTime > 400) {
                // 将keyPressTime重置
                keyPressTime = 0
                // 发送恢复为默认值事件
                dispatchEvent(
                    null,
                    ResponseEvent(device, 89, 0, KeyFunction(5, 0))
                )
            }
        }

        // 只处理指令或错误返回指令
        if (cmd.command.toInt() != 3 && (cmd.command.toInt() and 0xFF) != 255) return

        // 判断是否满足请求
        val requestTag =
            if ((cmd.sequence == 32
                        || cmd.sequence == 31) && cmd.data.isNotEmpty()
            ) cmd.data[0].toInt() and 0xFF else -1

        // Only frames with command 3 or 0xFF get this far. requestTag is the unsigned first data
        // byte for sequences 31 and 32 (0x85 gives 133) and -1 for all others. The current task
        // counts as the request only when its reqTag equals the key built from sequence, tag and
        // dataLength. Otherwise request is null and the frame is treated as unsolicited.
        val request = gimbal.requestProcessor.currentTask?.run {
            val requestTagStr = GimbalUtils.cmdKey(
                cmd.sequence,
                requestTag,
                cmd.dataLength
            )
            if (requestTagStr == this.reqTag) this else null
        }
        // d is the whole raw frame, attached to every event. data is only the payload that the
        // helpers index into.
        val d = cmd.raw
        val data = cmd.data
        // Any indexing past a short payload throws inside this try and ends in the catch below
        // rather than leaving the parser.
        try {
            // dataLength acts as a branch selector here. Only 0x00, 0x01, 0x03 and 0x04 are
            // handled, and any other value drops the frame silently.
            when (cmd.dataLength) {
                // Frames in this branch are pushed by the device. Most are broadcast as events
                // whether or not a request matched.
                0x00 -> {
                    when (cmd.sequence) {
                        4 -> parseWifiState(request, data, d)
                        22 -> parseKeyState(data, d)
                        24 -> parseCameraMode(request, data, d)
                        30 -> parseGimbalState(data, d)
                        // Sequence 36 needs at least 16 payload bytes, read as eight two-byte
                        // values with the pitch value before the course value in each pair of
                        // pairs. Photo counts are read only when 20 or more bytes are present.
                        // Remaining times and photo counts are not cached.
                        36 -> {
                            TimelapsePhotographyVariable().apply {
                                this.courseCurrentPoint = bytesToInt(data[2], data[3])
                                this.pitchCurrentPoint = bytesToInt(data[0], data[1])
                                this.courseCurrentAngle = bytesToInt(data[6], data[7])
                                this.pitchCurrentAngle = bytesToInt(data[4], data[5])
                                this.coursePhysicsAngle = bytesToInt(data[10], data[11])
                                this.pitchPhysicsAngle = bytesToInt(data[8], data[9])
                                this.courseRemainTime = bytesToInt(data[14], data[15])
                                this.pitchRemainTime = bytesToInt(data[12], data[13])
                                if (data.size >= 20) {
                                    this.photosTaken = bytesToInt(data[16], data[17])
                                    this.photosTotal = bytesToInt(data[18], data[19])
                                }
                                // 更新延时摄影缓存
                                cache.timelapsePhotographyPitchCurrentPoint = pitchCurrentPoint
                                cache.timelapsePhotographyCourseCurrentPoint = courseCurrentPoint
                                cache.timelapsePhotographyPitchCurrentAngle = pitchCurrentAngle
                                cache.timelapsePhotographyCourseCurrentAngle = courseCurrentAngle
                                cache.timelapsePhotographyPitchPhysicsAngle = pitchPhysicsAngle
                                cache.timelapsePhotographyCoursePhysicsAngle = coursePhysicsAngle
                                dispatchEvent(
                                    null, ResponseEvent(
                                        device,
                                        46, 0, this
                                    ).`setRaw$gimabl_core_release`(d)
                                )
                            }
                        }

                        // The first payload byte is passed as a raw Byte, unlike the Int payloads
                        // of the other single-byte events.
                        60 -> dispatchEvent(
                            null, ResponseEvent(
                                device,
                                45, 0, data[0]
                            ).`setRaw$gimabl_core_release`(d)
                        )

                        // Shares parseKnobControlType with the 0x04 branch, so the cache is
                        // updated the same way whether the value is pushed or requested.
                        64 -> parseKnobControlType(request, data, d)

                        90 -> dispatchEvent(
                            null, ResponseEvent(
                                device,
                                94, 0, data[0].toInt()
                            ).`setRaw$gimabl_core_release`(d)
                        )

                        93 -> dispatchEvent(
                            null, ResponseEvent(
                                device,
                                95, 0, intArrayOf(data[0].toInt(), data[1].toInt())
                            ).`setRaw$gimabl_core_release`(d)
                        )

                        79 -> dispatchEvent(
                            null, ResponseEvent(
                                device,
                                88, 0, intArrayOf(data[0].toInt(), data[1].toInt())
                            ).`setRaw$gimabl_core_release`(d)
                        )

                        // parseKeyFunction also arms keyPressTime when the key is 5.
                        80 -> parseKeyFunction(data, d)

                        97 -> dispatchEvent(
                            null, ResponseEvent(
                                device, 99, 0, data[0].toInt()
                            ).`setRaw$gimabl_core_release`(d)
                        )

                        98 -> dispatchEvent(
                            null, ResponseEvent(
                                device, 100, 0, data[0].toInt()
                            ).`setRaw$gimabl_core_release`(d)
                        )
                    }
                }

                // The only one-byte frame handled is sequence 114. Any other sequence here is
                // ignored.
                0x01 -> {
                    // 1个字节
                    when (cmd.sequence) {
                        114 -> {
                            dispatchEvent(
                                null, ResponseEvent(
                                    device,
                                    102, 1, data[0].toInt()
                                ).`setRaw$gimabl_core_release`(d)
                            )
                            // Replies to the device with command 4, the same sequence and a single
                            // zero byte, after the event has been dispatched.
                            requestProcessor.writeCommand(
                                device,
                                4,
                                cmd.sequence,
                                0x00.toByte()
                            )
                        }
                    }
                }

                // Three-byte frames are acknowledgements. They are handled only when they match a
                // pending request, and unsolicited ones are dropped.
                0x03 -> {
                    if (request != null) {
                        // 成功返回3个字节
                        dispatchEvent(
                            request, when (request.requestId) {
                                // For request ids 77, 78 and 79 the reply carries the tag with
                                // value 0, since the acknowledgement holds no value.
                                77 -> createResponseEvent(
                                    request,
                                    GimbalParam(requestTag, 0)
                                )

                                79 -> createResponseEvent(
                                    request,
                                    GimbalParam(requestTag, 0)
                                )

                                78 -> createResponseEvent(
                                    request,
                                    GimbalParam(requestTag, 0)
                                )

                                else -> when (cmd.sequence) {
                                    // For sequence 56, success means the first payload byte is
                                    // zero. For sequence 93 the second byte is checked instead.
                                    // Every other sequence is treated as success.
                                    56 -> ResponseEvent(
                                        device,
                                        request.filterTag,
                                        request.requestId,
                                        1,
                                        data[0].toInt() == 0x00
                                    )

                                    93 -> ResponseEvent(
                                        device,
                                        request.filterTag,
                                        request.requestId,
                                        1,
                                        data[1].toInt() == 0x00
                                    )

                                    else -> ResponseEvent(
                                        device,
                                        request.filterTag,
                                        request.requestId,
                                        1,
                                        true
                                    )
                                }
                            }.`setRaw$gimabl_core_release`(d)
                        )
                        // Copies the request's own parameters into the cache once the device has
                        // acknowledged them.
                        applyCacheMap(request)
                    }
                }

                // When a tag was parsed, the tag byte is dropped and the copy ends at index
                // cmd.crc (exclusive). Untagged frames use the payload as is.
                0x04 -> {
                    // 4个字节 有二种 Buffer 与 int32_t
                    val bytes =
                        if (requestTag == -1) data else data.copyOfRange(1, cmd.crc)
                    // result combines all the remaining bytes. updateCache runs for every
                    // four-byte frame before the per-sequence handling, including sequences that
                    // parse the bytes differently below.
                    val result = bytesToInt(*bytes)
                    cache.updateCache(cmd.sequence, requestTag, result)
                    when (cmd.sequence) {
                        4 -> parseWifiState(request, bytes, d)
                        // Sequence 11 is always broadcast, with an empty filter tag, and never
                        // answers a request. The payload is passed as bytes, not as result.
                        11 -> dispatchEvent(
                            null, ResponseEvent(
                                device,
                                "",
                                19,
                                2,
                                true,
                                bytes
                            ).`setRaw$gimabl_core_release`(d)
                        )

                        15 -> parseFirmwareVersions(
                            request,
                            bytes,
                            d
                        )

                        35, 37 -> handleTimelapseRange(
                            request,
                            cmd.sequence,
                            bytes,
                            d
                        )

                        62 -> parseMotorStrength(
                            request,
                            bytes,
                            d
                        )

                        64 -> parseKnobControlType(
                            request,
                            bytes,
                            d
                        )

                        71 -> parseResponse(
                            request,
                            bytes,
                            d
                        )

                        81 -> parseTimelapsePhotography(
                            request,
                            bytes,
                            d
                        )

                        // The camera value is cached even without a request. The return leaves
                        // handleCommand, which is fine because nothing follows in this branch.
                        20 -> {
                            val currentCamera = bytesToInt(bytes[0], bytes[1])
                            cache.currentCamera = currentCamera
                            if (request == null) return
                            dispatchEvent(request, createResponseEvent(request, currentCamera).`setRaw$gimabl_core_release`(d))
                        }

                        // Sequence 21 only signals the event. The payload is not read.
                        21 -> {
                            dispatchEvent(null, ResponseEvent(device, 39, 0).`setRaw$gimabl_core_release`(d))
                        }

                        24 -> parseCameraMode(request, bytes, d)
                        23 -> parseCameraIds(request, bytes, d)
                        33 -> parseDeviceInfo(request, bytes, d)
                        38 -> {
                            // An unknown firmware type ends handling without caching or replying.
                            val type = (Firmware.Companion).parseType(bytes[0].toInt()) ?: return
                            val firmwareVersion =
                                FirmwareVersion(type, bytesToInt(bytes[1], bytes[2]))
                            cache.setFirmwareVersion(firmwareVersion)
                            if (request == null) return
                            // The firmware type value becomes the event's sub id, so listeners can
                            // tell apart version replies for different firmware.
                            val responseEvent =
                                createResponseEvent(request, firmwareVersion)
                                    .`setSubId$gimabl_core_release`(type.value)
                                    .`setRaw$gimabl_core_release`(d)
                            dispatchEvent(request, responseEvent)
                        }

                        else -> {
                            // 其他返回
                            if (request == null) return
                            // Sequences with no dedicated parser reach this branch. They are
                            // answered only when a request matched, because there is nothing else
                            // to route them to.
                            val responseEvent =
                                if (request.requestId == 77 ||
                                    request.requestId == 79 ||
                                    request.requestId == 78
                                ) {
                                    // System parameter replies are cached under their request id
                                    // and tag before the reply is built.
                                    cache.setSysParam(request.requestId, requestTag, result)
                                    createResponseEvent(
                                        request,
                                        GimbalParam(requestTag, result)
                                    )
                                } else if (request.requestId == 16) {
                                    // Request 16 is answered from the cached camera type, not from
                                    // this frame. If that cache is empty, no event is sent and the
                                    // request gets no reply from this frame.
                                    cache.keyboardSupportCameraType ?: return
                                    createResponseEvent(request, cache.keyboardSupportCameraType)
                                } else {
                                    createResponseEvent(
                                        request, when (cmd.sequence) {
                                            25 -> FirmwareVersion(
                                                Firmware.Type.BLUETOOTH,
                                                result
                                            )

                                            // Sequence 31 yields the gimbal firmware version only
                                            // for tag 0x7F. Any other tag returns the plain
                                            // integer.
                                            31 -> {
                                                if (requestTag != 0x7F) {
                                                    result
                                                } else {
                                                    FirmwareVersion(Firmware.Type.GIMBAL, result)
                                                }
                                            }

                                            else -> result
                                        }
                                    )
                                }
                            dispatchEvent(request, responseEvent.`setRaw$gimabl_core_release`(d))
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            // 数据解析异常,通知请求失败
            val error = "解析异常: $ex, 数据：${AppUtils.bytesToHexString(d)}"
            // The log line includes a hex dump of the full raw frame, so bad payloads can be
            // inspected.
            gimbal.logger.log(Log.ERROR, error)
            // 需要通知失败
            request?.let {
                // The failure event uses state 1 when the request expects a response and 2
                // otherwise. It is dispatched with a null request argument.
                val event = ResponseEvent(
                    it.device,
                    it.filterTag,
                    it.requestId,
                    if (it.expectResponse) 1 else 2,
                    false
                )
                event.error = Throwable(error, ex)
                dispatchEvent(null, event)
            }
        }
    }

    /**
     * 更新按键状态,检查是否出现同一个事件触发过久问题
     */
    private fun updateKeyState(keyState: ReceiveState, pressed: Boolean) {
        // 按下状态
        val downTime = keyState.timestamp
        // Key samples arrive only with key-state frames, so timing is measured between frames. The
        // first pressed sample records the time. A press still held more than 1500 ms later marks
        // the key ready and sends a long-press KeyClick once. On release, a press that never
        // became ready sends a normal KeyClick. For example, pressed samples at 0, 800 and 1600 ms
        // send the long press at 1600 ms, and the release then sends nothing.
        if (pressed) {
            if (downTime == 0L) {
                keyState.timestamp = System.currentTimeMillis()
            } else if (!keyState.ready) {
                // 1.5秒后判断状态
                if (System.currentTimeMillis() - keyState.timestamp > 1500) {
                    keyState.ready = true
                    dispatchEvent(
                        null, ResponseEvent(
                            device,
                            47, 0,
                            KeyClick(keyState.retryCount, true)
                        )
                    )
                }
            }
        } else {
            if (downTime > 0 && !keyState.ready) {
                dispatchEvent(
                    null, ResponseEvent(
                        device,
                        47, 0,
                        KeyClick(keyState.retryCount)
                    )
                )
            }
            // Releasing always clears both fields, so the next press starts a new timing cycle.
            keyState.ready = false
            keyState.timestamp = 0
        }
    }

    /**
     * 将请求结果应用到系统参数中,有些请求是Map结构，用于一次性获取或设置多个参数
     */
    private fun applyCacheMap(request: GimbalRequest) {
        // 更新缺存
        request.params.forEach { entry ->
            if (entry.key.startsWith("userParam#")) {
                // Keys of the form userParam#N go to the user parameter cache under N. A
                // non-numeric N is skipped. A value that is not an Int throws a
                // ClassCastException, which is not caught here and reaches handleCommand's catch.
                entry.key.replace("userParam#", "").toIntOrNull()?.let {
                    gimbal.logger.log(Log.DEBUG, "更新用户参数缓存：paramId = $it, value = ${entry.value}")
                    cache.setUserParam(it, entry.value as Int)
                }
                return@forEach
            }
            // Every other key is matched by name against the cache object's declared fields
            // through reflection. A key that names no field does nothing, and a value the field
            // cannot hold is dropped silently by the inner catch.
            try {
                cache.javaClass.declaredFields.forEach {
                    it.isAccessible = true
                    if (entry.key == it.name) {
                        try {
                            gimbal.logger.log(Log.DEBUG, "更新缓存：${it.name} = ${entry.value}")
                            it.set(cache, entry.value)
                        } catch (ignore: Exception) {
                        }
                    }
                }
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * 延时摄影的总点数或角度范围
     */
    private fun handleTimelapseRange(
        request: GimbalRequest?,
        sequence: Int,
        bytes: ByteArray,
        d: ByteArray
    ) {
        // n1 is the first two-byte value and n2 the second. Sequence 35 caches them as total
        // points and sequence 37 as angle ranges, pitch first in both cases.
        val n1 = bytesToInt(bytes[0], bytes[1])
        val n2 = bytesToInt(bytes[2], bytes[3])
        if (sequence == 35) {
            cache.timelapsePhotographyPitchTotalPoints = n1
            cache.timelapsePhotographyCourseTotalPoints = n2
        } else if (sequence == 37) {
            cache.timelapsePhotographyPitchAngleRange = n1
            cache.timelapsePhotographyCourseAngleRange = n2
        }

        if (request == null) return
        // The reply passes the second value before the first, the reverse of the read order.
        // parseTimelapsePhotography keeps the read order.
        val responseEvent = createResponseEvent(
            request,
            TimelapsePhotography(n2, n1)
        ).`setRaw$gimabl_core_release`(d)
        dispatchEvent(request, responseEvent)
    }

    /**
     * 返回云台状态
     */
    private fun parseGimbalState(bytes: ByteArray, d: ByteArray) {
        // The low nibble of the first byte is the follow mode, and values above 3 become -1. For
        // example, 0x85 gives nibble 5, so the mode is -1, and its top bit 1 gives a timelapse
        // state of 1.
        var mode = (0x0F and bytes[0].toInt()).toByte()
        mode = if (mode <= 0x03) mode else -0x01
        // The battery level is byte 7 read unsigned, so its range is 0 to 255.
        val voltage = bytes[7].toInt() and 0xFF
        // Angles arrive in hundredths of a degree: a raw 1234 becomes 12.34.
        val courseAngle = bytesToInt(bytes[1], bytes[2]) / 100f
        val pitchAngle = bytesToInt(bytes[3], bytes[4]) / 100f
        val rollAngle = bytesToInt(bytes[5], bytes[6]) / 100f

        val timelapsePhotographyState = (bytes[0].toInt() shr 7) and 0x01
        cache.timelapsePhotographyState = timelapsePhotographyState
        val event = GimbalState(
            followMode = mode.toInt(), courseAngle = courseAngle, rollAngle = rollAngle,
            pitchAngle = pitchAngle, batLevel = voltage, timelapsePhotographyState = timelapsePhotographyState
        )
        // The event is dispatched only when it is not equal to the cached state, which it then
        // replaces. Repeated status frames with the same values therefore produce no events.
        if (event != cache.gimbalState) {
            dispatchEvent(null, ResponseEvent(device, 48, 0, event).`setRaw$gimabl_core_release`(d))
            cache.gimbalState = event
        }
    }

    /**
     * 返回相机模式
     */
    private fun parseCameraMode(request: GimbalRequest?, bytes: ByteArray, d: ByteArray) {
        // Byte 0 is the brand, bytes 1 and 2 the model, and byte 3 the mode. CameraMode takes them
        // in the order model, mode, brand.
        val model = bytesToInt(bytes[1], bytes[2])
        cache.cameraBrand = bytes[0].toInt()
        cache.cameraModel = model
        cache.cameraMode = bytes[3].toInt()
        val event = CameraMode(model, bytes[3].toInt(), bytes[0].toInt())
        // A matched request gets the result. Otherwise the same CameraMode is broadcast as event
        // 49.
        if (request != null) {
            dispatchEvent(request, createResponseEvent(request, event).`setRaw$gimabl_core_release`(d))
        } else {
            dispatchEvent(null, ResponseEvent(device, 49, 0, event).`setRaw$gimabl_core_release`(d))
        }
    }

    /**
     * 返回F1的赋值事件
     */
    private fun parseKeyFunction(bytes: ByteArray, d: ByteArray) {
        // The key is the unsigned first byte and the value comes from bytes 1 and 2.
        val key = bytes[0].toInt() and 0xFF
        val value = bytesToInt(bytes[1], bytes[2])
        // 更新F1长按时间
        if (key == 5) {
            // Arms the 400 ms reset in handleCommand, which later broadcasts KeyFunction(5, 0).
            keyPressTime = System.currentTimeMillis()
        }
        dispatchEvent(
            null, ResponseEvent(
                device,
                89, 0, KeyFunction(key, value)
            ).`setRaw$gimabl_core_release`(d)
        )
    }

    /**
     * 单个电机力度校准信息
     */
    private fun parseMotorStrength(request: GimbalRequest?, bytes: ByteArray, d: ByteArray) {
        // Needs seven bytes: the index, then the strength in bytes 1 and 2, the status in bytes 3
        // and 4, and the angle in bytes 5 and 6. The constructor takes angle before status.
        val index = bytes[0].toInt()
        val motorStrength = bytesToInt(bytes[1], bytes[2])
        val angle = bytesToInt(bytes[5], bytes[6])
        val status = bytesToInt(bytes[3], bytes[4])
        val event = CustomMotorStrength(index, motorStrength, angle, status)
        // The array is created on first use and then reused, so entries from earlier frames stay
        // until overwritten.
        if (cache.customMotorStrengths == null) cache.customMotorStrengths =
            SparseArray()
        cache.customMotorStrengths?.apply {
            if (request != null) {
                // A request with sub id -1 stores its answer under key -1 rather than under the
                // motor index. Unsolicited frames are cached by index and not broadcast.
                if (request.subId == -0x01) {
                    put(-0x01, event)
                } else {
                    put(event.index, event)
                }
                dispatchEvent(request, createResponseEvent(request, event).`setRaw$gimabl_core_release`(d))
            } else {
                put(event.index, event)
            }
        }
    }

    /**
     * 云台按键状态更新
     */
    private fun parseKeyState(bytes: ByteArray, d: ByteArray) {
        // Devices of series 7 are skipped entirely: no key timing, zoom update or event.
        if (7 == device.properties.series)
            return
        val keyState = KeyState()
        // Key bits are active-low, so a cleared bit means pressed. For example, a first byte of
        // 0xDF has bit 0x20 clear, so the rec key reads as pressed. At least ten bytes are read.
        keyState.isRecKeyPressed = (0x20 and bytes[0].toInt()) == 0
        keyState.isSwitchScreenKeyPressed = (0x02 and bytes[0].toInt()) == 0
        keyState.isModeKeyPressed = (0x02 and bytes[0].toInt()) == 0
        keyState.isControlKeyPressed = (0x10 and bytes[0].toInt()) == 0
        keyState.isKnobKeyPressed = (0x40 and bytes[0].toInt()) == 0
        keyState.joystickPitchValue = bytesToInt(bytes[2], bytes[3])
        keyState.joystickCourseValue = bytesToInt(bytes[4], bytes[5])
        keyState.knobSpeed = bytesToInt(bytes[6], bytes[7])
        keyState.joystickAngle = bytesToInt(bytes[8], bytes[9])

        // Each key's press timing is updated before the zoom state and the combined event.
        updateKeyState(recKey, keyState.isRecKeyPressed)
        updateKeyState(switchScreenKey, keyState.isSwitchScreenKeyPressed)
        updateKeyState(modeKey, keyState.isModeKeyPressed)
        updateKeyState(controlKey, keyState.isControlKeyPressed)
        updateKeyState(knobKey, keyState.isKnobKeyPressed)

        // 根据旋钮速度、状态位和摇杆俯仰值得出Zoom状态: 0、1 或 2
        val params = if (0x00 == keyState.knobSpeed) {
            // With the knob still, the zoom state is taken from the flag bits. A clear 0x04 gives
            // 1. 0x04 set with 0x08 clear gives 2. With both set and 0x02 clear, the state depends
            // on the sign of the joystick pitch and on user parameter 10. All other combinations
            // give 0.
            when {
                (bytes[0].toInt() and 0x04) != 0 -> {
                    if ((bytes[0].toInt() and 0x08) == 0) {
                        2
                    } else if ((bytes[0].toInt() and 0x02) == 0) {
                        // Positive pitch with parameter 0, or negative pitch with a positive
                        // parameter, gives 1. The opposite pairings give 2. Zero pitch, a negative
                        // parameter or a missing parameter gives 0.
                        cache.getUserParam(10)?.let {
                            when {
                                (keyState.joystickPitchValue > 0 && it == 0x00) -> 1
                                (keyState.joystickPitchValue < 0 && it > 0x00) -> 1
                                (keyState.joystickPitchValue < 0 && it == 0x00) -> 2
                                (keyState.joystickPitchValue > 0 && it > 0x00) -> 2
                                else -> 0
                            }
                        } ?: 0
                    } else {
                        0
                    }
                }

                else -> 1
            }
        } else {
            // A moving knob overrides the flags: positive speed gives 1 and negative speed gives
            // 2.
            if (0x00 < keyState.knobSpeed) 1 else 2
        }

        // 更新Zoom状态
        updateZoomState(params, keyState.knobSpeed)
        // lastKeyState starts null, so the first key frame is always broadcast. After that, only
        // frames that differ from the previous one are sent as event 44.
        if (keyState != lastKeyState) {
            dispatchEvent(
                null,
                ResponseEvent(device, 44, 0, keyState).`setRaw$gimabl_core_release`(d)
            )
            lastKeyState = keyState
        }
    }

    /**
     * 设备信息
     */
    private fun parseDeviceInfo(request: GimbalRequest?, bytes: ByteArray, d: ByteArray) {
        // Bytes 2 and 3 are cached as the gimbal firmware version. Bytes 0, 1 and 10 to 13 are not
        // read.
        val version = bytesToInt(bytes[2], bytes[3])
        cache.setFirmwareVersion(FirmwareVersion(Firmware.Type.GIMBAL, version))
        // Six bytes from index 4 are decoded as text in the platform default charset. The name is
        // everything from index 14, so fewer than 14 bytes throw and the frame fails.
        val date = String(bytes.copyOfRange(4, 10))
        val deviceName = String(bytes.copyOfRange(14, bytes.size))
        cache.deviceName = deviceName
        cache.deviceInfo = DeviceInfo(deviceName, version, date)
        if (request != null)
            dispatchEvent(request, createResponseEvent(request, cache.deviceInfo).`setRaw$gimabl_core_release`(d))
    }

    /**
     * 键盘支持的相机ID
     */
    private fun parseCameraIds(request: GimbalRequest?, bytes: ByteArray, d: ByteArray) {
        // The payload is a run of groups: a type byte, a count byte, then that many id bytes.
        if (bytes.isEmpty()) return
        val result: SparseArray<IntArray> = SparseArray()
        val byteBuffer = ByteBuffer.wrap(bytes)
        // The loop stops once two or fewer bytes remain, so a final group with a zero count is not
        // read. A count larger than the bytes left throws, and the frame fails in handleCommand's
        // catch.
        while (byteBuffer.remaining() > 2) {
            val type = byteBuffer.get().toInt() and 0xFF
            val limit = byteBuffer.get().toInt() and 0xFF
            val ids = ByteArray(limit)
            byteBuffer.get(ids)
            // Each id is offset according to its type. For example, type 0x03 with ids 0x01 and
            // 0x0A is stored as [1001, 1010] under key 3, and an unlisted type 7 adds 7000.
            val d = when (type) {
                0x02 -> 5_000
                0x03 -> 1_000
                0x04 -> 2_000
                0x05 -> 3_000
                else -> type * 1_000
            }
            result.put(type, ids.map { (it.toInt() and 0xFF) + d }.toIntArray())
        }
        if (cache.keyboardSupportCameraIds == null) cache.keyboardSupportCameraIds =
            SparseArray()
        // The new array replaces the cached one wholesale, so types missing from this frame are
        // dropped from the cache.
        cache.keyboardSupportCameraIds = result
        if (request != null)
            dispatchEvent(request, createResponseEvent(request, result).`setRaw$gimabl_core_release`(d))
    }

    /**
     * 返回键盘WiFi状态
     */
    private fun parseWifiState(request: GimbalRequest?, bytes: ByteArray, d: ByteArray) {
        // A first byte of 0 means the WiFi is off, and nothing more is read.
        val event =
            if (bytes[0].toInt() == 0) {
                // 关闭WiFi
                KeyboardWifiState(bytes[0].toInt(), 0)
            } else {
                // A non-zero state needs at least three bytes. A shorter payload returns without
                // an event or a request reply.
                if (bytes.size < 3) return
                // Bytes 1 and 2 form a number, and every byte after index 2 is passed on as the
                // remaining payload.
                KeyboardWifiState(
                    bytes[0].toInt(), bytesToInt(bytes[1], bytes[2]),
                    bytes.copyOfRange(3, bytes.size)
                )
            }
        if (request != null) {
            dispatchEvent(request, createResponseEvent(request, event).`setRaw$gimabl_core_release`(d))
        } else {
            // Unsolicited WiFi changes are broadcast as event 18.
            dispatchEvent(null, ResponseEvent(device, 18, 0, event).`setRaw$gimabl_core_release`(d))
        }
    }

    /**
     * 旋钮的控制类型
     */
    private fun parseKnobControlType(request: GimbalRequest?, bytes: ByteArray, d: ByteArray) {
        // The type is the signed first byte. It is cached in every case and broadcast as event 51
        // when no request matched.
        val type = bytes[0].toInt()
        cache.knobControlType = type
        if (request != null)
            dispatchEvent(request, createResponseEvent(request, type).`setRaw$gimabl_core_release`(d))
        else
            dispatchEvent(null, ResponseEvent(device, 51, 0, type).`setRaw$gimabl_core_release`(d))
    }

    /**
     * 延时摄影状态
     */
    private fun parseTimelapsePhotography(request: GimbalRequest?, bytes: ByteArray, d: ByteArray) {
        // Nothing is cached and nothing is broadcast. The values reach listeners only as a reply
        // to a matched request.
        val event = TimelapsePhotography(bytesToInt(bytes[0], bytes[1]), bytesToInt(bytes[2], bytes[3]))
        if (request != null)
            dispatchEvent(request, createResponseEvent(request, event).`setRaw$gimabl_core_release`(d))
    }

    /**
     * 固件版本,每3个字节为一组(类型 + 版本号),否则为键盘版本号
     */
    private fun parseFirmwareVersions(request: GimbalRequest?, bytes: ByteArray, d: ByteArray) {
        if (bytes.isEmpty()) return
        // A size that is a multiple of three is read as groups of a type byte plus a two-byte
        // version. For example, 6 bytes give two groups. Any other size is read as a single
        // keyboard version from the first two bytes.
        if (bytes.size % 0x03 == 0) {
            for (index in bytes.indices step 0x03) {
                val type = bytes[index]
                // Unknown types are skipped, but the remaining groups are still cached.
                val fv = (Firmware.Companion).parseType(type.toInt()) ?: continue
                val firmwareVersion = FirmwareVersion(
                    fv,
                    bytesToInt(bytes[index + 1], bytes[index + 2])
                )
                cache.setFirmwareVersion(firmwareVersion)
                // Without a request, every group is only cached.
                request ?: continue
                // With several groups, the reply is sent only for the group whose type matches the
                // cached keyboard firmware type, so the reply waits until that type is known. A
                // single group is always answered.
                if (bytes.size > 0x03) {
                    // for loop 包含至少4个数据
                    if (cache.keyboardFirmwareType != null && cache.keyboardFirmwareType!!.value == type.toInt())
                        dispatchEvent(
                            request,
                            createResponseEvent(request, firmwareVersion).`setRaw$gimabl_core_release`(d)
                        )
                } else {
                    // for loop 只有3个数据
                    dispatchEvent(request, createResponseEvent(request, firmwareVersion).`setRaw$gimabl_core_release`(d))
                }
            }
        } else {
            val version = bytesToInt(bytes[0], bytes[1])
            val firmwareVersion = FirmwareVersion(Firmware.Type.KEYBOARD, version)
            cache.setFirmwareVersion(firmwareVersion)
            request?.let {
                dispatchEvent(request, createResponseEvent(request, firmwareVersion).`setRaw$gimabl_core_release`(d))
            }
        }
    }

    /**
     * Every multi-byte field in this class goes through here, so one call fixes the byte order for
     * all of them.
     */
    private fun bytesToInt(vararg xs: Byte): Int {
        return GimbalUtils.bytesToInt(false, *xs)
    }
}
