package com.telnevia.lib.gimbal.data

/**
 * 延时摄影
 * @property courseValue 航向数值
 * @property pitchValue 俯仰数值
 */
data class TimelapsePhotography(val courseValue: Int, val pitchValue: Int) : Cloneable {

    /**
     * Both fields are read-only Ints, so the clone shares nothing mutable.
     */
    public override fun clone(): TimelapsePhotography {
        return super.clone() as TimelapsePhotography
    }

}
