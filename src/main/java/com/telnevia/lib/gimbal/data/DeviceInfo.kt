/*
 * Immutable record of a device's name, firmware version number and date string.
 */
package com.telnevia.lib.gimbal.data

data class DeviceInfo(
    val deviceName: String,
    val firmwareVersion: Int,
    val date: String,
)
