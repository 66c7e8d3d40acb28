/*
 * Turns parameter get and set requests, each picked out by an integer request ID, into gimbal
 * commands queued on one CommandSender. sendGet and sendSet both check first that a device is
 * present with connection state 2. Each then builds a single TaskParams and dispatches on the
 * request ID, checking the type of value, encoding it into bytes and queueing the task. A wrong
 * type ends in a format-error report and an unknown ID ends in an unsupported-request report. Some
 * set branches also attach the new value to taskParams.params under a cache or resource key.
 * Firmware-version reads for the "REMOTE" model skip the queue and read a BLE characteristic,
 * dispatching a ResponseEvent directly.
 */
package com.telnevia.lib.gimbal.request.command

import android.content.Context
import android.util.SparseArray

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.feiyucam.R
import com.telnevia.lib.gimbal.callback.ByteArrayCallback
import com.telnevia.lib.gimbal.data.CameraMode
import com.telnevia.lib.gimbal.data.CustomMotorStrength
import com.telnevia.lib.gimbal.data.TimelapsePhotography
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.entity.FirmwareVersion
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.request.BleExternalRequester
import com.telnevia.lib.gimbal.request.CommandSender
import com.telnevia.lib.gimbal.request.GeneralParamsRequesterBuilder
import com.telnevia.lib.gimbal.request.TaskParams
import com.telnevia.lib.gimbal.transport.GimbalDevice
import com.telnevia.lib.gimbal.util.GimbalUtils
import app.util.AppUtils

internal class GimbalParamSender(
        context: Context,
        device: GimbalDevice?,
        builder: GeneralParamsRequesterBuilder
) : GeneralParamsRequester(context, device, builder) {

    /**
     * Every queued or directly written command from both entry points goes through this one sender
     * instance.
     */
    private val requester: CommandSender = CommandSender()

    /**
     * value is read only by the 19, 43, 65 and 67 branches; all other get requests send a fixed
     * command with no payload, or a sub code derived from the request ID.
     */
    override fun sendGet(
            tag: String?,
            requestId: Int,
            targetModule: Int,
            value: Any,
            forInternal: Boolean,
            timeout: Int,
            retryCount: Int
    ) {
        // A local copy of the device property, so the null check smart-casts and the whole method
        // works with one reference.
        val device = device

        // Any state other than 2, or no device at all, ends the request with a
        // bluetooth-unavailable report flagged false (a get).
        if (device == null || device.gimbalConnectionState != 2) {
            sendBluetoothUnavailable(tag, requestId, false)
            return
        }

        // One TaskParams is built here and shared by whichever branch runs; branch 21 queues two
        // tasks with this same object.
        val taskParams = TaskParams(tag, device, requestId, 0, timeout, forInternal)

        when (requestId) {
            // The first three cases pass fixed numbers with no payload. The unnumbered range case
            // that follows (1..15 plus the listed extra IDs) uses queueTaskWithSubId with module
            // 2, code 32 and the value from toCmdId(requestId), the same triple that
            // sendNumberParam uses for the matching set requests.
            57 -> requester.queueTaskCommand(taskParams, 4, 20)

            16, 58 -> requester.queueTaskCommand(taskParams, 4, 27)

            80 -> requester.queueTaskCommand(taskParams, 4, 71)

            in 1..15, 27, 52, 53, 81, 96, 97, 98, 101 ->
                requester.queueTaskWithSubId(taskParams, 2, 32, toCmdId(requestId))

            18 -> requester.queueTaskCommand(taskParams, 6, 4)

            19 -> {
                if (value is Number) {
                    // The number is cut to 2 bytes by longToBytes and written at once with
                    // writeCommandWithSubId on the device, so this branch uses neither taskParams
                    // nor the queue.
                    val valueArray = AppUtils.longToBytes(false, value.toLong(), 2)
                    requester.writeCommandWithSubId(device, 4, 2, 11, *valueArray)
                } else {
                    sendParamFormatError(tag, requestId, false)
                }
            }

            20 -> requester.queueTaskWithSubId(taskParams, 2, 31, 127)

            21 -> {
                // The cached state of this device is read only to learn whether a keyboard
                // firmware type is already known.
                val cache = (Gimbal.Companion).instance.`getRealCache$gimabl_core_release`(device)
                // Keyboard type has to be selected first on multi-firmware keyboards
                if (device.properties.firmwareProperty.isKeyboardMultiFirmware && cache.keyboardFirmwareType == null) {
                    // Queued before the code-15 task, so on a multi-firmware keyboard with no
                    // cached type the type request goes out first.
                    requester.queueTaskCommand(taskParams, 4, 27)
                }
                requester.queueTaskCommand(taskParams, 4, 15)
            }

            25 -> requester.queueTaskWithSubId(taskParams, 2, 31, 102)

            26 -> requester.queueTaskWithSubId(taskParams, 2, 31, 7)

            30 -> requester.queueTaskCommand(taskParams, 2, 35)

            33 -> requester.queueTaskCommand(taskParams, 2, 37)

            35 -> {
                // Model is compared with the literal "REMOTE"; such devices get their version from
                // the BLE characteristic, and every other model queues a command to module 6.
                if (device.properties.model == "REMOTE") {
                    readFirmwareVersion(tag, requestId)
                } else {
                    requester.queueTaskCommand(taskParams, 6, 25)
                }
            }

            41 -> requester.queueTaskCommand(taskParams, 4, 23)

            // Any Int is sent as its low byte, so -1 goes out as 0xFF. Both inner branches queue
            // the same payload; the only difference is that -1 also sets taskParams.subId to -1
            // first.
            43 -> {
                if (value is Int) {
                    if (value == -1) {
                        taskParams.subId = -1
                        requester.queueTaskCommand(taskParams, 2, 62, value.toByte())
                    } else {
                        requester.queueTaskCommand(taskParams, 2, 62, value.toByte())
                    }
                } else {
                    sendParamFormatError(tag, requestId, false)
                }
            }

            61 -> requester.queueTaskCommand(taskParams, 2, 48)

            63 -> requester.queueTaskCommand(taskParams, 2, 57)

            // A Firmware.Type sends its value field as one byte and an Int sends its own low byte;
            // any other type is a format error.
            65 -> {
                when (value) {
                    is Firmware.Type -> requester.queueTaskCommand(taskParams, 6, 65, value.value.toByte())
                    is Int -> requester.queueTaskCommand(taskParams, 6, 65, value.toByte())
                    else -> sendParamFormatError(tag, requestId, false)
                }
            }

            67 -> {
                // Only Firmware.Type or Int get past here. An Int goes through parseType, and a
                // null result is reported as a format error.
                if (value !is Firmware.Type && value !is Int) {
                    sendParamFormatError(tag, requestId, false)
                    return
                }
                val type = if (value is Int) {
                    (Firmware.Companion).parseType(value)
                } else {
                    value as Firmware.Type
                }
                if (type == null) {
                    sendParamFormatError(tag, requestId, false)
                    return
                }
                // A REMOTE device asked for its BLUETOOTH firmware uses the BLE read path, as
                // branch 35 does, and queues nothing.
                if (device.properties.model == "REMOTE" && type == Firmware.Type.BLUETOOTH) {
                    readFirmwareVersion(tag, requestId)
                    return
                }
                // The module follows the firmware type: REMOTE goes to 8, USB_HUB to 9 and any
                // other type to 4. For USB_HUB the task goes to module 9 with the type's value
                // byte as its payload.
                val target = when (type) {
                    Firmware.Type.REMOTE -> 8
                    Firmware.Type.USB_HUB -> 9
                    else -> 4
                }
                requester.queueTaskCommand(taskParams, target, 38, type.value.toByte())
            }

            90 -> requester.queueTaskCommand(taskParams, 2, 81)

            49 -> requester.queueTaskCommand(taskParams, 4, 24)

            50 -> requester.queueTaskCommand(taskParams, 0, 33)

            51 -> requester.queueTaskCommand(taskParams, 4, 64)

            else -> sendUnsupportedRequest(tag, requestId, false)
        }
    }

    /**
     * Does the same device check as sendGet but flags every report true (a set). targetModule is
     * consulted only by branch 103.
     */
    override fun sendSet(
            tag: String?,
            requestId: Int,
            targetModule: Int,
            value: Any,
            forInternal: Boolean,
            timeout: Int,
            retryCount: Int
    ) {
        val device = device
        if (device == null || device.gimbalConnectionState != 2) {
            sendBluetoothUnavailable(tag, requestId, true)
            return
        }
        val taskParams = TaskParams(tag, device, requestId, 0, timeout, forInternal)
        when (requestId) {
            // Numeric user parameters share sendNumberParam; the cache index passed here is
            // recorded with the value on the task.
            27 -> sendNumberParam(taskParams, value, Cache.getUserParamCacheName(23))

            43 -> {
                if (value is CustomMotorStrength) {
                    // An absent map is replaced by an empty one, so the !! reads below cannot
                    // throw; this is the only write to the cache in this branch.
                    val cache = (Gimbal.Companion).instance.`getRealCache$gimabl_core_release`(device)
                    if (cache.customMotorStrengths == null) {
                        cache.customMotorStrengths = SparseArray()
                    }
                    // The task carries a fresh map holding every cached entry, keyed by index,
                    // with the new strength put last so it replaces the cached one at its index.
                    // The cache itself is not changed here.
                    val sparseArray = SparseArray<CustomMotorStrength>()
                    val count = cache.customMotorStrengths!!.size()
                    for (i in 0 until count) {
                        val valueAt = cache.customMotorStrengths!!.valueAt(i)
                        sparseArray.put(valueAt.index, valueAt)
                    }
                    sparseArray.put(value.index, value)
                    taskParams.params[context.getString(R.string.gcn_customMotorStrengths)] = sparseArray
                    // The payload is 7 bytes: the index in byte 0, then course, roll and pitch as
                    // 2 bytes each at offsets 1, 3 and 5. writeNumberToBytes returns the next
                    // start offset, which chains the writes.
                    val valueArray = ByteArray(7)
                    valueArray[0] = value.index.toByte()
                    var startIndex = GimbalUtils.writeNumberToBytes(value.course, false, valueArray, 1, 2)
                    startIndex = GimbalUtils.writeNumberToBytes(value.roll, false, valueArray, startIndex, 2)
                    GimbalUtils.writeNumberToBytes(value.pitch, false, valueArray, startIndex, 2)
                    requester.queueSetTaskCommand(taskParams, 2, 62, *valueArray)
                } else {
                    sendParamFormatError(tag, requestId, true)
                }
            }

            49 -> {
                if (value is CameraMode) {
                    // The mode byte is written straight to the device without queueing a task, so
                    // taskParams is built but not used here.
                    requester.writeSetCommand(device, 4, 24, value.mode.toByte())
                } else {
                    sendParamFormatError(tag, requestId, true)
                }
            }

            66 -> requester.queueSetTaskCommand(taskParams, 6, 8)

            81 -> sendNumberParam(taskParams, value, Cache.getUserParamCacheName(36))

            101 -> sendNumberParam(taskParams, value, Cache.getUserParamCacheName(40))

            103 -> {
                // At least three ints are required and any extras are ignored. Each of the first
                // three takes 2 bytes at offsets 0, 2 and 4.
                if (value is IntArray && value.size >= 3) {
                    val valueArray = ByteArray(6)
                    GimbalUtils.writeNumberToBytes(value[0], false, valueArray, 0, 2)
                    GimbalUtils.writeNumberToBytes(value[1], false, valueArray, 2, 2)
                    GimbalUtils.writeNumberToBytes(value[2], false, valueArray, 4, 2)
                    // A non-positive targetModule falls back to module 0; for example, -1 sends to
                    // 0 and 5 sends to 5.
                    val target = if (targetModule > 0) {
                        targetModule
                    } else {
                        0
                    }
                    requester.queueSetTaskCommand(taskParams, target, 115, *valueArray)
                } else {
                    sendParamFormatError(tag, requestId, true)
                }
            }

            91 -> {
                if (value is Number) {
                    // The number is encoded as 2 bytes by createNewArray, the same encoding
                    // sendNumberParam uses.
                    val valueArray = value.createNewArray()
                    requester.queueSetTaskCommand(taskParams, 2, 87, *valueArray)
                } else {
                    sendParamFormatError(tag, requestId, true)
                }
            }

            92 -> {
                // Non-arrays and empty arrays are rejected before any buffer is allocated.
                if (value !is Array<*> || value.isEmpty()) {
                    sendParamFormatError(tag, requestId, true)
                    return
                }

                // Each item takes 4 bytes, course then pitch at 2 bytes each, so 3 items give a
                // 12-byte payload. An item of another type at any position stops the loop with a
                // format error, and nothing is queued.
                val valueList = ByteArray(value.size * 4)
                var index = 0
                for (item in value) {
                    if (item is TimelapsePhotography) {
                        index = GimbalUtils.writeNumberToBytes(item.courseValue, false, valueList, index, 2)
                        index = GimbalUtils.writeNumberToBytes(item.pitchValue, false, valueList, index, 2)
                    } else {
                        sendParamFormatError(tag, requestId, true)
                        return
                    }
                }

                requester.queueSetTaskCommand(taskParams, 2, 88, *valueList)
            }

            // The cache index does not follow the request ID in order: 10 and 11 use 18 and 19,
            // while 12 and 13 use 16 and 17.
            1 -> sendNumberParam(taskParams, value, Cache.getUserParamCacheName(7))

            2 -> sendNumberParam(taskParams, value, Cache.getUserParamCacheName(8))

            3 -> sendNumberParam(taskParams, value, Cache.getUserParamCacheName(9))

            4 -> sendNumberParam(taskParams, value, Cache.getUserParamCacheName(10))

            5 -> sendNumberParam(taskParams, value, Cache.getUserParamCacheName(11))

            6 -> sendNumberParam(taskParams, value, Cache.getUserParamCacheName(12))

            7 -> sendNumberParam(taskParams, value, Cache.getUserParamCacheName(13))

            8 -> sendNumberParam(taskParams, value, Cache.getUserParamCacheName(14))

            9 -> sendNumberParam(taskParams, value, Cache.getUserParamCacheName(15))

            10 -> sendNumberParam(taskParams, value, Cache.getUserParamCacheName(18))

            11 -> sendNumberParam(taskParams, value, Cache.getUserParamCacheName(19))

            12 -> sendNumberParam(taskParams, value, Cache.getUserParamCacheName(16))

            13 -> sendNumberParam(taskParams, value, Cache.getUserParamCacheName(17))

            14 -> sendNumberParam(taskParams, value, Cache.getUserParamCacheName(20))

            15 -> sendNumberParam(taskParams, value, Cache.getUserParamCacheName(21))

            // No cache name is passed, so the value is sent but not attached to taskParams.params.
            52 -> sendNumberParam(taskParams, value)

            53 -> sendNumberParam(taskParams, value, Cache.getUserParamCacheName(35))

            54 -> {
                if (value is Number) {
                    // toByte keeps only the low 8 bits; for example, 300 is sent as 44.
                    requester.queueSetTaskCommand(taskParams, 2, 50, value.toByte())
                } else {
                    sendParamFormatError(tag, requestId, true)
                }
            }

            55 -> {
                if (value is Number) {
                    requester.queueSetTaskCommand(taskParams, 2, 51, value.toByte())
                } else {
                    sendParamFormatError(tag, requestId, true)
                }
            }

            56 -> requester.queueSetTaskCommand(taskParams, 2, 49)

            58 -> {
                if (value is Number) {
                    requester.queueSetTaskCommand(taskParams, 4, 27, value.toByte())
                } else {
                    sendParamFormatError(tag, requestId, true)
                }
            }

            59 -> {
                // The array is sent unchanged as the payload, with no length check in this branch.
                if (value is ByteArray) {
                    requester.queueSetTaskCommand(taskParams, 4, 12, *value)
                } else {
                    sendParamFormatError(tag, requestId, true)
                }
            }

            60 -> {
                if (value is String) {
                    // The string is sent as its UTF-8 bytes with no terminator or length prefix
                    // added here.
                    val bytes = value.toByteArray(Charsets.UTF_8)
                    requester.queueSetTaskCommand(taskParams, 4, 13, *bytes)
                } else {
                    sendParamFormatError(tag, requestId, true)
                }
            }

            61 -> {
                if (value is Number) {
                    // The value is attached to the task under the resource-string key before the
                    // command is queued; the sent byte is its low 8 bits.
                    taskParams.params[context.getString(R.string.gcn_shootingScene)] = value
                    requester.queueSetTaskCommand(taskParams, 2, 48, value.toByte())
                } else {
                    sendParamFormatError(tag, requestId, true)
                }
            }

            62 -> {
                if (value is Boolean) {
                    // true is sent as 1 and false as 0.
                    requester.queueSetTaskCommand(taskParams, 2, 56, (if (value) 1 else 0).toByte())
                } else {
                    sendParamFormatError(tag, requestId, true)
                }
            }

            63 -> {
                if (value is Number) {
                    taskParams.params[context.getString(R.string.gcn_carryingCapacity)] = value
                    requester.queueSetTaskCommand(taskParams, 2, 57, value.toByte())
                } else {
                    sendParamFormatError(tag, requestId, true)
                }
            }

            // The payload is always a single zero byte, and value is not read.
            64 -> requester.queueSetTaskCommand(taskParams, 4, 63, 0.toByte())

            95 -> {
                if (value is IntArray && value.size >= 2) {
                    // The payload is 3 bytes: the low byte of the first int, then the second int
                    // as 2 bytes at offset 1. For example, [2, 500] gives byte 2 followed by 500
                    // in two bytes.
                    val valueArray = ByteArray(3)
                    valueArray[0] = value[0].toByte()
                    GimbalUtils.writeNumberToBytes(value[1], false, valueArray, 1, 2)
                    requester.queueSetTaskCommand(taskParams, 2, 93, *valueArray)
                } else {
                    sendParamFormatError(tag, requestId, true)
                }
            }

            96 -> sendNumberParam(taskParams, value, Cache.getUserParamCacheName(37))

            97 -> sendNumberParam(taskParams, value, Cache.getUserParamCacheName(38))

            98 -> sendNumberParam(taskParams, value, Cache.getUserParamCacheName(39))

            else -> sendUnsupportedRequest(tag, requestId, true)
        }
    }

    // Sends a numeric user parameter, recording it under cacheName when one is given
    private fun sendNumberParam(taskParams: TaskParams, value: Any, cacheName: String? = null) {
        // A non-number is reported as a format error flagged true, using the tag and request ID
        // already stored in taskParams.
        if (value is Number) {
            if (cacheName != null) {
                // The value is attached under the cache name before queueing, so it travels with
                // the task.
                taskParams.params[cacheName] = value
            }

            // The sub code comes from the request ID through toCmdId, giving the same module 2,
            // code 32 and sub code triple that sendGet uses to read these parameters.
            val cmd = toCmdId(taskParams.requestIdValue)
            val valueArray = value.createNewArray()
            requester.queueSetTaskWithSubId(taskParams, 2, 32, cmd, *valueArray)
        } else {
            sendParamFormatError(taskParams.tagString, taskParams.requestIdValue, true)
        }
    }

    // Reads the Bluetooth firmware version from the BLE firmware info characteristic
    private fun readFirmwareVersion(tag: String?, requestId: Int) {
        // Only a BleExternalRequester can do this read. A missing communicator, or one that
        // returns another requester type, leads to an immediate failure response.
        val gimbal = (Gimbal.Companion).instance
        val communicator = gimbal.communicator
        val externalRequester = communicator?.externalRequester()

        if (externalRequester is BleExternalRequester) {
            externalRequester.readFirmwareInfoCharacteristic(device!!, object : ByteArrayCallback {
                override fun onCall(bytes: ByteArray?) {
                    // A null read dispatches a failure response. Otherwise the bytes are decoded
                    // as UTF-8 into a BLUETOOTH FirmwareVersion, stored in the device cache, and
                    // dispatched as a success response carrying that version.
                    if (bytes != null) {
                        val firmwareVersion = FirmwareVersion(Firmware.Type.BLUETOOTH, String(bytes, Charsets.UTF_8))
                        gimbal.`getRealCache$gimabl_core_release`(device).setFirmwareVersion(firmwareVersion)
                        val responseEvent = ResponseEvent(device, tag, requestId, 2, true, firmwareVersion)
                        gimbal.internalObservable.dispatchResponse(responseEvent)
                    } else {
                        gimbal.internalObservable.dispatchResponse(ResponseEvent(device, tag, requestId, 2, false))
                    }
                }
            })
        } else {
            val observable = gimbal.internalObservable
            observable.dispatchResponse(ResponseEvent(device!!, tag, requestId, 2, false))
        }
    }
}

/**
 * The number as a 2-byte little-endian field.
 */
private fun Number.createNewArray(): ByteArray = AppUtils.longToBytes(false, toLong(), 2)
