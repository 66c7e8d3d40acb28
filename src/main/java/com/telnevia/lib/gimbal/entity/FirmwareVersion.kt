/*
 * Holds a firmware type and a version that is either an Int or a value compared through its text,
 * and orders versions of the same kind. Int versions compare numerically. Other versions are
 * compared by their whitespace-free text: first by equality and containment, then piece by piece.
 * versionName turns Int codes into a dotted display string, with scaling that depends on the type.
 */
package com.telnevia.lib.gimbal.entity

import app.util.AppUtils
import kotlin.math.min

/**
 * 固件版本实体类
 */
class FirmwareVersion(
    /**
     * 固件类型 [Firmware.Type]
     */
    val type: Firmware.Type,
    /**
     * 版本号，int或者String
     */
    val version: Any
) : Comparable<FirmwareVersion> {

    /**
     * 比较
     * @return >0: self > other; <0: self < other; =0: self == other
     */
    override fun compareTo(other: FirmwareVersion): Int {
        // Versions whose runtime classes differ always compare as greater, whichever side is this.
        if (this.version::class.java.name != other.version::class.java.name) {
            return 1
        }
        if (this.version is Int) {
            if (this.version < other.version as Int) {
                return -1
            } else if (this.version == other.version) {
                return 0
            }
            return 1
        } else {
            val v1 = this.version.toString().replace(" ", "")
            val v2 = other.version.toString().replace(" ", "")
            if (v1 == v2) {
                return 0
            } else if (v1.contains(v2)) {
                return 1
            } else if (v2.contains(v1)) {
                return -1
            }
            // Trailing empty pieces from a final dot are dropped. Only the common number of
            // segments is compared, so if they all tie the result falls through to 0.
            val seg1 = v1.split(".").dropLastWhile { it.isEmpty() }
            val seg2 = v2.split(".").dropLastWhile { it.isEmpty() }
            for (i in 0 until min(seg1.size, seg2.size)) {
                // 尝试字母数字分割
                val dotSeg1 = AppUtils.splitByDigits(seg1[i])
                val dotSeg2 = AppUtils.splitByDigits(seg2[i])
                for (ii in 0 until min(dotSeg1.size, dotSeg2.size)) {
                    val s1 = dotSeg1[ii]
                    val s2 = dotSeg2[ii]
                    val i1 = s1.toIntOrNull()
                    val i2 = s2.toIntOrNull()
                    // Pieces are compared numerically only when both parse as Int, so 10 ranks
                    // above 2. Otherwise String order applies, where "10" ranks below "2".
                    val result: Int = if (i1 != null && i2 != null) {
                        i1.compareTo(i2)
                    } else {
                        s1.compareTo(s2)
                    }
                    if (result != 0) {
                        return result
                    }
                }
            }

        }
        return 0
    }

    override fun toString(): String {
        return version.toString()
    }

    fun versionCode(): Int {
        // -1 marks a version that is not an Int.
        return if (version is Int) version else -1
    }

    fun versionName(): String {
        if (version is Int) {
            // For KEYBOARD, CANON, PANASONIC and SONY, codes of 1000 or more lose their last
            // digit. Otherwise codes below 10 get two leading zeros, 10 to 99 get one, and 100 and
            // up get none: 5 gives "005", 45 gives "045", SONY 1234 gives "123".
            var v = if ((type == Firmware.Type.KEYBOARD ||
                        type == Firmware.Type.CANON ||
                        type == Firmware.Type.PANASONIC ||
                        type == Firmware.Type.SONY) && version >= 1000
            ) {
                (version / 10).toString()
            } else if (version < 10) {
                "00$version"
            } else if (version >= 100) {
                "$version"
            } else {
                "0$version"
            }
            // A dot goes after the first character: "005" becomes "0.05", "123" becomes "1.23",
            // and an unlisted type with 1234 becomes "1.234".
            v = "${v.substring(0, 1)}.${v.substring(1)}"
            return v
        }
        return version.toString()
    }

    fun isInt(): Boolean {
        return version is Int
    }
}
