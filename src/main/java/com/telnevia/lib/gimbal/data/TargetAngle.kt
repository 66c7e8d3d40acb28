package com.telnevia.lib.gimbal.data

import com.telnevia.lib.gimbal.entity.Axis

/**
 * 目标角度
 * @property axis 电机轴
 * @property angle 角度
 * @property needWait 是否需要等待
 * @property isDefault 是否为默认角度
 */
data class TargetAngle(var axis: Axis, var angle: Int, var needWait: Boolean = false) {

    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it. A copy starts at
     * false.
     */
    internal var isDefault = false
}
