package com.telnevia.lib.gimbal.data

/**
 * 焦距状态
 * @property type 焦距状态
 * @property speed 变焦速度
 */
data class ZoomState(
    val type: Int,
    val speed: Int,
)
