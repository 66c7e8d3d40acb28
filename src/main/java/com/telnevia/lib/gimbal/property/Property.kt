/*
 * Records whether a feature is supported and the lowest firmware version it needs, keyed by a
 * Firmware.Type value. Each getter returns an empty string when no version is stored for that
 * type.
 */
package com.telnevia.lib.gimbal.property

import android.util.SparseArray
import com.telnevia.lib.gimbal.entity.Firmware

open class Property {
    var isSupported = false
    val minVersions = SparseArray<String>()

    @JvmOverloads
    fun getMinKeyboardVersion(type: Firmware.Type = Firmware.Type.KEYBOARD) =
        minVersions[type.value] ?: ""

    fun getMinBluetoothVersion() = minVersions[Firmware.Type.BLUETOOTH.value] ?: ""
    fun getMinGimbalVersion() = minVersions[Firmware.Type.GIMBAL.value] ?: ""
    /**
     * Returns the keys of every stored type, not only keyboard ones, in the ascending key order
     * that SparseArray keeps.
     */
    fun getMinKeyboardVersionTypes(): Collection<Int> =
        (0 until minVersions.size()).map { minVersions.keyAt(it) }
}
