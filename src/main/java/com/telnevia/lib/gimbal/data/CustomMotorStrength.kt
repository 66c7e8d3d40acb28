package com.telnevia.lib.gimbal.data

/**
 * 自定义力度
 */
data class CustomMotorStrength(var index: Int, var course: Int, var pitch: Int, var roll: Int)
