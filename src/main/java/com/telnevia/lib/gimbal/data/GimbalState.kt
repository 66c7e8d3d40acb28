/*
 * Immutable snapshot of gimbal angles, follow mode, battery level and timed-photo state, with the
 * integer fields set to -1 when omitted.
 */
package com.telnevia.lib.gimbal.data

import java.util.Objects

data class GimbalState @JvmOverloads constructor(
    val followMode: Int = -1,
    val courseAngle: Float, // 航向
    val rollAngle: Float, // 横滚
    val pitchAngle: Float, // 俯仰
    val batLevel: Int = -1,
    val timelapsePhotographyState: Int = -1, //定时拍照
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is GimbalState) {
            return false
        }
        // Angles are compared with primitive float ==, so 0.0f and -0.0f count as equal.
        return batLevel == other.batLevel && courseAngle == other.courseAngle && rollAngle == other.rollAngle
                && pitchAngle == other.pitchAngle && followMode == other.followMode
                && timelapsePhotographyState == other.timelapsePhotographyState
    }

    override fun hashCode(): Int {
        // Adding 0.0f turns -0.0f into 0.0f, keeping the hash consistent with equals for signed
        // zeros.
        return Objects.hash(batLevel, courseAngle + 0.0f, rollAngle + 0.0f, pitchAngle + 0.0f, followMode, timelapsePhotographyState)
    }
}
