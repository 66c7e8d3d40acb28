/*
 * Upgrades the firmware by handing the device a download URL instead of sending the firmware
 * bytes. doStart checks the URL and either reconnects or queries the Bluetooth board version (35);
 * that reply sends the URL (37), and the URL's acknowledgement moves state from 14 to 17 and asks
 * the callback to configure Wi-Fi. Once the Wi-Fi connect command has been written and reply 18
 * reports 0x01, request 86 starts the upgrade. Replies 75, 74 and 76 then report progress, failure
 * and the result. The handler timeouts, state, retryCount, connecting and progress are shared by
 * every step.
 */
package com.telnevia.lib.gimbal.ota

import android.content.Context
import com.telnevia.lib.gimbal.data.KeyboardWifiState
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.request.GetRequest
import com.telnevia.lib.gimbal.request.SetRequest
import com.telnevia.lib.gimbal.transport.GimbalDevice
import app.util.AppUtils

/**
 * AK 之前的型号，通过发送下载链接的方式来升级固件。
 */
class BeforeAkSendUrlUpdater(
    context: Context, device: GimbalDevice,
    firmware: Firmware
) : BaseSendUrlUpdater(context, device, firmware) {


    /**
     * Percentage from reply 75, reported out of 100. It is set to 0 in doStart and to 100 on
     * completion.
     */
    private var progress: Int = 0

    /**
     * Raw incoming data is ignored. All handling happens in onResponse and onDataWrite.
     */
    override fun onDataReceive(data: ByteArray) {}

    /**
     * 监听数据写入：发出无线连接指令后，等待连接结果。
     */
    override fun onDataWrite(success: Boolean, tag: String, data: ByteArray) {
        if (success && state == 17) {
            // The match is done on the hex text, so it depends on the spacing and letter case that
            // bytesToHexString produces.
            val text = AppUtils.bytesToHexString(data)
            // 只处理无线连接指令
            if (!text.contains("A5 5A 04 05")) {
                return
            }
            // connecting gates reply 18. Removing the callback before posting restarts the
            // 20-second window instead of stacking a second timeout when the command is written
            // again.
            connecting = true
            handler!!.removeCallbacks(wifiConnectTimeoutRunnable)
            handler!!.postDelayed(wifiConnectTimeoutRunnable, 20000) // 20秒
        }
    }

    override fun onResponse(event: ResponseEvent) {
        // Failed responses are dropped, so the pending timeouts are what retry or fail.
        if (!event.result) {
            return
        }
        when (event.requestId) {
            74 -> {
                if (state == 1 || state == 13) {
                    retryCount = 0
                    onFail("错误码=${event.data}")
                }
            }
            75 -> {
                if (state == 1 || state == 13) {
                    // Removing responseTimeoutRunnable also cancels the two-minute wait armed with
                    // the start command. Each progress reply then re-arms 60 seconds, so the
                    // upgrade fails only if progress stops arriving.
                    state = 13
                    handler!!.removeCallbacks(responseTimeoutRunnable)
                    handler!!.postDelayed(responseTimeoutRunnable, 60000) // 60秒
                    retryCount = 0
                    // A payload that is not an Int throws ClassCastException here.
                    progress = event.data as Int
                    notifyProgressComplete()
                }
            }
            76 -> {
                if (2 == state || 3 == state) {
                    return
                }
                val statusCode = event.data as Int
                // Progress 80 with code 1 completes, progress 100 with code 0 completes, and
                // progress 80 with code 0 fails.
                if (progress < 100 && statusCode != 1) {
                    onFail("结果码=$statusCode")
                } else {
                    progress = 100
                    onCompleted()
                }
            }
            37 -> {
                logi("应答：收到下载链接")
                // Leaving state 14 means a duplicate acknowledgement is ignored.
                if (state == 14) {
                    state = 17
                    retryCount = 0
                    handler!!.removeCallbacks(downloadUrlTimeoutRunnable)
                    // Any other callback type is not asked to configure Wi-Fi, and the flow waits
                    // in state 17.
                    if (getCallback() is SendUrlUpdater.Callback) {
                        postToMain { (getCallback() as SendUrlUpdater.Callback).onConfigureWifiRequired() }
                    }
                }
            }
            18 -> {
                if (state == 17 && connecting && event.getRespType() == 0) {
                    val keyboardWifiInfo = event.data as KeyboardWifiState
                    // Any other Wi-Fi state leaves the 20-second timeout running.
                    if (keyboardWifiInfo.state == 0x01) {
                        connecting = false
                        handler!!.removeCallbacks(wifiConnectTimeoutRunnable)
                        // The start command goes out 2 seconds later. State becomes 1 only inside
                        // this block, so replies 74 and 75 that arrive before then are ignored.
                        handler!!.postDelayed({
                            logd("发送开始升级指令")
                            state = 1
                            handler!!.postDelayed(responseTimeoutRunnable, 120000) // 两分钟
                            // Request 86 carries 2 for Bluetooth firmware and 0 for every other
                            // type.
                            val requestBuilder = communicator.generalRequestBuilder
                            requestBuilder.addRequest(
                                SetRequest(86, mapTypeForRead())
                            )
                            requestBuilder.buildAndExecSet()
                        }, 2000)
                    }
                }
            }
            35 -> {
                logi("应答：蓝牙板版本号：${event.data}")
                // The version value is only logged. State stays 14 while the URL acknowledgement
                // is awaited.
                if (state == 14) {
                    retryCount = 0
                    handler!!.removeCallbacks(bluetoothVersionTimeoutRunnable)
                    sendDownloadUrl()
                }
            }
        }
    }

    private fun mapTypeForRead() = when (firmware.type) {
        Firmware.Type.BLUETOOTH -> 2
        else -> 0
    }

    private fun queryBluetoothFirmwareVersion() {
        logd("查询蓝牙板版本号")
        state = 14
        handler!!.postDelayed(bluetoothVersionTimeoutRunnable, requestTimeoutMillis.toLong())
        val requestBuilder = communicator.generalRequestBuilder
        requestBuilder.addRequest(GetRequest(35))
        requestBuilder.buildAndExecGet()
    }

    private fun sendDownloadUrl() {
        logd("发送下载链接：$url")
        handler!!.postDelayed(downloadUrlTimeoutRunnable, requestTimeoutMillis.toLong())
        val requestBuilder = communicator.generalRequestBuilder
        requestBuilder.addRequest(SetRequest(37, url))
        requestBuilder.buildAndExecSet()
    }

    private fun notifyProgressComplete() {
        onProgress({
            getCallback()?.onProgress(progress, 100)
        })
    }

    /**蓝牙板版本号应答超时 */
    private val bluetoothVersionTimeoutRunnable: Runnable = Runnable {
        // On timeout, the query itself is passed to logAndRetry as the retry action.
        logAndRetry("蓝牙板版本号应答超时") { queryBluetoothFirmwareVersion() }
    }

    /**发送下载链接超时 */
    private val downloadUrlTimeoutRunnable: Runnable = Runnable {
        logAndRetry("下载链接应答超时") { sendDownloadUrl() }
    }
    
    /**
     * This re-reports the current progress value; it does not force 100.
     */
    override fun updateProgressToComplete() {
        notifyProgressComplete()
    }

    override fun doStart() {
        connecting = false
        // An empty URL fails before reset, so the earlier state is left as it was.
        if (url.isEmpty()) {
            onFail("无效的URL")
            return
        }
        progress = 0
        reset()
        // When a reconnect is needed, the version query is left to onDataChannelOpen, which starts
        // it only in state 20.
        if (device.gimbalConnectionState != 2) {
            reconnect(gimbal.connectionMap[device.id])
        } else {
            queryBluetoothFirmwareVersion()
        }
        // onStart is posted on both branches, even while a reconnect is pending.
        postToMain {
            getCallback()?.onStart()
        }
    }

    override fun onDataChannelOpen() {
        // A channel reopened in any other state fails the upgrade while isUpdating is true.
        if (state == 20) {
            queryBluetoothFirmwareVersion()
        } else if (isUpdating) {
            onFail("连接断开，并且在不支持继续的状态")
        }
    }
}
