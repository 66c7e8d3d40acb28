package com.telnevia.lib.gimbal.data

/**
 * 按键点击
 * @param type 按键类型
 * @param isLongClick 是否长按
 */
data class KeyClick(
    val type: Int,
    val isLongClick: Boolean = false,
) {

    /**
     * Codes for type. The constructor accepts any Int, so only these values are known to be
     * meaningful.
     */
    companion object {
        /**
         * 拍摄
         */
        const val KEY_RECORD = 0

        /**
         * 旋钮
         */
        const val KEY_KNOB = 1

        /**
         * 模式
         */
        const val KEY_MODE = 2

        /**
         * 双控
         */
        const val KEY_CONTROL = 3

        /**
         * 切屏
         */
        const val KEY_SWITCH_SCREEN = 4
    }
}
