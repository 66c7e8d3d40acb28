package com.telnevia.lib.gimbal.data

/**
 * 云台电机力度
 * @property course 航向
 * @property roll 横滚
 * @property pitch 俯仰
 */
data class MotorStrength(var course: Int, var pitch: Int, var roll: Int) : Cloneable {

    /**
     * Shallow field copy. The three Int axes are copied by value.
     */
    public override fun clone(): MotorStrength {
        return super.clone() as MotorStrength
    }

}
