/*
 * Caches the latest values reported by one gimbal device: system parameters grouped by mode, user
 * parameters by id, firmware versions by type, and nullable scalar fields. The three updateCache
 * overloads route an incoming identifier to a user parameter, a firmware version or a field. They
 * log a debug line only when the identifier matched; unmatched ones return without logging.
 * Readers use the typed getters or getCell, which resolves a name to a user parameter or, by
 * reflection, to a declared field. Int.MAX_VALUE marks an absent entry in both sparse integer
 * maps, so a stored Int.MAX_VALUE reads back as null.
 */
package com.telnevia.lib.gimbal.entity

import android.util.Log
import android.util.SparseArray
import android.util.SparseIntArray

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.CustomMotorStrength
import com.telnevia.lib.gimbal.data.DeviceInfo
import com.telnevia.lib.gimbal.data.GimbalState
import com.telnevia.lib.gimbal.transport.GimbalDevice

import java.util.Locale

internal class Cache(val device: GimbalDevice) : Cloneable {
    companion object {

        const val USER_PARAM_CACHE_NAME_PREFIX = "userParam#"

        /**
         * For example, key 5 gives "userParam#5", which getCell strips back to 5.
         */
        fun getUserParamCacheName(key: Int) = "$USER_PARAM_CACHE_NAME_PREFIX$key"
    }

    /**
     * The outer key is the mode id and the inner map goes from param id to value; setSysParam
     * creates each inner map on first write.
     */
    internal val sysParams = SparseArray<SparseIntArray>()
    internal val userParams = SparseIntArray()

    var cameraType: Int? = null
    var currentCamera: Int? = null
    var installationMethod: Int? = null
    var voltage: Int? = null
    var shootingScene: Int? = null
    var carryingCapacity: Int? = null

    var cameraModel: Int? = null
    var cameraBrand: Int? = null
    var cameraMode: Int? = null
    var timelapsePhotographyState: Int? = null

    var timelapsePhotographyPitchPhysicsAngle: Int? = null
    var timelapsePhotographyPitchTotalPoints: Int? = null
    var timelapsePhotographyPitchCurrentPoint: Int? = null
    var timelapsePhotographyPitchAngleRange: Int? = null
    var timelapsePhotographyPitchCurrentAngle: Int? = null
    var timelapsePhotographyCoursePhysicsAngle: Int? = null
    var timelapsePhotographyCourseTotalPoints: Int? = null
    var timelapsePhotographyCourseCurrentPoint: Int? = null
    var timelapsePhotographyCourseAngleRange: Int? = null
    var timelapsePhotographyCourseCurrentAngle: Int? = null

    var customMotorStrengths: SparseArray<CustomMotorStrength>? = null

    var knobControlType: Int? = null

    var keyboardSupportCameraType: Int? = null
    var keyboardSupportCameraIds: SparseArray<IntArray>? = null

    /**
     * Set from cmdId 0x1B; when it is non-null on a multi-firmware keyboard device, it redirects
     * KEYBOARD lookups in getFirmwareVersion.
     */
    var keyboardFirmwareType: Firmware.Type? = null

    var deviceName: String? = null

    var gimbalState: GimbalState? = null

    var updateModes: UpdateModes? = null

    var deviceInfo: DeviceInfo? = null

    /**
     * Keyed by Firmware.Type.value, so a newer version of the same type replaces the older one.
     */
    private val firmwareVersions = SparseArray<FirmwareVersion>()

    fun getFirmwareVersion(type: Firmware.Type): FirmwareVersion? {
        val keyboardFirmwareType = keyboardFirmwareType
        // Multi-firmware keyboards keep their version under the concrete keyboard firmware type,
        // so the lookup uses that type's value instead of KEYBOARD's.
        if (type == Firmware.Type.KEYBOARD && device.properties.firmwareProperty.isKeyboardMultiFirmware && keyboardFirmwareType != null) {
            return firmwareVersions[keyboardFirmwareType.value]
        }

        // DUAL_CHIP_GIMBAL has no slot of its own and reads the GIMBAL slot that updateCache
        // fills.
        return if (type == Firmware.Type.DUAL_CHIP_GIMBAL) firmwareVersions[Firmware.Type.GIMBAL.value] else firmwareVersions[type.value]
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getCell(name: String): T? {
        // For example, "userParam#12" becomes 12 and then getUserParam(12); a non-numeric suffix
        // yields null.
        if (name.startsWith(USER_PARAM_CACHE_NAME_PREFIX)) {
            return name.replace(USER_PARAM_CACHE_NAME_PREFIX, "").toIntOrNull()?.let { getUserParam(it) }?.run { this as? T }
        } else {
            try {
                // Only fields declared on Cache itself are matched, by exact name such as
                // "voltage"; any reflection exception is swallowed and null is returned.
                for (field in javaClass.declaredFields) {
                    field.isAccessible = true
                    if (field.name == name) {
                        return field[this] as? T
                    }
                }
            } catch (e: Exception) {
            }
        }
        return null
    }

    internal fun setFirmwareVersion(version: FirmwareVersion) {
        firmwareVersions.put(version.type.value, version)
    }

    /**
     * Only id 0x11 is stored; other ids are ignored without logging.
     */
    internal fun updateCache(reqRespId: Int, value: String) {
        if (reqRespId == 0x11) {
            this.deviceName = value
        }
    }

    /**
     * Object.clone is shallow, so the copy shares sysParams, userParams, firmwareVersions and
     * every reference field with the original.
     */
    public override fun clone(): Cache {
        return super.clone() as Cache
    }

    fun getSysParam(modeId: Int, paramId: Int): Int? {
        // Both a missing mode and a missing param yield null.
        return sysParams[modeId]?.get(paramId, Int.MAX_VALUE)?.run {
            if (this == Int.MAX_VALUE) null else this
        }
    }

    internal fun setSysParam(modeId: Int, paramId: Int, value: Int) {
        // An existing mode map receives the pair; otherwise a new map holding just this pair is
        // registered for the mode.
        sysParams[modeId]?.put(paramId, value) ?: sysParams.put(modeId, SparseIntArray().apply {
            put(paramId, value)
        })
    }

    fun getUserParam(paramId: Int): Int? {
        // A param that was never set returns the default Int.MAX_VALUE, which becomes null.
        val value = userParams[paramId, Int.MAX_VALUE]
        return if (value == Int.MAX_VALUE) null else value
    }

    internal fun setUserParam(paramId: Int, value: Int) {
        userParams.put(paramId, value)
    }

    internal fun updateCache(paramId: Int, value: Int) {
        // Translates response ids into user parameter slots, for example 0x01 to slot 7. The
        // mapping is not a fixed offset: 0x0A and 0x0B go to 18 and 19, while 0x0C and 0x0D go to
        // 16 and 17.
        when (paramId) {
            0x01 -> setUserParam(7, value)
            0x02 -> setUserParam(8, value)
            0x03 -> setUserParam(9, value)
            0x04 -> setUserParam(10, value)
            0x05 -> setUserParam(11, value)
            0x06 -> setUserParam(12, value)
            0x07 -> setUserParam(13, value)
            0x08 -> setUserParam(14, value)
            0x09 -> setUserParam(15, value)
            0x0A -> setUserParam(18, value)
            0x0B -> setUserParam(19, value)
            0x0C -> setUserParam(16, value)
            0x0D -> setUserParam(17, value)
            0x0E -> setUserParam(20, value)
            0x0F -> setUserParam(21, value)
            0x1B -> setUserParam(23, value)
            0x51 -> setUserParam(36, value)
            0x60 -> setUserParam(37, value)
            0x61 -> setUserParam(38, value)
            0x62 -> setUserParam(39, value)
            0x14 -> setFirmwareVersion(FirmwareVersion(Firmware.Type.GIMBAL, value))
            0x19 -> installationMethod = value
            0x1A -> voltage = value
            0x3D -> shootingScene = value
            else -> return
        }
        (Gimbal.Companion).instance.logger.log(Log.DEBUG, String.format(Locale.US, "更新缓存： reqRespId = %d, value = %d", paramId, value))
    }

    internal fun updateCache(cmdId: Int, paramId: Int, value: Int) {
        when (cmdId) {
            // Here paramId is stored directly as the user parameter id, unlike the two-argument
            // overload, which translates it.
            0x20 -> {
                setUserParam(paramId, value)
            }
            0x1F -> {
                // Unlisted paramIds under 0x1F change nothing but still reach the debug log,
                // because this inner when has no else branch.
                when (paramId) {
                    0x07 -> voltage = value
                    0x66 -> installationMethod = value
                    0x7F -> setFirmwareVersion(FirmwareVersion(Firmware.Type.GIMBAL, value))
                }
            }
            0x19 -> setFirmwareVersion(FirmwareVersion(Firmware.Type.BLUETOOTH, value))
            0x30 -> shootingScene = value
            0x1B -> {
                // Values 3, 4 and 5 give types 1, 2 and 3; any other value leaves
                // keyboardSupportCameraType unchanged, while keyboardFirmwareType is reassigned
                // either way.
                val type = (value - 2).run { if (this == 1 || this == 2 || this == 3) this else null }
                if (type != null) {
                    keyboardSupportCameraType = type
                }
                keyboardFirmwareType = (Firmware.Companion).parseType(value)
            }

            0x39 -> this.carryingCapacity = value
            else -> return
        }
        (Gimbal.Companion).instance.logger.log(Log.DEBUG, String.format(Locale.US, "更新缓存： cmdId = %d, paramId = %d, value = %d", cmdId, paramId, value))
    }
}
