/*
 * Drives firmware updates that send the gimbal a download URL, with bounded retries and timeouts.
 * The WiFi-connect timeout runnable and logAndRetry both spend a retry through initialize, while a
 * response timeout fails the update at once. The WiFi timeout notifies a SendUrlUpdater.Callback,
 * posted to the main thread, only while retries remain.
 */
package com.telnevia.lib.gimbal.ota

import android.content.Context
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.transport.GimbalConnection
import com.telnevia.lib.gimbal.transport.GimbalDevice

abstract class BaseSendUrlUpdater(
        context: Context,
        device: GimbalDevice,
        firmware: Firmware
) : BaseUpdater(context, device, firmware), SendUrlUpdater {
    companion object {
        const val MAX_RETRIES = 5
    }

    val url = firmware.url?.run { replace(":80/", "/") } ?: ""

    var retryCount = 0

    var connecting = false

    val wifiConnectTimeoutRunnable = Runnable {
        loge("wifi连接超时")
        connecting = false

        if (initialize()) {
            if (getCallback() is SendUrlUpdater.Callback) {
                postToMain {
                    (getCallback() as SendUrlUpdater.Callback).onWifiConnectTimeout()
                }
            }
        }
    }

    val responseTimeoutRunnable = Runnable {
        onFail("进度或错误码应答超时")
    }

    inline fun logAndRetry(log: String, func: () -> Unit) {
        loge(log)
        if (initialize()) {
            func()
        }
    }

    /**
     * Counts one more retry; fails the update once the limit is reached.
     * Returns true while retries are still allowed.
     */
    fun initialize() :Boolean{
        // The count rises before the check, so calls one to four return true and the fifth call
        // triggers onFail and returns false.
        retryCount++
        if (retryCount >= MAX_RETRIES) {
            onFail("应答超时达到次数限制")
        }
        return retryCount < MAX_RETRIES
    }

    fun reconnect(connection: GimbalConnection?) {
        state = 20
        //尝试重连WiFi
        if (device.gimbalConnectionState != 4
            && connection != null
        ) {
            connection.connect()
        } else{
            gimbal.communicator?.createAndConnect(device,true)
        }
    }


}
