/*
 * Stateless helpers for gimbal command data: choosing motor axis numbers by device model and
 * firmware, packing numbers into bytes, turning hex strings into bytes, hashing, and building
 * lookup keys. The axis check reads firmware through the shared Gimbal instance, and the hex
 * parser logs through its logger.
 */
package com.telnevia.lib.gimbal.util

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.transport.GimbalDevice
import app.util.AppUtils
import java.security.MessageDigest

object GimbalUtils {

    /**
     * 根据云台的系列、型号和固件版本决定是否交换电机轴 2 和 3。
     */
    fun adjustAxisForFirmware(device: GimbalDevice, axisNum: Int): Int {
        val real = (Gimbal.Companion).instance.`getRealCache$gimabl_core_release`(device)
        val version = real.getFirmwareVersion(Firmware.Type.GIMBAL)
        // A missing gimbal firmware version counts as 0, so it can never pass the version check
        // below.
        val verCode = if (version != null) version.versionCode() else 0

        val properties = device.properties
        val isMatchModelVer = if (properties.series == 7) {
            true
        } else properties.model == "G6 Plus" && verCode >= 1026

        // Matching devices keep the given axis. For every other device axis 2 becomes 3 and 3
        // becomes 2, while numbers such as 1 pass through unchanged.
        return if (isMatchModelVer) axisNum else when (axisNum) {
            3 -> 2
            2 -> 3
            else -> axisNum
        }
    }

    fun bytesToShort(isBigEndian: Boolean, vararg bytes: Byte): Short {
        return AppUtils.bytesToNumber(isBigEndian, Short::class.java, *bytes)
    }

    fun writeNumberToBytes(src: Number, isBigEndian: Boolean, dest: ByteArray, startIndex: Int, numOfBytes: Int): Int {
        val l = src.toLong()
        val temp = AppUtils.longToBytes(isBigEndian, l, numOfBytes)
        // This throws IndexOutOfBoundsException when dest is shorter than startIndex + numOfBytes.
        // The returned next offset lets calls be chained: startIndex 4 with 2 bytes returns 6.
        System.arraycopy(temp, 0, dest, startIndex, numOfBytes)
        return startIndex + numOfBytes
    }

    fun bytesToInt(isBigEndian: Boolean, vararg bytes: Byte): Int {
        return AppUtils.bytesToNumber(isBigEndian, Int::class.java, *bytes)
    }

    /**
     * 替换特殊的命令前缀
     */
    fun normalizeCmdPrefix(cmdPrefix: String) =
            when (cmdPrefix) {
                "A5 5A 00 08" -> "A5 5A 00 06"
                "A5 5A 01 08" -> "A5 5A 01 06"
                "A5 5A 02 08" -> "A5 5A 02 06"
                "A5 5A 02 0D" -> "A5 5A 02 0E"
                else -> cmdPrefix
            }

    fun appendCmdByte(prefixCmd: String, cmdByte: Int?): String {
        // Only the low 8 bits are kept and null counts as 0, so 300 becomes 0x2c and the prefix
        // gets " 2c" appended. toHexString gives lowercase digits, and one-digit values get a
        // leading zero.
        val cmdId = 0xFF and (cmdByte ?: 0)
        val cmdIdHexStr = Integer.toHexString(cmdId).let {
            if (it.length < 2) "0$it" else it
        }
        return "$prefixCmd $cmdIdHexStr"
    }

    fun hexStringToBytes(s: String, numOfBytes: Int): ByteArray {
        val bytes = ByteArray(numOfBytes)
        try {
            var start = 0
            var enableStart = true
            var end = s.length - 1
            // Trims characters at or below space by hand, first moving start past leading blanks
            // and then moving end back past trailing ones.
            while (start <= end) {
                val charOfIndex = if (enableStart) s[start] else s[end]
                val isBlank = charOfIndex <= ' '
                if (enableStart) {
                    if (!isBlank) enableStart = false else start++;
                } else {
                    if (!isBlank) break else end--;
                }
            }
            val temp = s.subSequence(start, end + 1).toString()
            val arr = temp.replace(" +".toRegex(), " ").split(" ".toRegex()).dropLastWhile { it.isEmpty() }
            for (i in 0 until numOfBytes) {
                // Parses the first numOfBytes space-separated tokens as base 16, so "0A ff" gives
                // 10 and -1. Too few tokens, an empty string or a non-hex token throws, which is
                // logged and leaves the remaining bytes at 0.
                bytes[i] = Integer.valueOf(arr[i], 16).toByte()
            }
        } catch (e: Exception) {
            (Gimbal.Companion).instance.logger.log(6, "格式错误:getCmdPrefix转换失败", e)
        }
        return bytes
    }

    fun sha256(bytes: ByteArray): ByteArray {
        return try {
            val md = MessageDigest.getInstance("SHA-256")
            md.digest(bytes)
        } catch (e: Exception) {
            ByteArray(32)
        }
    }

    fun sha256Range(bytes: ByteArray, offset: Int, len: Int): ByteArray {
        return try {
            val md = MessageDigest.getInstance("SHA-256")
            // An offset or length outside the array makes copyOfRange throw, which the catch turns
            // into 32 zero bytes.
            md.digest(bytes.copyOfRange(offset, offset + len))
        } catch (e: Exception) {
            ByteArray(32)
        }
    }

    fun cmdKey(cmdId: Int, paramId:Int ,mode: Int): String {
        // Mode 0 maps to push, 1 and 3 map to setParams, and any other mode maps to getParams, so
        // cmdKey(10, 3, 1) returns "10::3::setParams".
        val modeName = when (mode) {
            0 -> "push"
            1, 3 -> "setParams"
            else -> "getParams"
        }
        return "$cmdId::$paramId::$modeName"
    }
}
