/*
 * Runs a firmware upgrade in which the gimbal downloads the image itself from a URL, as a state
 * machine held in the inherited state field. The flow is: doStart reconnects or queries Wi-Fi
 * support; a supported reply asks the app for Wi-Fi settings; the device's Wi-Fi-connected push
 * triggers the start command; and an accepted start sends the URL. Incoming bytes go through
 * FrameSplitter into SplitCallback, which dispatches on the frame sequence and acts only when
 * state matches the step it expects. Each outgoing step arms a handler timeout that its matching
 * reply removes.
 */
package com.telnevia.lib.gimbal.ota

import android.content.Context
import app.util.AppUtils
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.parse.FrameData
import com.telnevia.lib.gimbal.parse.FrameSplitter
import com.telnevia.lib.gimbal.parse.Splitter
import com.telnevia.lib.gimbal.request.CommandSender
import com.telnevia.lib.gimbal.request.GetRequest
import com.telnevia.lib.gimbal.request.SetRequest
import com.telnevia.lib.gimbal.transport.GimbalDevice
import com.telnevia.lib.gimbal.util.GimbalUtils

/**
 * AK系列：固件升级流程：查询是否支持Wifi升级 -> 开始升级 -> 发送下载链接
 */
internal class AkSendUrlUpdater(context: Context, device: GimbalDevice, firmware: Firmware) :
    BaseSendUrlUpdater(context, device, firmware) {

    /**
     * Reassembles raw bytes passed in by onDataReceive into frames and hands each one to the
     * SplitCallback registered in init.
     */
    private val frameSplitter = FrameSplitter(gimbal)
    /**
     * Holds the part count from the last progress frame; it starts at 1, so finishing before any
     * progress frame reports 100 of 100.
     */
    private var totalSegments = 1
    private val frameBuilder = CommandSender()

    init {
        frameSplitter.setCallback(SplitCallback())
    }

    /**
     * Each reply timeout logs and passes logAndRetry the send to repeat, while the finishing
     * timeout fails outright.
     */
    private val isSupportUpgradeRespTimeoutRunnable = Runnable { logAndRetry("是否支持wifi升级应答超时") { queryWifiSupport() } }
    private val startRespTimeoutRunnable = Runnable { logAndRetry("开始应答超时") { sendStartUpgrade() } }
    private val downloadUrlRespTimeoutRunnable = Runnable { logAndRetry("下载链接应答超时") { sendDownloadUrl() } }
    private val finishingTimeoutTask = Runnable { onFail("升级完成广播应答超时") }

    override fun onDataReceive(data: ByteArray) {
        frameSplitter.parse(data)
    }

    private fun queryWifiSupport() {
        logd("查询是否支持WIFI升级")
        state = 14
        // Armed before the request goes out; the 0x41 reply removes it.
        handler!!.postDelayed(isSupportUpgradeRespTimeoutRunnable, requestTimeoutMillis.toLong())
        val task = communicator.generalRequestBuilder
        task.addRequest(GetRequest(65, firmware.type))
        task.buildAndExecGet()
    }

    private fun sendStartUpgrade() {
        logd("发送开始升级指令")
        state = 1
        handler!!.postDelayed(startRespTimeoutRunnable, requestTimeoutMillis.toLong())
        // The payload is the firmware type byte followed by two zero bytes.
        val data = byteArrayOf(firmware.type.value.toByte(), 0x00, 0x00)
        val frame = frameBuilder.buildFrame(6, 1, 0x10, 0, *data)
        gimbal.writerHolder?.write(GimbalUtils.cmdKey(0x10, -0x1, 1), device, *frame)
    }

    private fun sendDownloadUrl() {
        logd("发送下载链接：$url")
        state = 12
        handler!!.postDelayed(downloadUrlRespTimeoutRunnable, requestTimeoutMillis.toLong())
        // The URL goes out as its UTF-8 bytes, with no length or terminator added here.
        val data = this.url.toByteArray()
        val frame = frameBuilder.buildFrame(6, 1, 0x42, 0, *data)
        gimbal.writerHolder?.write(GimbalUtils.cmdKey(0x42, -0x1, 2), device, *frame)
    }

    inner class SplitCallback : Splitter.SplitterCallback<FrameData> {

        override fun onSuccess(cmd: FrameData) {
            try {
                val data = cmd.data
                // The Wi-Fi branches 0x04, 0x0C and 0x0D all require state 14, which stays set
                // while the app configures Wi-Fi.
                when (cmd.sequence) {
                    0x04 -> {
                        // This is only acted on after 0x0D has set connecting. The start command
                        // is delayed 2 s after the device reports Wi-Fi connected.
                        if (state == 14 && connecting) {
                            if (cmd.dataLength == 0 && data[0].toInt() == 1) {
                                connecting = false
                                handler!!.removeCallbacks(wifiConnectTimeoutRunnable)
                                logi("应答：WiFi连接成功")
                                handler!!.postDelayed({ sendStartUpgrade() }, 2000)
                            }
                        }
                    }

                    0x0C -> {
                        if (state == 14) {
                            logi("应答：设置WiFi名称" + if (data[0].toInt() == 0) "成功" else "失败")
                        }
                    }

                    0x0D -> {
                        if (state == 14) {
                            // Only a zero code arms the 20 s Wi-Fi wait; otherwise connecting
                            // stays false and a later 0x04 push is ignored.
                            if (data[0].toInt() == 0) {
                                logi("应答：设置WiFi密码" + if (data[0].toInt() == 0) "成功" else "失败")
                                logd("等待WiFi连接状态推送...")
                                connecting = true
                                handler!!.removeCallbacks(wifiConnectTimeoutRunnable)
                                handler!!.postDelayed(wifiConnectTimeoutRunnable, 20000)
                            }
                        }
                    }

                    0x41 -> {
                        if (14 == state) {
                            val support = data[0].toInt() == 0
                            logi("应答：是否支持WIFI升级，" + if (support) "支持" else "不支持")
                            handler!!.removeCallbacks(isSupportUpgradeRespTimeoutRunnable)
                            if (support) {
                                val task = communicator.generalRequestBuilder
                                // When Wi-Fi upgrade is supported, sends a SetRequest for 0x42
                                // and, if the callback is a SendUrlUpdater.Callback, asks the app
                                // on the main thread for Wi-Fi settings; the flow then waits for
                                // the 0x0C and 0x0D replies.
                                task.addRequest(SetRequest(0x42))
                                task.buildAndExecSet()

                                if (getCallback() is SendUrlUpdater.Callback) {
                                    postToMain { (getCallback() as SendUrlUpdater.Callback).onConfigureWifiRequired() }
                                }
                            } else {
                                onFail("不支持wifi升级")
                            }
                        }
                    }

                    0x10 -> {
                        logi("应答：开始升级，code=" + data[0].toInt())
                        // The code is logged before the state check, so stray replies still appear
                        // in the log.
                        if (1 != state) return
                        handler!!.removeCallbacks(startRespTimeoutRunnable)
                        // Zero accepts the start and clears retryCount, giving the URL step a
                        // fresh retry budget; any other code resends start only while initialize()
                        // returns true.
                        if (data[0].toInt() == 0) {
                            retryCount = 0
                            sendDownloadUrl()
                        } else {
                            if (initialize()) sendStartUpgrade()
                        }
                    }

                    0x42 -> {
                        logi("应答：下载链接，code=" + data[0].toInt())
                        if (12 != state) return
                        handler!!.removeCallbacks(downloadUrlRespTimeoutRunnable)
                        if (data[0].toInt() == 0) {
                            retryCount = 0
                            state = 13
                            // An accepted URL moves to state 13 and waits four request timeouts
                            // for the first progress frame.
                            handler!!.postDelayed(responseTimeoutRunnable, (requestTimeoutMillis * 4).toLong())
                        } else {
                            if (initialize()) sendDownloadUrl()
                        }
                    }

                    0x43 -> {
                        if (13 != state) return
                        handler!!.removeCallbacks(responseTimeoutRunnable)
                        // The progress frame layout is: byte 0 is the current part, byte 1 the
                        // part count, byte 2 the status, and bytes 3-4 the percent within the
                        // part; bytes 3-4 also carry the error code when the status is non-zero.
                        val segment = GimbalUtils.bytesToInt(false, *byteArrayOf(data[3], data[4]))
                        val total = data[0]
                        val totalProgress = data[1].toInt()
                        this@AkSendUrlUpdater.totalSegments = totalProgress
                        if (data[2].toInt() == 0) {
                            retryCount = 0
                            // Progress is reported as part*100+percent out of count*100; for
                            // example, part 1 of 2 at 50 gives 150 of 200.
                            onProgress({ getCallback()?.onProgress(total * 100 + segment, totalProgress * 100) })
                            // Until the last part reaches 100, each frame rearms a 30 s wait for
                            // the next one; part 2 of 2 at 100 switches to state 4 and waits for
                            // the completion frame.
                            if (segment < 100 || total < totalProgress) {
                                handler!!.postDelayed(responseTimeoutRunnable, 30000)
                            } else {
                                logd("正在等待完成...")
                                state = 4
                                postToMain { getCallback()?.onFinishing() }
                                handler!!.postDelayed(finishingTimeoutTask, finishingTimeoutMillis.toLong())
                            }
                        } else {
                            onFail("错误码=$segment")
                        }
                    }

                    0x3A -> {
                        logi("应答：升级完成")
                        handler!!.removeCallbacks(finishingTimeoutTask)
                        // The finishing timeout is removed in any state, but completion is not
                        // reported when state is 2 or 3, and the frame is not gated on state 4.
                        if ((2 == state) || (3 == state)) return
                        onCompleted()
                    }
                }
            } catch (e: Exception) {
                // Short payloads throw on indexing; such a frame is dropped after its raw hex is
                // logged.
                loge("解析异常: ${e.message}, 数据：${AppUtils.bytesToHexString(cmd.raw)}")
            }
        }

        override fun onError(error: String) {
            loge(error)
        }
    }

    override fun doStart() {
        // An empty URL fails before any state is reset.
        if (url.isEmpty()) {
            onFail("无效的URL")
            return
        }
        reset()
        connecting = false
        logd("固件类型：" + firmware.type.descriptionCn)

        postToMain {
            getCallback()?.onStart()
        }

        // Connection state 2 goes straight to the query; otherwise reconnect runs and
        // onDataChannelOpen continues the flow.
        if (device.gimbalConnectionState != 2) {
            reconnect(gimbal.connectionMap[device.id])
        } else {
            queryWifiSupport()
        }
    }

    override fun onDataChannelOpen() {
        // State 20 resumes with the Wi-Fi query; any other state for which isUpdating is true
        // fails the upgrade.
        if (20 == state) {
            queryWifiSupport()
        } else if (isUpdating()) {
            onFail("连接断开，并且在不支持继续的状态")
        }
    }

    override fun updateProgressToComplete() {
        // Reports full progress using the part count from the last progress frame; for example, 2
        // parts gives 200 of 200.
        postToMain { getCallback()?.onProgress(totalSegments * 100, totalSegments * 100) }
    }
}
