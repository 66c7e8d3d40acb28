package com.telnevia.lib.gimbal.data

/**
 * 键盘Wi-Fi连接状态
 * @param state Wi-Fi连接状态
 * @param model Wi-Fi当前模式
 * @param ssid Wi-Fi名称
 */
data class KeyboardWifiState(
    val state: Int,
    val model: Int,
    val ssid: ByteArray = ByteArray(0),
) {

    // ssid is compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeyboardWifiState) return false
        if (state != other.state) return false
        if (model != other.model) return false
        if (!ssid.contentEquals(other.ssid)) return false
        return true
    }

    /**
     * Matches equals by using contentHashCode for ssid, so equal byte contents give equal hashes.
     * A 31 multiplier folds the fields in.
     */
    override fun hashCode(): Int {
        return (state * 31 + model) * 31 + ssid.contentHashCode()
    }
}
