/*
 * Sends a firmware file to a device over a request and reply protocol: doStart reads and checks
 * the file, builds framed blocks and starts with a download request, then replies parsed by
 * SplitCallback drive the rest. The state field moves through 1 (waiting for the request reply), 6
 * (sending blocks) and 11 (waiting for the finish reply), then through 4, or 18 and 19, while it
 * waits for a completion broadcast or a SHA-256 query. Each send arms a Handler timeout runnable,
 * which the matching reply or write result removes. Timeouts resend, and retry counters fail the
 * run once they reach their limits. onDataWrite links transport write results to the per-block
 * reply timer and to progress.
 */
package com.telnevia.lib.gimbal.ota

import android.content.Context
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.parse.FrameData
import com.telnevia.lib.gimbal.parse.FrameSplitter
import com.telnevia.lib.gimbal.parse.Splitter
import com.telnevia.lib.gimbal.request.CommandSender
import com.telnevia.lib.gimbal.transport.GimbalDevice
import com.telnevia.lib.gimbal.util.FirmwareErrorMessages
import com.telnevia.lib.gimbal.util.GimbalUtils
import app.util.AppUtils
import java.io.RandomAccessFile

class AkSendFileUpdater(context: Context, device: GimbalDevice, firmware: Firmware) : BaseSendFileUpdater(context, device, firmware) {

    /**
     * onDataReceive passes incoming bytes to this splitter, and whole frames come back through
     * SplitCallback.onSuccess.
     */
    private val parser = FrameSplitter(gimbal)
    /**
     * Holds one framed packet per block, built by buildBlocks; each list index equals the block
     * number the device acknowledges.
     */
    private val blocks = ArrayList<ByteArray>()
    private val requestBuilder = CommandSender()

    // 请求指令使用默认目标id，数据指令的目标id可能由下载请求应答修改
    private val defaultTargetId: Int = if (Firmware.Type.REMOTE == firmware.type) 0x08 else 0x04
    /**
     * Starts at defaultTargetId, and reset restores it. A download reply with mode 1 and a third
     * byte other than 0xFF replaces it, and block, finish and SHA-256 frames then use the new
     * value.
     */
    private var targetId = defaultTargetId
    /**
     * Index of the block last sent; timeouts, write results and getBlockTag all use it to resend
     * or to match.
     */
    private var currentBlock = 0
    private var startRetryCount = 0      // 开始指令、结束指令应答超时的重试次数
    private var resendCount = 0          // 应答错误码后的重试次数
    private var subBlockOffset = 0       // 进度用
    private var fullUpdate = true        // 是否全量更新
    private var dataOffset = 0           // 数据偏移
    private var firmwareLength = 0
    private var blockCount = 0
    /**
     * Holds the read image from doStart until the download reply, which empties it after
     * rebuilding blocks so later buildBlocks calls return at once.
     */
    private var firmwareData = ByteArray(0)

    init {
        parser.setCallback(SplitCallback())
        // Block sends, block replies and the download request all wait this long; the finish
        // request waits at least 5000 ms.
        this.requestTimeoutMillis = 2000
    }

    inner class SplitCallback : Splitter.SplitterCallback<FrameData> {
        override fun onSuccess(frame: FrameData) {
            // Frames whose command byte is neither 0x03 nor 0xFF are logged and dropped.
            if (frame.command.toInt() != 0x03 && (frame.command.toInt() and 0xFF) != 0xFF) {
                logw("目标不是app，忽略：${AppUtils.bytesToHexString(frame.raw)}")
                return
            }
            try {
                // The sequence byte identifies which reply this frame is.
                when (frame.sequence) {
                    0x10 -> {
                        val code = frame.data[0]
                        // 下载模式为1时只发送实际固件部分，第三字节为固件传输目标（0xff为默认目标）
                        when {
                            // Replies shorter than three bytes keep full-file mode and the default
                            // target.
                            frame.data.size >= 3 -> {
                                val downloadMold = (frame.data[1].toInt() and 0xFF)
                                val target = (frame.data[2].toInt() and 0xFF)
                                when (downloadMold) {
                                    1 -> {
                                        // Partial mode makes the buildBlocks call below drop the
                                        // first dataOffset bytes of the image.
                                        fullUpdate = false
                                        val text = if (target == 0xff) {
                                            "应答：固件下载请求，实际固件部分 + 默认目标"
                                        } else {
                                            targetId = target
                                            "应答：固件下载请求，实际固件部分 + 目标($targetId)"
                                        }
                                        logi(text)
                                    }

                                    else -> logi("应答：固件下载请求，完整文件 + 默认目标")
                                }
                            }

                            else -> logi("应答：固件下载请求，完整文件 + 默认目标")
                        }

                        // Replies that arrive outside state 1 are only logged.
                        if (1 != state) {
                            return
                        }
                        handler!!.removeCallbacks(startRespTimeoutRunnable)
                        if (code.toInt() == 0) {
                            startRetryCount = 0
                            // Rebuilds the blocks with the mode and target just learned. For
                            // example, a paged file with two parts has a 9-byte header, so partial
                            // mode cuts blocks from byte 9 onward. firmwareData is then emptied so
                            // nothing can slice it a second time.
                            buildBlocks()
                            firmwareData = ByteArray(0)
                            sendBlock(0)
                        } else if (canRetryBlock()) {
                            logw("应答：固件下载请求，错误码=${code.toInt()}")
                            sendStartRequest()  // 重发开始指令
                        } else {
                            resendCount = 0
                        }
                    }

                    0x13 -> {
                        logi("应答：全部文件结束，code=" + frame.data[0].toInt())
                        // Only a run in state 11, set by sendFinishCommand, acts on this reply.
                        if (11 != state) {
                            return
                        }
                        handler!!.removeCallbacks(allCompleteRespTimeoutRunnable)
                        val code = frame.data[0]
                        // 0: 合法， 4：升级步骤错误，8：固件错误
                        if (code.toInt() == 0) {
                            // Types listed in isSupportedFirmwareType wait for a 0x3A broadcast.
                            // Other types wait 2 s for the device to ask for the SHA-256, and the
                            // run completes if it never asks.
                            if (isSupportedFirmwareType()) {
                                logd("正在等待完成...")
                                state = 4
                                postToMain { getCallback()?.onFinishing() }
                                handler!!.postDelayed(broadcastTimeoutRunnable, finishingTimeoutMillis.toLong())
                            } else {
                                logd("正在等待设备查询SHA256...")
                                state = 18
                                handler!!.postDelayed(sha256QueryTimeoutRunnable, 2000)
                            }
                        } else if (code.toInt() == 4) {
                            onFail("升级步骤错误")
                        } else if (code.toInt() == 8) {
                            onFail("固件错误")
                        } else if (canRetryBlock()) {
                            sendFinishCommand()
                        } else {
                            resendCount = 0
                        }
                    }

                    0x3A -> {
                        logi("应答：升级完成广播")
                        handler!!.removeCallbacks(broadcastTimeoutRunnable)
                        if (2 == state || 3 == state) {

                        } else {
                            onCompleted()
                        }
                    }

                    0x11 -> {
                        handler!!.removeCallbacks(blockReplyTimeoutRunnable)
                        val low = frame.data[0]
                        val high = frame.data[1]
                        // The acknowledged block number arrives as two bytes, which
                        // GimbalUtils.bytesToInt combines.
                        val number = GimbalUtils.bytesToInt(false, *byteArrayOf(low, high))
                        logi("应答：成功接收第${number}块")
                        val size = blocks.size
                        // The acknowledged number, not currentBlock, picks the next step. With 3
                        // blocks, an ack of 2 sends the finish request, and any lower number sends
                        // number + 1.
                        if (number >= size - 1) {
                            // 发结束指令
                            sendFinishCommand()
                        } else {
                            sendBlock(number + 1)
                        }
                    }

                    0x4F -> {
                        val catalog = frame.data[0]
                        val code = frame.data[1]
                        // Only catalog 0x01 ends the run. The message falls back to the raw code
                        // when the lookup returns an empty string.
                        if (catalog.toInt() == 0x01) {
                            var msg = FirmwareErrorMessages.INSTANCE.getFirmwareErrorMessage(catalog.toInt(), code.toInt())
                            if (msg.isEmpty()) {
                                msg = "错误码=${frame.data[1].toInt()}"
                            }
                            onFail(msg)
                        }
                    }

                    0x4e -> {
                        logi("设备查询SHA256")
                        logd("发送SHA256：${AppUtils.bytesToHexString(sha256)}")
                        handler!!.removeCallbacks(sha256QueryTimeoutRunnable)
                        // The answer goes to targetId and carries a copy of the hash from
                        // computeFirmwareHash.
                        requestBuilder.writeExtendedCommand(device, targetId, 0x4e, *sha256.copyOf())
                        // Only the first query after the finish reply arms the 3 s wait. If no
                        // 0x4F error arrives by then, sha256ErrorTimeoutRunnable completes the
                        // run.
                        if (18 == state) {
                            state = 19
                            handler!!.postDelayed(sha256ErrorTimeoutRunnable, 3000)
                        }
                    }
                }
            } catch (e: Exception) {
                // Frames too short for the indexing above throw; the frame is logged and dropped
                // here.
                loge("解析异常: " + e.message + ", 数据：" + AppUtils.bytesToHexString(frame.raw))
            }
        }

        override fun onError(msg: String) {
            loge(msg)
        }
    }

    private fun sendBlock(number: Int) {
        // Returns without arming a timer; in state 6, onDataChannelOpen resends currentBlock once
        // the channel opens.
        if (device.gimbalConnectionState != 2) {
            logw("设备未连接，取消发送第${number}块")
            return
        }
        // Also stops sends past the last block, and a cleared block list fails the run here.
        if (isInitialized.not() || number >= blockCount) {
            onFail("升级已取消或固件为空或没有固件数据可发了")
            return
        }
        // ackCount counts back-to-back sends of the same index and reaching 15 fails the run.
        // Sending a different index resets it.
        if (number == currentBlock) {
            ackCount += 1
            if (ackCount >= 15) {
                onFail("第${number}块连续重发次数超时限制")
                return
            }
        } else {
            ackCount = 0
        }
        // Removes any pending write timeout so only one is armed per send.
        handler!!.removeCallbacks(blockSendTimeoutRunnable)

        state = 6
        currentBlock = number
        logv("发送第${number}块")

        val byteArray = blocks[number].copyOf()
        val writerHolder = gimbal.writerHolder
        // The tag names this block so that onDataWrite can match the write result to it.
        writerHolder?.write(getBlockTag(), device, *byteArray)
        handler!!.postDelayed(blockSendTimeoutRunnable, requestTimeoutMillis.toLong())
    }

    /**
     * Fires when no write result arrives within requestTimeoutMillis. It has no limit of its own
     * beyond the ackCount check in sendBlock.
     */
    private val blockSendTimeoutRunnable = object : Runnable {
        override fun run() {
            // 发送的回调
            loge("块发送结果回调超时")
            sendBlock(currentBlock)
        }
    }

    /**
     * 重发次数4次
     */
    private fun canRetryBlock(): Boolean {
        // Shared by error replies to the download and finish requests. Each call counts one
        // attempt, so calls one to three return true and the fourth fails the run and returns
        // false.
        resendCount++
        if (resendCount >= 4) {
            onFail("应答超时达到次数限制")
        }
        return resendCount < 4
    }

    private fun canRetryStart(): Boolean {
        // Counts timeouts of the download and finish requests together. With MAX_RETRIES at 5,
        // four retries run and the fifth timeout fails the run.
        startRetryCount++
        if (startRetryCount >= MAX_RETRIES) {
            onFail("应答超时达到次数限制")
        }
        return startRetryCount < MAX_RETRIES
    }

    /**
     * 记录超时，未达到重试次数限制时重试
     */
    private fun reportTimeoutAndRetry(msg: String, retry: () -> Unit) {
        // The retry action runs only while canRetryStart allows it; otherwise the run has already
        // failed.
        loge(msg)
        if (canRetryStart()) {
            retry()
        }
    }

    /**
     * 单个块响应超时
     */
    private val blockReplyTimeoutRunnable = object : Runnable {
        // Armed in onDataWrite after a successful block write and removed by the 0x11 reply.
        override fun run() {
            loge("块应答超时，重发当前块")
            retransmissions += 1
            // The logging is guarded so that a missing block cannot stop the resend below.
            try {
                logd("发送源数据：${AppUtils.bytesToHexString(blocks[currentBlock])}")
            } catch (e: Exception) {
            }
            sendBlock(currentBlock)
        }
    }

    /**
     * 开始应答超时
     */
    private val startRespTimeoutRunnable = object : Runnable {
        override fun run() {
            // Resends the download request, which re-arms this timer.
            reportTimeoutAndRetry("开始应答超时") { sendStartRequest() }
        }
    }

    /**
     * 所有文件结束应答应答超时
     */
    private val allCompleteRespTimeoutRunnable = object : Runnable {
        // Resends the finish request, which re-arms this timer with its 5000 ms floor.
        override fun run() = reportTimeoutAndRetry("全部固件发送结束应答超时") { sendFinishCommand() }
    }

    /**
     * 升级完成广播应答超时
     */
    private val broadcastTimeoutRunnable = object : Runnable {
        override fun run() {
            // Armed for finishingTimeoutMillis when the finish reply moves the run to state 4; a
            // 0x3A frame removes it.
            onFail("升级完成广播应答超时")
        }
    }

    private val sha256QueryTimeoutRunnable = object : Runnable {
        // Armed for 2 s in state 18; a 0x4e query removes it.
        override fun run() {
            logd("时间到，设备未查询SHA256")
            onCompleted()
        }
    }

    private val sha256ErrorTimeoutRunnable = object : Runnable {
        // Armed for 3 s when the SHA-256 is sent, ending in state 19; a 0x4F error fails the run
        // first.
        override fun run() {
            logd("时间到，未收到SHA256检验错误")
            onCompleted()
        }
    }

    override fun doStart() {
        var raf: RandomAccessFile? = null
        try {
            // Restores offsets, mode, counters and target from any earlier run before the file is
            // read.
            reset()
            val file = firmware.getFile(context)
            if (null == file || !file.exists()) {
                onFail("固件文件校验错误", "固件文件不存在")
                return
            }
            // The file must hold at least one block plus the 2-byte signature; with 128-byte
            // blocks that is 130 bytes.
            if (file.length() < getBlockSize() + 2) {
                onFail("固件文件校验错误", "固件==null或长度<块大小+固件标识")
                return
            }
            raf = RandomAccessFile(file, "r")
            val signatureLow = ByteArray(2)
            // Byte 0 is the type, compared with firmware.type.value. Byte 1 picks the reader: 0xF1
            // paged, 0xFE flat.
            raf.read(signatureLow)
            val signature = signatureLow[1].toInt() and 0xFF
            val headerType = signatureLow[0].toInt() and 0xFF
            if (!checkFirmwareHeader(signature, headerType)) {
                return
            }
            val firmwareData: ByteArray
            when (signature) {
                0xF1 -> {   // V2.0
                    // A null result means readPagedFirmware has already failed the run.
                    firmwareData = readPagedFirmware(raf) ?: return
                }

                0xFE -> {   // V1.0
                    firmwareData = readFlatFirmware(raf)
                }

                else -> throw Exception("未知的固件信息头")
            }

            this.firmwareData = firmwareData
            // The first build covers the whole image, so firmwareLength sets the page count in the
            // download request. The reply to that request rebuilds the blocks.
            buildBlocks()   // 构建数据块
            beginUpgrade()
        } catch (e: Exception) {
            onFail("固件文件校验错误", e.message ?: "")
        } finally {
            // The readers close the file as well; closing a RandomAccessFile that is already
            // closed has no effect.
            raf?.close()
        }
    }

    /**
     * Labels parts in the log; a part past the 26th is shown by its index.
     */
    private val pageLabels = charArrayOf('A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z')

    private fun readFlatFirmware(raf: RandomAccessFile): ByteArray {
        val fileData: ByteArray
        if (firmware.type == Firmware.Type.GIMBAL) {
            // For gimbal files, 8 header bytes follow the signature. Positions 2-3, 4-5 and 6-7 of
            // that header hold the page counts for parts A, B and C.
            dataOffset = 8
            val list = ArrayList<Byte>()
            val headerData = ByteArray(dataOffset)
            raf.read(headerData)
            list.addAll(headerData.asList())
            // With hasDualBlock true, every included part is padded to whole pages.
            val pageANum = readPage(true, raf, list, firmware.`isNeedUpdate$gimabl_core_release`(0), 2, 3)
            val pageBNum = readPage(true, raf, list, firmware.`isNeedUpdate$gimabl_core_release`(1), 4, 5)
            val pageCNum = readPage(true, raf, list, firmware.`isNeedUpdate$gimabl_core_release`(2), 6, 7)
            logd(
                StringBuilder().append("需要升级的板：").append(if (firmware.`isNeedUpdate$gimabl_core_release`(0)) "[A:${pageANum}页] " else "")
                    .append(if (firmware.`isNeedUpdate$gimabl_core_release`(1)) "[B:${pageBNum}页] " else "").append(if (firmware.`isNeedUpdate$gimabl_core_release`(2)) "[C:${pageCNum}页]" else "")
                    .toString()
            )
            fileData = list.toByteArray()
        } else {
            val modulo = 2
            val pageSize = 1024
            // Rounds the bytes after the signature up to whole 1024-byte pages. A 2051-byte file
            // leaves 2049 bytes, which gives three pages and a 3072-byte buffer.
            val quotient = (raf.length() - modulo) / pageSize + if ((raf.length() - modulo) % pageSize == 0L) 0 else 1
            val pageNumber = (quotient * pageSize).toInt()
            val data = ByteArray(pageNumber)
            var rawSize = raf.read(data)
            // Fills the gap after the bytes actually read with 0xFF.
            while (rawSize < data.size) {
                // 填充0xff
                data[rawSize] = 0xff.toByte()
                rawSize++
            }
            fileData = data
            // The hash covers the padded image, which has no header to skip.
            computeFirmwareHash(fileData)
        }
        raf.close()
        return fileData
    }

    private fun readPagedFirmware(raf: RandomAccessFile): ByteArray? {
        val list = ArrayList<Byte>()
        val crcBuf = ByteArray(2)
        // After the 2-byte signature come a 2-byte CRC and then, at byte 4, the part count.
        crcBuf[0] = raf.readByte()
        crcBuf[1] = raf.readByte()
        val tmpCrc = GimbalUtils.bytesToInt(false, *crcBuf) and 0xFFFF
        val fileCount = raf.read()
        // The header is 5 bytes plus a 2-byte page count per part; 3 parts make 11 bytes, read
        // again from the start of the file.
        val header = ByteArray(5 + fileCount * 2)
        raf.seek(0)
        raf.read(header)
        list.addAll(header.asList())
        logd("固件数：$fileCount, CRC：$tmpCrc")
        // CRC从第4个字节开始计算到文件末尾
        raf.seek((4).toLong())
        // Reads the whole rest of the file into memory for the CRC check.
        val arr = ByteArray((raf.length() - 4).toInt())
        raf.read(arr)
        val fileCrc = AppUtils.crc16A55A(arr)
        if (tmpCrc != fileCrc) {
            onFail("固件文件校验错误", "固件CRC检验失败！APP计算的CRC：$fileCrc")
            return null
        }
        // 记录第一个数据块的位置
        dataOffset = list.size
        // dataOffset is the header size. buildBlocks skips it in partial mode, and the hash below
        // skips it too.
        raf.seek(dataOffset.toLong())
        var msg = "需要升级的固件："
        for (i in 0 until fileCount) {
            val pos = 5 + i * 2
            val hasUpgrade = firmware.`isNeedUpdate$gimabl_core_release`(i)
            // Padding is off here, so a short final read keeps only the bytes actually read.
            val pageNum = readPage(false, raf, list, hasUpgrade, pos, pos + 1)
            msg += "[${if (i < pageLabels.size) pageLabels[i].toString() else i.toString()}" + ":${pageNum}页] "
        }
        logd(msg)
        raf.close()
        val fileData = list.toByteArray()
        // The hash covers only part data; header bytes are excluded.
        val dataBytes = fileData.copyOfRange(dataOffset, fileData.size)
        computeFirmwareHash(dataBytes)
        return fileData
    }

    /**
     * Fails the run and returns false on an unknown signature or a type that does not match; the
     * caller then stops.
     */
    private fun checkFirmwareHeader(signature: Int, headerType: Int): Boolean {
        when (signature) {
            0xF1 -> logd("固件信息头版本：2.0")
            0xFE -> logd("固件信息头版本：1.0")
            else -> {
                onFail("类型与固件不符, 固件信息头：" + signature.toString(16).let { if (it.length < 2) "0$it" else it })
                return false
            }
        }
        // headerType is the first file byte, compared with the type this updater was built for.
        if (headerType == firmware.type.value) {
            logd("固件类型：" + firmware.type.descriptionCn)
        } else {
            onFail("类型与固件不符, 固件类型：$headerType")
            return false
        }
        return true
    }

    /**
     * 读取list中low、high位置的页数，需要升级时把对应的数据追加到list，否则页数置0并跳过数据
     */
    private fun readPage(
        hasDualBlock: Boolean,
        raf: RandomAccessFile,
        list: ArrayList<Byte>,
        hasUpgrade: Boolean,
        low: Int,
        high: Int
    ): Int {
        val dataBetweenBytes = ByteArray(2)
        dataBetweenBytes[0] = list[low]
        dataBetweenBytes[1] = list[high]
        // Reads the two-byte page count that sits at positions low and high of the header copy in
        // list.
        val pageNum = GimbalUtils.bytesToInt(false, *dataBetweenBytes)
        if (hasUpgrade) {
            // For example, 3 pages read 3072 bytes into a buffer prefilled with 0xFF.
            val size = pageNum * 1024
            val data = ByteArray(size)
            for (i in 0 until size) {
                data[i] = 0xFF.toByte()
            }
            val rawSize = raf.read(data)
            // Keeps only the read bytes when a short read happens with padding off. A full read, a
            // read returning 0 or -1, or padding mode keeps the whole buffer.
            if (rawSize > 0 && rawSize < data.size && !hasDualBlock) {
                list.addAll(data.copyOfRange(0, rawSize).asList())
            } else {
                list.addAll(data.asList())
            }
        } else {
            // A skipped part gets a page count of zero in the header copy, and the file pointer
            // moves past its pages.
            dataBetweenBytes[0] = 0
            dataBetweenBytes[1] = 0
            // 不需要升级的部分，页数置0
            list[low] = dataBetweenBytes[0]
            list[high] = dataBetweenBytes[1]
            raf.seek(raf.filePointer + pageNum.toLong() * 1024)
        }
        return pageNum
    }

    private fun buildBlocks() {
        val size = firmwareData.size
        // An empty image returns before clearing, so the existing blocks stay.
        if (size == 0) {
            return
        }
        blocks.clear()
        // The slice happens at most once per image, because the reply handler empties firmwareData
        // afterwards.
        if (false == this.fullUpdate && dataOffset > 0) {
            this.firmwareData = firmwareData.copyOfRange(dataOffset, firmwareData.size)
        }
        firmwareLength = firmwareData.size
        // For example, 300 bytes with 128-byte blocks give 2 full blocks plus a remainder, cut as
        // 0-128, 128-256 and 256-300.
        val remain = if (firmwareData.size % getBlockSize() == 0) 0 else 1
        val blockNum = (firmwareData.size / getBlockSize()) + remain
        for (i in 0 until blockNum) {
            // The index is encoded in 2 bytes by longToBytes and placed before the slice.
            val blockIndex = AppUtils.longToBytes(false, i.toLong(), 2)
            val endIndex = Math.min((i + 1) * getBlockSize(), firmwareData.size)
            val current = firmwareData.copyOfRange(i * getBlockSize(), endIndex)
            val buf = blockIndex.copyOf(blockIndex.size + current.size)
            System.arraycopy(current, 0, buf, blockIndex.size, current.size)
            // Each frame carries the 2-byte encoding of index i followed by the slice. It uses targetId
            // as it is at build time.
            val packet = requestBuilder.buildFrame(targetId, 0x01, 0x11, 0x00, *buf.copyOf())
            blocks.add(packet)
        }
        blockCount = blocks.size
    }

    private fun beginUpgrade() {
        // A run already in progress only logs a warning.
        if (false == isUpdating()) {
            if (device.gimbalConnectionState == 2) {
                sendStartRequest()
            } else {
                logw("设备未连接，尝试连接")
                // Without a connection, the request is left to onDataChannelOpen, which sends it
                // in state 0 or 1.
                connect(gimbal.connectionMap[device.id])
            }
            // onStart is posted whether the request went out or a connection was started.
            postToMain { getCallback()?.onStart() }
        } else {
            logw("升级正在进行中…")
        }
    }

    private fun sendStartRequest() {
        logd("发送固件下载请求指令")
        // State 1 lets the 0x10 reply be handled and lets onDataChannelOpen resend this request.
        state = 1
        handler!!.postDelayed(startRespTimeoutRunnable, requestTimeoutMillis.toLong())
        // This is a page count, not a block count: firmwareLength / 1024 rounded up, so 3000 bytes
        // give 3.
        val blockCount = AppUtils.longToBytes(false, ((firmwareLength / 1024) + if (firmwareLength % 1024 == 0) 0 else 1).toLong(), 2)
        // 组件类型(1B)、页数(2B)
        val packet = requestBuilder.buildFrame(defaultTargetId, 0x01, 0x10, 0x00, *byteArrayOf(firmware.type.value.toByte(), blockCount.get(0), blockCount.get(1)))
        val writerHolder = gimbal.writerHolder
        // The download request is written without the block tag, so onDataWrite ignores its
        // result.
        writerHolder?.write(GimbalUtils.cmdKey(0x10, -1, 1), device, *packet.copyOf())
    }

    private fun sendFinishCommand() {
        state = 11
        var timeout = requestTimeoutMillis
        // Applies a 5000 ms floor; with the default 2000 ms, the finish wait is 5000 ms.
        if (timeout <= 5000) {
            timeout = 5000
        }
        handler!!.postDelayed(allCompleteRespTimeoutRunnable, timeout.toLong())
        // 发送文件结束指令
        val byteArray = requestBuilder.buildFrame(targetId, 0x01, 0x13, 0x00, *byteArrayOf())
        val writerHolder = gimbal.writerHolder
        writerHolder?.write(GimbalUtils.cmdKey(0x13, -1, 1), device, *byteArray.copyOf())
    }

    /**
     * 这些类型在结束应答后等待升级完成广播，其他类型等待设备查询SHA256
     */
    private fun isSupportedFirmwareType(): Boolean {
        // These types wait for the completion broadcast after the finish reply; every other type
        // goes to the SHA-256 query wait.
        return firmware.type == Firmware.Type.GIMBAL || firmware.type == Firmware.Type.USB_HUB ||
                firmware.type == Firmware.Type.DUAL_CHIP_GIMBAL
    }

    /**
     * Built from currentBlock, so a write result matches only while its block is still the current
     * one.
     */
    private fun getBlockTag() = "SendBlock_$currentBlock"

    override fun getDefaultBlockSize() = 128

    override fun onDataReceive(data: ByteArray) {
        // Bytes may arrive split or joined; the splitter reassembles frames before SplitCallback
        // sees them.
        parser.parse(data)
    }

    override fun onDataWrite(success: Boolean, tag: String, data: ByteArray) {
        if (success) {
            // A result counts only for the current block tag in state 6; results for other tags or
            // states are ignored.
            if (getBlockTag() == tag && state == 6) {
                handler!!.removeCallbacks(blockSendTimeoutRunnable)
                logv("第${currentBlock}块发送成功")
                // 启动块应答超时
                handler!!.postDelayed(blockReplyTimeoutRunnable, requestTimeoutMillis.toLong())
                reportBlockProgress()
            }
        } else if (getBlockTag() == tag && state == 6) {
            handler!!.removeCallbacks(blockSendTimeoutRunnable)
            loge("第${currentBlock}块发送失败")
            // 200毫秒后重发当前块
            handler!!.postDelayed({
                retransmissions += 1
                sendBlock(currentBlock)
            }, 200)
        }
    }

    private fun reportBlockProgress() {
        // Reports the count of blocks written, counted from one, out of blockCount.
        onProgress({ getCallback()?.onProgress(currentBlock + subBlockOffset + 1, blockCount) })
    }

    override fun onDataChannelOpen() {
        // A reopened channel resumes only from the request or block-sending states; any other
        // state fails an update in progress.
        when (state) {
            0, 1 -> {
                sendStartRequest()
            }

            6 -> {
                sendBlock(currentBlock)
            }

            else -> {
                if (isUpdating()) {
                    onFail("连接断开，并且在不支持继续的状态")
                }
            }
        }
    }

    override fun reset() {
        // Does not touch blocks, firmwareData or sha256; doStart rebuilds them after this call.
        super.reset()
        currentBlock = 0
        startRetryCount = 0
        subBlockOffset = 0
        fullUpdate = true
        dataOffset = 0
        targetId = defaultTargetId
    }

    override fun updateProgressToComplete() {
        // Reports the full block count once the run has finished.
        postToMain { getCallback()?.onProgress(blockCount, blockCount) }
    }

    /**
     * 计算固件SHA256
     */
    private fun computeFirmwareHash(fileData: ByteArray) {
        // Hashes in three levels: each 1 KB slice is hashed, each run of ten slice hashes is
        // joined and hashed, and those group hashes are joined and hashed again. For 25 KB, the
        // groups hold 10, 10 and 5 hashes, so three 32-byte hashes feed the final one.
        val slices = ArrayList<ByteArray>()
        // 第一次分片成1KB
        for (i in fileData.indices step 1024) {
            val offset = 1024
            if (i + offset > fileData.size) {
                slices.add(GimbalUtils.sha256(fileData.copyOfRange(i, fileData.size)))
            } else {
                slices.add(GimbalUtils.sha256(fileData.copyOfRange(i, i + offset)))
            }
        }
        var sliceCount = 0
        val shaList = ArrayList<ByteArray>()
        val temp = ArrayList<Byte>()
        // 第二次分片成共 10KB
        for (item in slices) {
            // Before the 11th, 21st and later slice hashes are added, the previous ten are hashed
            // and cleared.
            if (sliceCount > 0 && sliceCount % 10 == 0) {
                shaList.add(GimbalUtils.sha256(temp.toByteArray()))
                temp.clear()
            }
            temp.addAll(item.toList())
            // The last slice hashes the final group, which may hold fewer than ten.
            if (sliceCount == slices.size - 1) {
                shaList.add(GimbalUtils.sha256(temp.toByteArray()))
            }
            sliceCount += 1
        }
        temp.clear()
        for (item in shaList) {
            temp.addAll(item.toList())
        }
        sha256 = GimbalUtils.sha256(temp.toByteArray())
    }

    /**
     * Filled by computeFirmwareHash while the file is read, and sent in answer to the device's
     * 0x4e query.
     */
    private var sha256 = ByteArray(32)

    companion object {
        // Limits the timeout retries of the download and finish requests counted by canRetryStart.
        const val MAX_RETRIES = 5
    }
}
