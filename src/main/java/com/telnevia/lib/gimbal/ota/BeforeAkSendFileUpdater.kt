/*
 * Uploads a firmware file to a gimbal page by page over a byte-frame link, and handles gimbal
 * images that are split across up to three chips. doStart reads the file into 1024-byte pages
 * grouped per chip, then runs a handshake (update-mode query, reboot, then size or header) that
 * leads into a loop. In that loop each page is cut into 16-byte blocks, each block is sent only
 * after the previous write is confirmed, and then a CRC16 check of the page is sent. The device's
 * reply to that check moves on to the next page, repeats the page or switches chip. Incoming bytes
 * go through the frame splitter into handleReceivedData, which dispatches on the first four bytes
 * and the shared state value. Replies are awaited through timeout Runnables that are posted on
 * handler and removed when the matching reply arrives, and finishing the last chip ends in a
 * SHA-256 check or in a timed wait for the result.
 */
package com.telnevia.lib.gimbal.ota

import android.content.Context
import android.util.Log
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.entity.UpdateModes
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.parse.RawFrameSplitter
import com.telnevia.lib.gimbal.parse.Splitter
import com.telnevia.lib.gimbal.request.GetRequest
import com.telnevia.lib.gimbal.transport.GimbalConnection
import com.telnevia.lib.gimbal.transport.GimbalDevice
import com.telnevia.lib.gimbal.util.GimbalUtils
import app.util.AppUtils
import java.io.FileInputStream
import kotlin.math.min

/**
 * Keeps all transfer progress in mutable fields driven by handler callbacks, so the methods below
 * assume they run one at a time on that handler's thread and that doStart has filled dataList
 * first.
 */
class BeforeAkSendFileUpdater(context: Context, device: GimbalDevice, firmware: Firmware) :
    BaseSendFileUpdater(context, device, firmware) {
    companion object {
        const val SEND_BLOCK_TAG = "SEND_BLOCK"
        /**
         * One page of 0x400 bytes holds 1024 / 16 = 64 blocks, and each block fits in a 20-byte
         * packet with a 3-byte prefix and a 1-byte sum.
         */
        const val DEFAULT_BLOCK_SIZE = 16

        private fun calcCrc16(data: ByteArray): Int = AppUtils.crc16(data)
    }

    /**
     * Reassembles raw incoming bytes into whole frames before handleReceivedData sees them, so a
     * reply split across several reads is still matched as one command.
     */
    private val packetParser = RawFrameSplitter(gimbal).apply {
        callback = object : Splitter.SplitterCallback<ByteArray> {
            override fun onSuccess(cmd: ByteArray) {
                handleReceivedData(cmd)
            }

            override fun onError(error: String) {
                loge(error)
            }
        }
    }

    /**
     * Computed once from the model name, and decides whether chip-switch commands are written at
     * all and whether page checks carry the page index.
     */
    private val switchMcuCapable: Boolean = isSwitchMcuCapable(device)

    init {
        // Gives a 10 s reply timeout, which every timeout Runnable below uses through
        // requestTimeoutMillis.
        packageWriteDelayMillis = 50
        requestTimeoutMillis = 10 * 1000
    }

    /**
     * One inner list per chip in file order (A, B, C), each holding 1024-byte pages; a non-gimbal
     * file gives a single list.
     */
    private val dataList = ArrayList<ArrayList<ByteArray>>()
    /**
     * Filled from the first 8 bytes of a gimbal file: bytes 2–7 hold three 2-byte page counts, and
     * the whole header is re-sent in sendFirmwareHeader.
     */
    private val firmwareHeader = ByteArray(8)
    private var gimbalFirmware = false  //是否是云台固件
    //切板指令是否需要带目标（新底层）
    private var needTargetOnSwitch = false
    /**
     * Blocks of the page currently being sent; rebuilt by sendPage on every page change or resend.
     */
    private val blockList = ArrayList<ByteArray>()
    private var currentPageIndex = 0
    private var currentMcuIndex = 0
    /**
     * Together with stallCount, this detects the same block index being sent again and again
     * without progress.
     */
    private var lastSentBlockIndex = 0
    private var currentBlockIndex = 0
    private var stallCount = 0
    /**
     * Shared by the reboot, size, chip-switch and SHA-256 retries, and set to 0 only by a reboot
     * reply and by reset.
     */
    private var retryCount = 0
    private var lastSwitchTarget = 0
    /**
     * Stays null until the device reports it on the last page of the first chip's list; null and
     * false both skip the SHA-256 step.
     */
    private var needSha256: Boolean? = null
    private var sha256Digest: ByteArray? = null

    // 这些机型不支持切换芯片指令
    private fun isSwitchMcuCapable(device: GimbalDevice): Boolean {
        return !listOf("SPG", "SPG C", "SPG Live", "SPG Plus", "Vimble C", "G360", "G5GS", "G5", "MG", "WG2")
            .contains(device.properties.model)
    }

    /**
     * Pre-increments before comparing, so calls 1 to 4 return true and the 5th fails the upgrade
     * with reason. For example, with retryCount at 4, the next call makes it 5 and returns false.
     */
    private fun checkRetryLimit(reason: String): Boolean =
        if (++retryCount <= 4) {
            true
        } else {
            onFail(reason)
            false
        }

    override fun onDataReceive(data: ByteArray) {
        packetParser.parse(data)
    }

    /**
     * Dispatches a whole frame on its first four bytes written as a spaced hex string. Each
     * handler then checks state itself, so late or repeated replies are logged and dropped instead
     * of restarting a step.
     */
    private fun handleReceivedData(data: ByteArray) {
        val hexString = AppUtils.bytesToHexString(data)
        gimbal.logger.log(Log.DEBUG, "收到数据：$hexString")
        // Drops every frame until the base class reports initialization, even ones that would stop
        // a pending timeout.
        if (!isInitialized) return
        if (data.size < 4) return
        val command = AppUtils.bytesToHexString(data.copyOfRange(0, 4)).trim()
        try {
            when (command) {
                "55 AA 00 00", "55 AA 00 AA" -> {
                    if (command == "55 AA 00 AA") {
                        needTargetOnSwitch = true
                    }
                    retryCount = 0
                    // Only the first reply seen in state 1 goes on to the header; the repeated
                    // copies that writeCommandRepeatedly provokes are ignored.
                    if (state == 1) {
                        logi("应答：云台重启成功指令，${if (needTargetOnSwitch) "切板带目标(新底层)" else "旧底层"}")
                        handler!!.removeCallbacks(rebootTask)
                        sendFirmwareHeader()
                    } else {
                        logi("应答：云台重启成功指令。已处理，忽略")
                    }
                }
                "55 AA 00 08" -> handleSwitchMcuResponse(data)
                "55 AA 00 03" -> handlePageWritten(data)
                "55 AA 04 02" -> handleSha256Result(data)
                else -> handleCommand01(data, command)
            }
        } catch (e: Exception) {
            loge("解析异常: $e, 数据：${AppUtils.bytesToHexString(data)}")
        }
    }

    /**
     * Accepts the reply only while waiting in state 8. In the targeted format, the byte at index 6
     * names the chip now active, and boards marked as not needing an update are skipped by
     * switching again or by finishing.
     */
    private fun handleSwitchMcuResponse(data: ByteArray) {
        if (state == 8 && currentMcuIndex < dataList.size) {
            handler!!.removeCallbacks(switchMcuTimeoutTask)
            if (needTargetOnSwitch) {
                val code = data[6].toInt() and 0xFF
                //重复应答去重
                if (lastSwitchTarget != code) {
                    lastSwitchTarget = code
                    logi("应答：切换芯片成功。目标：0x${code.toString(16)}")
                    // Maps the target byte back to a dataList index: 0x42 → 1, 0x43 → 2, anything
                    // else → 0, which mirrors the mapping in sendSwitchMcuCommander.
                    currentMcuIndex = when (code) {
                        0x42 -> 1
                        0x43 -> 2
                        else -> 0
                    }
                    if (currentMcuIndex == 1 && !firmware.`isNeedUpdate$gimabl_core_release`(1)) {
                        currentMcuIndex++
                        sendSwitchMcuCommand()
                        return
                    } else if (currentMcuIndex == 2 && !firmware.`isNeedUpdate$gimabl_core_release`(2)) {
                        onCompleted()
                        return
                    }
                } else {
                    logi("应答：切换芯片成功。目标：0x${code.toString(16)}。已处理，忽略")
                    return
                }
            } else {
                logi("应答：切换芯片成功")
            }
            // Every chip's upload restarts at page 0 of the newly selected list.
            sendPage(0)
        } else {
            logi("应答：切换芯片成功。已处理，忽略")
        }
    }

    private fun handleCommand01(data: ByteArray, command: String) {
        when (command) {
            "55 AA 01 05" -> {
                if (state == 5) {
                    logi("应答：固件大小")
                    handler!!.removeCallbacks(sendFirmwareSizeTimeoutTask)
                    state = 9
                    // The 2 s delay before the first page runs through startUpgradeTask, and state
                    // 9 lets a reconnection during that gap restart the current page.
                    handler!!.postDelayed(startUpgradeTask, 2000)
                } else {
                    logi("应答：固件大小。已处理，忽略")
                }
            }
            "55 AA 01 14" -> {
                val pageIndex = data[5].toInt() and 0xFF
                // Byte 4 is the payload length in buildPacket's layout, so a payload of two or
                // more bytes carries the SHA-256 flag at index 6. It is read only when the
                // reported page is the last page of the first list.
                if (data[4] >= 2 && dataList[0].size == (pageIndex + 1)) {
                    needSha256 = data[6].toInt() == 1
                }
                if (state == 7 && data.size >= 6) {
                    val shaInfo = if (needSha256 == null) {
                        ""
                    } else if (needSha256!!) {
                        "，需要sha256校验"
                    } else {
                        "，不需要sha256校验"
                    }
                    logi("应答：第${pageIndex}页写入成功$shaInfo")
                    handler!!.removeCallbacks(verifyPageTimeoutTask)
                    validatePageIndexThen(pageIndex, this::onPageWritten)
                } else {
                    logi("应答：第${pageIndex}页写入成功，状态不符，忽略")
                    return
                }
            }
            "55 AA 01 06" -> {
                if (data.size < 6) return
                handler!!.removeCallbacks(verifyPageTimeoutTask)
                val pageIndex = data[5].toInt() and 0xFF
                // A page request is honoured only while blocks are going out (6) or a page check
                // is pending (7).
                if (state == 7 || state == 6) {
                    logw("应答：请求发送第${pageIndex}页")
                } else {
                    logw("应答：请求发送第${pageIndex}页，状态不符，忽略")
                    return
                }
                // A page outside the current chip's list is taken to mean that this chip is done,
                // so the upload moves on to the next chip.
                if (isPageIndexValid(pageIndex)) {
                    retransmissions++
                    sendPage(pageIndex)
                } else {
                    loge("请求发送的页码不存在")
                    currentMcuIndex++
                    sendSwitchMcuCommand()
                }
            }
            "55 AA 01 07" -> {
                logw("应答：请求重发切换芯片")
                handler!!.removeCallbacks(switchMcuTimeoutTask)
                sendSwitchMcuCommand()
            }
            "55 AA 01 04", "55 AA 01 15" -> {        //请求重发当前页
                handler!!.removeCallbacks(verifyPageTimeoutTask)
                logw("应答：请求重发当前页")
                retransmissions++
                sendPage(currentPageIndex)
            }
            "55 AA 01 03", "55 AA 01 08", "55 AA 01 16" -> {
                logi("应答：升级成功")
                handler!!.removeCallbacksAndMessages(null)
                // The device may repeat this reply, so the state check keeps onCompleted from
                // running again once state is 2 or 3.
                if (state != 2 && state != 3) {
                    onCompleted()
                }
            }
            "55 AA 01 13" -> {
                if (state == 5) {
                    onFail("不支持升级")
                }
            }
            else -> {}
        }
    }

    /**
     * Reads the page index from byte 6, unlike the 01 14 reply, which carries it at byte 5.
     */
    private fun handlePageWritten(data: ByteArray) {
        val pageIndex = data[6].toInt() and 0xFF
        if (state != 7) {
            logi("应答：第${pageIndex}页写入成功，状态不符，忽略")
            return
        }
        logi("应答：第${pageIndex}页写入成功")
        handler!!.removeCallbacks(verifyPageTimeoutTask)
        validatePageIndexThen(
            pageIndex,
            if (pageIndex >= currentPageIndex) this::onPageWritten else this::onPageFailedToWrite
        )
    }

    private fun onPageFailedToWrite(pageIndex: Int) {
        logw("应答写入成功的页不存在或小于当前页，重发当前页")
        // Calls onPageWritten with currentPageIndex - 1, which makes it set currentPageIndex back
        // to the same value and send that page again. For example, with currentPageIndex 5 it
        // calls onPageWritten(4), which resends page 5.
        onPageWritten(currentPageIndex - 1)
    }

    /**
     * Runs continuation only for an index that lies inside the current chip's list and is not
     * behind currentPageIndex; every other index goes to onPageFailedToWrite. The return value
     * reports only the range check.
     */
    private fun validatePageIndexThen(pageIndex: Int, continuation: (Int) -> Unit): Boolean {
        val pageIndexValid = isPageIndexValid(pageIndex)
        if (pageIndexValid && pageIndex >= currentPageIndex) {
            continuation(pageIndex)
        } else {
            onPageFailedToWrite(pageIndex)
        }
        return pageIndexValid
    }

    private fun isPageIndexValid(pageIndex: Int) = dataList[currentMcuIndex].size > pageIndex
            && pageIndex >= 0

    /**
     * Resets ackCount so the next page starts a fresh resend budget. The last page of a list leads
     * to the next chip, or to the SHA-256 step, or to a timed wait; any other page advances by
     * one.
     */
    private fun onPageWritten(pageIndex: Int) {
        ackCount = 0
        if (pageIndex == dataList[currentMcuIndex].size - 1) {
            if (currentMcuIndex < dataList.size - 1) {
                currentMcuIndex++
                sendSwitchMcuCommand()
            } else if (needSha256 == true) {
                computeSha256Digest()
                sendSha256()
            } else {
                // The final result reply is awaited, but upgradeResultTimeoutTask counts silence
                // after the last page as success.
                handler!!.postDelayed(upgradeResultTimeoutTask, requestTimeoutMillis.toLong())
            }
        } else {
            currentPageIndex = pageIndex + 1
            sendPage(currentPageIndex)
        }
    }

    private val upgradeResultTimeoutTask = Runnable {
        loge("升级结果应答超时，但最后一页已应答写入成功，仍然判定为升级成功")
        onCompleted()
    }

    private val startUpgradeTask = Runnable {
        startUpgrade()
    }

    // 由页生成块
    private fun generateBlockList() {
        // Slices offsets 0, 16, …, 1008 of the current page into 64 blocks, and assumes every page
        // is exactly 0x400 bytes as doStart builds them.
        val data = dataList[currentMcuIndex][currentPageIndex]
        for (i in 0..0x3ff step DEFAULT_BLOCK_SIZE) {
            val block = data.copyOfRange(i, i + DEFAULT_BLOCK_SIZE)
            blockList.add(block)
        }
    }

    private val sendBlockTimeoutTask = Runnable {
        loge("块发送结果回调超时")
        sendBlock()
    }

    private fun sendBlock() {
        // Nothing is sent while disconnected; onDataChannelOpen calls sendBlock again in states 6
        // and 8.
        if (device.gimbalConnectionState != 2) {
            return
        }
        if (state == 3) {
            onFail("升级已取消")
            return
        }
        if (currentBlockIndex == lastSentBlockIndex) {
            // Thirty consecutive sends of the same block index, through timeouts or write
            // failures, end the upgrade.
            if (++stallCount >= 30) {
                onFail("第${currentMcuIndex}个固件第${currentPageIndex}页第${currentBlockIndex}块无法发送成功")
                return
            }
        } else {
            stallCount = 0
        }
        if (currentBlockIndex >= blockList.size) {
            onFail("没有固件数据了")
            return
        }
        state = 6
        // Packet layout: b5 5b, block index, 16 data bytes at 3–18, and at 19 the byte-truncated
        // sum of bytes 0–18. For example, block 2 starts with 0xb5 + 0x5b + 0x02 = 0x112, which is
        // kept as 0x12 before the data bytes are added.
        val packet = ByteArray(20)
        packet[0] = 0xb5.toByte()
        packet[1] = 0x5b.toByte()
        packet[2] = currentBlockIndex.toByte()
        packet[19] = (packet[0] + packet[1] + packet[2]).toByte()
        System.arraycopy(blockList[currentBlockIndex], 0, packet, 3, 16)
        for (i in 0 until 16) {
            packet[19] = (packet[19] + packet[i + 3]).toByte()
        }
        gimbal.writerHolder?.write(SEND_BLOCK_TAG, device, *packet)
        lastSentBlockIndex = currentBlockIndex
        // If onDataWrite does not confirm within 1 s, the same block is resent.
        handler!!.postDelayed(sendBlockTimeoutTask, 1000)
    }

    private val verifyPageTimeoutTask = Runnable {
        loge("页校验请求应答超时，重发当前页")
        retransmissions++
        sendPage(currentPageIndex)
    }

    private fun sendPageService() {
        handler!!.postDelayed(verifyPageTimeoutTask, requestTimeoutMillis.toLong())
    }

    /**
     * ackCount counts repeat requests for the same page. On the 15th, page 0 is skipped by moving
     * on to page 1, and any other page fails the upgrade. Asking for a different page resets
     * ackCount to 0.
     */
    private fun sendPage(pageIndex: Int) {
        if (pageIndex == currentPageIndex) {
            ackCount++
            if (ackCount >= 15) {
                if (pageIndex != 0) {
                    onFail("第${currentMcuIndex}个固件第${currentPageIndex}页无法通过校验")
                } else {
                    sendPage(pageIndex + 1)
                }
                return
            }
        } else {
            ackCount = 0
        }
        // The block list is rebuilt from scratch and both block indices are set to 0, so a resend
        // always restarts the page at block 0.
        currentPageIndex = pageIndex
        blockList.clear()
        generateBlockList()
        currentBlockIndex = 0
        lastSentBlockIndex = 0
        logd("发送第${currentMcuIndex}个固件第${currentPageIndex}页")
        sendBlock()
    }

    /**
     * Both branches send the CRC16 of the whole 1024-byte page in the byte order longToBytes gives
     * with false. The page index is appended only for chip-switch-capable models or non-gimbal
     * files.
     */
    private fun verifyPage() {
        logd("发送第${currentMcuIndex}个固件第${currentPageIndex}页校验")
        if (switchMcuCapable || !gimbalFirmware) {
            state = 7
            val data = dataList[currentMcuIndex][currentPageIndex]
            val crcPart = AppUtils.longToBytes(false, calcCrc16(data).toLong(), 2)
            sendPageService()
            writeCommand("55 AA 01 03", crcPart[0], crcPart[1], currentPageIndex.toByte())
        } else {
            state = 7
            val data = dataList[currentMcuIndex][currentPageIndex]
            val crcPart = AppUtils.longToBytes(false, calcCrc16(data).toLong(), 2)
            sendPageService()
            writeCommand("55 AA 01 03", crcPart[0], crcPart[1])
        }
    }

    private fun sendSwitchMcuCommander() {
        // The timeout is posted even when no command is written, so on models listed in
        // isSwitchMcuCapable switchMcuTimeoutTask is what drives the next step.
        handler!!.postDelayed(switchMcuTimeoutTask, requestTimeoutMillis.toLong())
        if (switchMcuCapable) {
            logd("发送切换芯片指令")
            val target = when (currentMcuIndex) {
                1 -> 0x42        // 切云台B板
                2 -> 0x43        // 切云台C板
                else -> 0x01    // 切云台A板
            }.toByte()
            if (needTargetOnSwitch) {
                writeCommand("55 AA 00 0A", target)
            } else {
                writeCommand("55 AA 00 07", target)
            }
        }
    }

    /**
     * Sets state 8 before writing, so the reply and sendBlock's resume path both see the switch as
     * pending.
     */
    private fun sendSwitchMcuCommand() {
        state = 8
        sendSwitchMcuCommander()
    }

    private fun sendFirmwareSize() {
        logd("发送固件大小：${dataList[0].size}页")
        state = 5
        handler!!.postDelayed(sendFirmwareSizeTimeoutTask, requestTimeoutMillis.toLong())
        // Payload holds the page count of the first list, truncated to one byte, followed by the
        // constant 100.
        val packet = buildPacket("55 AA 01 12", dataList[0].size.toByte(), 100.toByte())
        writeCommandRepeatedly("55 AA 01 12", *packet)
        postToMain { getCallback()?.onStart() }
    }

    private fun sendFirmwareHeader() {
        logd("发送固件大小")
        state = 5
        val address = GimbalUtils.hexStringToBytes("55 AA 00 22", 4)
        // 18 bytes: prefix at 0–3, 10 at 4, zeros at 5–7, the 8 header bytes at 8–15, and the
        // CRC16 of bytes 2–15 at 16–17.
        val packet = ByteArray(18)
        System.arraycopy(address, 0, packet, 0, address.size)
        packet[4] = 10
        System.arraycopy(firmwareHeader, 0, packet, 8, firmwareHeader.size)
        val fromIndex = 2
        val toIndex = 16
        val crc = calcCrc16(packet.copyOfRange(fromIndex, toIndex))
        val crcBytes = AppUtils.longToBytes(false, crc.toLong(), 2)
        packet[toIndex] = crcBytes[0]
        packet[toIndex + 1] = crcBytes[1]
        handler!!.postDelayed(sendFirmwareSizeTimeoutTask, requestTimeoutMillis.toLong())
        writeCommandRepeatedly("55 AA 00 22", *packet)
    }

    private val sendFirmwareSizeTimeoutTask = Runnable {
        loge("固件大小应答超时")
        // Under the old format a missing reply is not fatal and the upload starts anyway; under
        // the new format it is retried within checkRetryLimit.
        if (!needTargetOnSwitch) {
            startUpgrade()
        } else if (checkRetryLimit("云台不应答固件大小")) {
            if (gimbalFirmware) {
                sendFirmwareHeader()
            } else {
                sendFirmwareSize()
            }
        }
    }

    private fun sendSha256() {
        state = 16
        // Splits the 32-byte digest into three numbered frames of 12, 12 and 8 bytes, each
        // prefixed by its sequence byte 0, 1 or 2.
        var offset = 0
        for (i in 0..2) {
            val digest = sha256Digest!!
            val length = min(12, digest.size - offset)
            val sequence = ByteArray(length + 1)
            sequence[0] = i.toByte()
            System.arraycopy(digest, offset, sequence, 1, length)
            logd("发送SHA256，序号：$i")
            writeCommand("55 AA 04 01", *sequence)
            offset += length
        }
        handler!!.postDelayed(sha256TimeoutTask, requestTimeoutMillis.toLong())
    }

    private val sha256TimeoutTask = Runnable {
        loge("SHA256校验应答超时")
        if (checkRetryLimit("SHA256校验应答超时达到次数限制")) {
            sendSha256()
        }
    }

    private fun handleSha256Result(data: ByteArray) {
        // Byte 5 holds the result, and only 0x01 counts as a pass.
        val code = data[5]
        handler!!.removeCallbacks(sha256TimeoutTask)
        if (state == 16) {
            if (code.toInt() == 0x01) {
                logi("应答：SHA校验成功")
                onCompleted()
            } else {
                onFail("SHA检验不过")
            }
        } else {
            logi("应答：SHA校验结果，code = $code，状态不符，忽略")
        }
    }

    /**
     * Hashes every page of each chip marked for update, hashes each run of 10 page digests, and
     * then hashes the concatenation of those run digests. For example, 25 pages give runs of 10,
     * 10 and 5, so three 32-byte run digests make 96 bytes for the final hash.
     */
    private fun computeSha256Digest() {
        val pageDigests = ArrayList<ByteArray>()
        dataList.forEachIndexed { i, data ->
            if ((i == 0 && firmware.`isNeedUpdate$gimabl_core_release`(0))
                || (i == 1 && firmware.`isNeedUpdate$gimabl_core_release`(1))
                || (i == 2 && firmware.`isNeedUpdate$gimabl_core_release`(2))
            ) {
                data.forEach {
                    val digest = GimbalUtils.sha256(it)
                    logd("1页sha256：${AppUtils.bytesToHexString(digest)}")
                    pageDigests.add(digest)
                }
            }
        }

        // 每10页的摘要再计算一次sha256
        val tags = ArrayList<ByteArray>()
        val blockDigests = ArrayList<Byte>()
        pageDigests.forEachIndexed { i, x ->
            if (i > 0 && i % 10 == 0) {
                val digest = GimbalUtils.sha256(blockDigests.toByteArray())
                logd("10页sha256：${AppUtils.bytesToHexString(digest)}")
                tags.add(digest)
                blockDigests.clear()
            }
            blockDigests.addAll(x.asIterable())
            // The last page always closes a run, even a short one. A run of exactly 10 is not
            // flushed twice, because the flush above only happens before a page is added.
            if (i == pageDigests.size - 1) {
                val digest = GimbalUtils.sha256(blockDigests.toByteArray())
                logd("最后10页(可能不足)sha256：${AppUtils.bytesToHexString(digest)}")
                tags.add(digest)
            }
        }
        blockDigests.clear()
        tags.forEach {
            blockDigests.addAll(it.asIterable())
        }
        sha256Digest = GimbalUtils.sha256(blockDigests.toByteArray())
        logd("最终sha256：${AppUtils.bytesToHexString(sha256Digest!!)}")
    }

    private val switchMcuTimeoutTask = Runnable {
        loge("切换芯片指令应答超时")
        retransmissions++
        if (needTargetOnSwitch) {
            if (checkRetryLimit("切换芯片指令应答超时达到次数限制")) {
                sendSwitchMcuCommand()
            }
        } else {
            // Under the old format a silent switch is assumed to have worked, and page 0 of the
            // new chip is sent.
            sendPage(0)
        }
    }

    /**
     * Layout: 4-byte prefix, payload length at 4, payload from 5, then the CRC16 of bytes 2 to
     * length-3 in the last two bytes. For example, 3 payload bytes give 10 bytes with the CRC over
     * indices 2–7 stored at 8–9.
     */
    private fun buildPacket(address: String, vararg data: Byte): ByteArray {
        val length = 7 + data.size
        val packet = ByteArray(length)
        val prefix = GimbalUtils.hexStringToBytes(address, 4)
        System.arraycopy(prefix, 0, packet, 0, prefix.size)
        packet[4] = data.size.toByte()
        if (data.isNotEmpty()) {
            System.arraycopy(data, 0, packet, 5, data.size)
        }
        val fromIndex = 2
        val toIndex = length - 2
        val crc = calcCrc16(packet.copyOfRange(fromIndex, toIndex))
        val crcBytes = AppUtils.longToBytes(false, crc.toLong(), 2)
        packet[toIndex] = crcBytes[0]
        packet[length - 1] = crcBytes[1]
        return packet
    }

    private fun writeCommand(address: String, vararg data: Byte) {
        if (isInitialized) {
            gimbal.writerHolder?.write(address, device, *buildPacket(address, *data))
        }
    }

    // 间隔60ms连续发送4次已组好的数据包
    private fun writeCommandRepeatedly(address: String, vararg data: Byte) {
        // Sends at 0, 60, 120 and 180 ms; the reply handlers act only on the first matching reply
        // and ignore the repeats.
        for (i in 0..3) {
            handler!!.postDelayed({
                gimbal.writerHolder?.write(address, device, *data)
            }, (i * 60).toLong())
        }
    }

    private fun sendRebootCommand() {
        // Without targeted switching, chips cannot be chosen, so a partial selection is widened to
        // all boards.
        if (!needTargetOnSwitch && (!firmware.`isNeedUpdate$gimabl_core_release`(0) || !firmware.`isNeedUpdate$gimabl_core_release`(1) || !firmware.`isNeedUpdate$gimabl_core_release`(2))) {
            logd("老底层切板不带目标，不适合升级任意板，改为升级所有板")
            firmware.`setToUpdateAll$gimabl_core_release`()
        }
        logd("发送重启云台指令")
        state = 1
        handler!!.postDelayed(rebootTask, requestTimeoutMillis.toLong())
        val packet = buildPacket("55 AA 01 02")
        writeCommandRepeatedly("55 AA 01 02", *packet)
        postToMain { getCallback()?.onStart() }
    }

    private val rebootTask = Runnable {
        loge("云台重启成功指令应答超时")
        if (!needTargetOnSwitch) {
            sendFirmwareHeader()
        } else if (checkRetryLimit("云台不应答云台重启成功指令")) {
            sendRebootCommand()
        }
    }

    private fun startUpgrade() {
        // Chip A is skipped by switching straight to the next chip when it is not marked for
        // update.
        if (gimbalFirmware && !firmware.`isNeedUpdate$gimabl_core_release`(0)) {
            currentMcuIndex++
            sendSwitchMcuCommand()
        } else {
            sendPage(0)
        }
    }

    private fun queryUpdateModes() {
        // The answer comes back through onResponse as request id 80, and only in state 14 does it
        // go on to the reboot.
        val generalRequestBuilder = communicator.generalRequestBuilder
        generalRequestBuilder.addRequest(GetRequest(80))
        generalRequestBuilder.buildAndExecGet()
    }

    override fun doStart() {
        if (isUpdating) {
            return
        }
        var stream: FileInputStream? = null
        try {
            reset()
            val file = firmware.getFile(context)
            if (file == null || !file.exists()) {
                onFail("固件文件校验错误", "固件文件不存在")
                return
            }
            // Loads pages only from states 0, 2 or 3; any other state returns without sending
            // anything.
            if (state == 0 || state == 3 || state == 2) {
                blockSize = DEFAULT_BLOCK_SIZE
                gimbalFirmware = firmware.type == Firmware.Type.GIMBAL
                stream = FileInputStream(file)
                var offsetA = 0
                var offsetB = 0
                var offsetC = 0
                if (gimbalFirmware) {
                    // For gimbal files the 8-byte header is consumed first, so page 0 starts right
                    // after it, and the three counts give the chip boundaries.
                    stream.read(firmwareHeader)
                    offsetA = GimbalUtils.bytesToInt(false, *byteArrayOf(firmwareHeader[2], firmwareHeader[3]))
                    offsetB = GimbalUtils.bytesToInt(false, *byteArrayOf(firmwareHeader[4], firmwareHeader[5]))
                    offsetC = GimbalUtils.bytesToInt(false, *byteArrayOf(firmwareHeader[6], firmwareHeader[7]))
                }
                var data = ByteArray(0x400)
                var readLength = stream.read(data)
                var index = 0
                var mcuData: ArrayList<ByteArray>? = null
                while (readLength != -1) {
                    // A new chip list starts at page 0, at offsetA and at offsetA + offsetB. For
                    // example, with offsetA 100 and offsetB 50, pages 0–99 go to A, 100–149 to B
                    // and 150 onward to C. For non-gimbal files every offset is 0, so only one
                    // list is created.
                    if (index == 0 || index == offsetA || index == offsetA + offsetB) {
                        mcuData = ArrayList()
                        dataList.add(mcuData)
                    }
                    // 不足一页的部分用0xFF填充
                    if (readLength < data.size) {
                        // A short read is padded with 0xFF up to 1024 bytes, so every page has the
                        // full 64 blocks that generateBlockList expects.
                        for (i in readLength until data.size) {
                            data[i] = 0xff.toByte()
                        }
                    }
                    mcuData?.add(data)
                    data = ByteArray(0x400)
                    readLength = stream.read(data)
                    index++
                }
                stream.close()
                val connection = gimbal.connectionMap[device.id] as GimbalConnection?
                val connected = connection != null && device.gimbalConnectionState == 2
                if (!gimbalFirmware) {
                    if (connected) {
                        sendFirmwareSize()
                    } else {
                        connect(connection)
                    }
                } else {
                    logd("需要升级的板：${if (firmware.`isNeedUpdate$gimabl_core_release`(0)) "[A:${offsetA}页] " else ""}${if (firmware.`isNeedUpdate$gimabl_core_release`(1)) "[B:${offsetB}页] " else ""}${if (firmware.`isNeedUpdate$gimabl_core_release`(2)) "[C:${offsetC}页]" else ""}")
                    if (!connected) {
                        connect(connection)
                    } else {
                        val cache = gimbal.`getRealCache$gimabl_core_release`(device)
                        // A cached update-mode result skips the query and goes straight to the
                        // reboot; otherwise state 14 waits for onResponse.
                        if (cache.updateModes == null) {
                            state = 14
                            postToMain { getCallback()?.onStart() }
                            logd("查询切板是否需要带目标及重发")
                            queryUpdateModes()
                        } else {
                            val updateModes = cache.updateModes!!
                            needTargetOnSwitch = updateModes.isSendingAndUpdatingSwitchMcuWithTargetSupported(4)
                            logd("查询到切板是否需要带目标及重发：${if(needTargetOnSwitch){"需要"}else{"不需要"}}")
                            sendRebootCommand()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            onFail("固件文件校验错误", e.message ?: "")
        } finally {
            stream?.close()
        }
    }

    override fun getDefaultBlockSize(): Int {
        return DEFAULT_BLOCK_SIZE
    }

    /**
     * Block writes chain here: a confirmed write advances the block index and either sends the
     * next block or, after the last block, the page check. A failed write retries the same block
     * after 200 ms.
     */
    override fun onDataWrite(success: Boolean, tag: String, data: ByteArray) {
        if (success) {
            // Writes with other tags, or arriving outside state 6, are ignored, so a late
            // confirmation cannot push the block index forward twice.
            if (SEND_BLOCK_TAG == tag && state == 6) {
                handler!!.removeCallbacks(sendBlockTimeoutTask)
                gimbal.logger.log(Log.DEBUG, "第${currentMcuIndex}个固件第${currentPageIndex}页第${data[2].toInt() and 0xFF}块发送成功")
                currentBlockIndex++
                updateProgress(false)
                if (currentBlockIndex >= blockList.size) {
                    verifyPage()
                } else {
                    sendBlock()
                }
            }
        } else if (SEND_BLOCK_TAG == tag && state == 6) {
            handler!!.removeCallbacks(sendBlockTimeoutTask)
            gimbal.logger.log(Log.DEBUG, "第${currentMcuIndex}个固件第${currentPageIndex}页第${data[2].toInt() and 0xFF}块发送失败")
            handler!!.postDelayed({ sendBlock() }, 200)
        }
    }

    /**
     * A failed query is treated as the old format, so the reboot still goes ahead.
     */
    override fun onResponse(event: ResponseEvent) {
        if (state == 14 && event.requestId == 80) {
            if (event.result) {
                val updateModes = event.data as UpdateModes
                needTargetOnSwitch = updateModes.isSendingAndUpdatingSwitchMcuWithTargetSupported(4)
                logd("查询到切板是否需要带目标及重发：${if (needTargetOnSwitch) "需要" else "不需要"}")
            } else {
                logw("查询切板是否需要带目标及重发失败，当作不需要")
            }
            sendRebootCommand()
        }
    }

    /**
     * Resumes according to the state at the moment of reconnection. A transfer in states 6 or 8
     * continues with the current block, and states 7 or 9 restart the current page at block 0. In
     * any state without a case here, an upgrade in progress fails.
     */
    override fun onDataChannelOpen() {
        when (state) {
            0 -> {
                if (gimbalFirmware) {
                    state = 14
                    logd("查询切板是否需要带目标及重发")
                    queryUpdateModes()
                } else {
                    sendFirmwareSize()
                }
            }
            1 -> sendRebootCommand()
            14 -> {
                logd("查询切板是否需要带目标及重发")
                queryUpdateModes()
            }
            5 -> {
                if (gimbalFirmware) {
                    sendFirmwareHeader()
                } else {
                    sendFirmwareSize()
                }
            }
            6, 8 -> sendBlock()
            7, 9 -> sendPage(currentPageIndex)
            else -> if (isUpdating) {
                onFail("连接断开，并且在不支持继续的状态")
            }
        }
    }

    /**
     * Clears the indices and page data before a new run. needTargetOnSwitch, needSha256 and
     * gimbalFirmware are not cleared here; they are set again during the next handshake.
     */
    override fun reset() {
        super.reset()
        currentPageIndex = 0
        retryCount = 0
        currentMcuIndex = 0
        lastSentBlockIndex = 0
        currentBlockIndex = 0
        stallCount = 0
        dataList.clear()
    }

    override fun updateProgressToComplete() {
        updateProgress(true)
    }

    /**
     * Counts blocks: 64 per page for every chip before the current one, plus the blocks done in
     * the current chip. For example, on chip 1, page 3, block 5, with chip 0 holding 100 pages:
     * 64*3 + 5 + 6400 = 6597.
     */
    private fun updateProgress(complete: Boolean) {
        if (getCallback() == null) return
        var total = 0
        val pageBlockCount = 0x400 / blockSize
        var current = pageBlockCount * currentPageIndex + currentBlockIndex
        dataList.forEachIndexed { index, x ->
            val count = pageBlockCount * x.size
            if (index < currentMcuIndex) { //当前包以前的，已经升级完
                current += count
            }
            total += count
        }
        onProgress({
            getCallback()!!.onProgress(if (complete) total else current, total)
        }, complete)
    }
}
