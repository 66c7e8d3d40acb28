/*
 * Describes a camera by id and name, with minimum firmware versions that default to empty.
 */
package com.telnevia.lib.gimbal.entity

import androidx.annotation.Keep

@Keep
data class CameraInfo internal constructor(
    val cameraId: Int,
    val name: String
) {
    var minGimbalVersion: String = ""
    var minKeyboardVersion: String = ""
    var minBluetoothVersion: String = ""
}
