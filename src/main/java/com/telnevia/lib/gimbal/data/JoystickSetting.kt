package com.telnevia.lib.gimbal.data

/**
 * 云台遥杆设置
 * @property courseReverse 航向反向
 * @property courseSpeed 航向速度
 * @property pitchReverse 俯仰反向
 * @property pitchSpeed 俯仰速度
 */
data class JoystickSetting(
    var courseReverse: Int,
    var courseSpeed: Int,
    var pitchReverse: Int,
    var pitchSpeed: Int,
) : Cloneable {

    /**
     * Object.clone copies fields shallowly. Every field here is an Int, so the copy shares no
     * mutable state with the original.
     */
    public override fun clone(): JoystickSetting {
        return super.clone() as JoystickSetting
    }

}
