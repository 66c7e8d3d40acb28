/*
 * Mutable per-axis dead and speed values, with roll defaulting to 0; clone copies all six Int
 * fields.
 */
package com.telnevia.lib.gimbal.data

data class FollowSetting @JvmOverloads constructor(
    var courseDead: Int,
    var courseSpeed: Int,
    var pitchDead: Int,
    var pitchSpeed: Int,
    var rollDead: Int = 0,
    var rollSpeed: Int = 0

) : Cloneable {

    public override fun clone(): FollowSetting = super.clone() as FollowSetting

}
