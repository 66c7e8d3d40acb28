/*
 * Immutable value of model, mode and firmware type; fwType is -1 when omitted.
 */
package com.telnevia.lib.gimbal.data

data class CameraMode @JvmOverloads constructor(val model: Int, val mode: Int, val fwType: Int = -1)
